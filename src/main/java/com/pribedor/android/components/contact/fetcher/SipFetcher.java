/*
 * Reads every SIP address stored with contacts once, in the constructor, and keeps one address per
 * contact ID for getSip. getCursor filters the data table to SipAddress rows, getSips copies their
 * SIP_ADDRESS column into a map, and getAllSips closes the cursor once the map is built.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public final class SipFetcher {

    /**
     * Maps a contact ID to a single SIP address string. It is filled once in the constructor.
     */
    private final Map<String, String> sips;

    private final ContentResolver resolver;

    public SipFetcher(ContentResolver resolver) {
        sips = new HashMap<>();
        this.resolver = resolver;

        sips.putAll(getAllSips());
    }

    private Map<String, String> getAllSips() {
        Cursor cursor = getCursor();

        try {
            return getSips(cursor);
        } finally {
            // Closing is skipped when the query gave no cursor; getSips has already returned an
            // empty map in that case.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Map<String, String> getSips(Cursor cursor) {
        Map<String, String> sips = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.SipAddress.CONTACT_ID)
                );

                String sip =  cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS)
                );

                // A second SIP row for the same contact replaces the first, so only the last one
                // read is kept.
                sips.put(id, sip);
            }
        }

        return sips;
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.SipAddress.CONTACT_ID,
                ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS
        };

        String selection = String.format(
                "%s = ?", ContactsContract.CommonDataKinds.SipAddress.MIMETYPE
        );

        String[] selectionArgs = { ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when the contact had no SIP row at construction.
     */
    public String getSip(String contactId) {
        return sips.get(contactId);
    }
}
