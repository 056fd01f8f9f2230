/*
 * Reads all contact notes once in the constructor and keeps them as a map from contact ID to note
 * text, which getNote queries. getCursor limits the data table to Note rows, getNotes copies the
 * NOTE column of each row, and getAllNotes closes the cursor when done.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public final class NoteFetcher {

    /**
     * Maps a contact ID to a single note string. It is filled once and only read afterwards.
     */
    private final Map<String, String> notes;

    private final ContentResolver resolver;

    public NoteFetcher(ContentResolver resolver) {
        notes = new HashMap<>();
        this.resolver = resolver;

        notes.putAll(getAllNotes());
    }

    private Map<String, String> getAllNotes() {
        Cursor cursor = getCursor();

        try {
            return getNotes(cursor);
        } finally {
            // Guards against a null cursor from the query; in that case getNotes returns an empty
            // map.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Map<String, String> getNotes(Cursor cursor) {
        Map<String, String> notes = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Note.CONTACT_ID)
                );

                String note = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Note.NOTE)
                );

                // Only one note is kept per contact; a later row for the same ID replaces the
                // earlier one.
                notes.put(id, note);
            }
        }

        return notes;
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Note.CONTACT_ID,
                ContactsContract.CommonDataKinds.Note.NOTE
        };

        // The generic data table holds every kind of detail, so the MIMETYPE filter keeps only
        // Note rows.
        String selection = String.format(
                "%s = ?", ContactsContract.CommonDataKinds.Note.MIMETYPE
        );

        String[] selectionArgs = { ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null for a contact with no Note row at construction.
     */
    public String getNote(String contactId) {
        return notes.get(contactId);
    }
}
