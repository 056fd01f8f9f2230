/*
 * Loads one relation name per contact from the contacts data table at construction and answers
 * lookups from the resulting map. getCursor selects Relation rows, getRelations stores each row's
 * NAME column under its contact ID, and getAllRelations closes the cursor afterwards.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public final class RelationshipFetcher {

    /**
     * Maps a contact ID to a relation name. The relation's type column is not in the projection,
     * so only the name is kept.
     */
    private final Map<String, String> relations;

    private final ContentResolver resolver;

    public RelationshipFetcher(ContentResolver resolver) {
        this.relations = new HashMap<>();
        this.resolver = resolver;

        relations.putAll(getAllRelations());
    }

    private Map<String, String> getAllRelations() {
        Cursor cursor = getCursor();

        try {
            return getRelations(cursor);
        } finally {
            // A null cursor is tolerated: no close happens and the map stays empty.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Map<String, String> getRelations(Cursor cursor) {
        Map<String, String> relations = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Relation.CONTACT_ID)
                );

                String relation = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Relation.NAME)
                );

                // When one contact has several relation rows, put keeps only the last one read.
                relations.put(id, relation);
            }
        }

        return relations;
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Relation.CONTACT_ID,
                ContactsContract.CommonDataKinds.Relation.NAME
        };

        String selection = String.format(
                "%s = ?", ContactsContract.Data.MIMETYPE
        );

        // Binds the Relation MIME type into the single placeholder of the selection, so only
        // relation rows are returned.
        String[] selectionArgs = { ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when no relation row for the contact existed at construction.
     */
    public String getRelationship(String contactId) {
        return relations.get(contactId);
    }
}
