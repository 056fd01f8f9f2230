/*
 * Loads each contact's nickname once, when constructed, by querying Nickname rows of the contacts
 * data table and storing the NAME column under the row's contact ID. getNick answers from that
 * map.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class NickNameFetcher {

    /**
     * Maps a contact ID to a single nickname string. It is filled once in the constructor.
     */
    private final Map<String, String> nickNames;

    private final ContentResolver resolver;

    public NickNameFetcher(ContentResolver resolver) {
        this.nickNames = new HashMap<>();
        this.resolver = resolver;

        nickNames.putAll(getAllNickNames());
    }

    private Map<String, String> getAllNickNames() {
        Cursor cursor = getCursor();

        try {
            return getNickNames(cursor);
        } finally {
            // A null cursor from the query is not closed, and getNickNames has already produced an
            // empty map for it.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Map<String, String> getNickNames(Cursor cursor) {
        Map<String, String> nickNames = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Nickname.CONTACT_ID)
                );

                String nickName = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Nickname.NAME)
                );

                // A later row for the same contact overwrites the earlier nickname, so only one
                // nickname survives per contact.
                nickNames.put(id, nickName);
            }
        }

        return nickNames;
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Nickname.CONTACT_ID,
                ContactsContract.CommonDataKinds.Nickname.NAME
        };

        // Filters the generic data table to Nickname rows; the MIME type value is bound from
        // selectionArgs.
        String selection = String.format(
                "%s = ?", ContactsContract.Data.MIMETYPE
        );

        String[] selectionArgs = { ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when the contact had no nickname row at construction.
     */
    public String getNick(String contactId) {
        return nickNames.get(contactId);
    }
}
