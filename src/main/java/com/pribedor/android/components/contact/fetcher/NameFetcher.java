/*
 * Builds, at construction, a map from contact ID to the structured name stored for that contact.
 * buildCursor selects only StructuredName rows from the generic data table. getContactName turns
 * each row into a ContactName via createNameData, and getAllNames closes the cursor once the map
 * is built. getName then answers from that map without querying again.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pribedor.android.components.contact.model.ContactName;

import java.util.HashMap;
import java.util.Map;

public final class NameFetcher {

    /**
     * Maps a contact ID to a single ContactName; unlike the list-based fetchers, only one name is
     * kept per contact.
     */
    private final Map<String, ContactName> names;

    private final ContentResolver resolver;

    public NameFetcher(ContentResolver resolver) {
        this.names = new HashMap<>();
        this.resolver = resolver;

        names.putAll(getAllNames());
    }

    private Map<String, ContactName> getAllNames() {
        Cursor cursor = buildCursor();

        try {
            return getContactName(cursor);
        } finally {
            // When the query returns a null cursor, the close is skipped and getContactName
            // returns an empty map.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Cursor buildCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredName.PREFIX,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                ContactsContract.CommonDataKinds.StructuredName.SUFFIX,
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME
        };

        // The MIMETYPE value is passed as a bound argument in whereNameParams, which fills the
        // single placeholder here.
        String whereName = String.format(
                "%s = ?", ContactsContract.CommonDataKinds.StructuredName.MIMETYPE
        );

        String[] whereNameParams = new String[]{
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
        };

        return resolver.query(
                ContactsContract.Data.CONTENT_URI, projection, whereName, whereNameParams, null
        );
    }

    private Map<String, ContactName> getContactName(Cursor cursor) {
        Map<String, ContactName> names = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID)
                );

                ContactName name = createNameData(cursor);
                // put replaces any earlier value, so when a contact has several name rows the one
                // read last is kept. Which row that is depends on the provider's row order, since
                // no sort order is given.
                names.put(id, name);
            }
        }

        return names;
    }

    /**
     * Copies the six name columns of the current row into a ContactName, in the order the
     * constructor receives them.
     */
    private ContactName createNameData(Cursor cursor) {
        String prefix = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.PREFIX)
        );

        String givenName = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
        );

        String middleName = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)
        );

        String familyName = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
        );

        String suffix = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.SUFFIX)
        );

        String displayName = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME)
        );

        return new ContactName(
                prefix, givenName, middleName, familyName, suffix, displayName
        );
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null for an ID that had no name row at construction time.
     */
    public ContactName getName(String contactId) {
        return names.get(contactId);
    }
}
