/*
 * Gathers every phone number from the contacts provider when constructed and groups the numbers
 * per contact ID into a ContactPhone with mobile, work, home, fax and other lists. buildCursor
 * queries the phone content URI, getContactsPhone picks each number's list from its TYPE, and
 * getAllPhones closes the cursor afterwards. getPhones only reads the stored map.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pribedor.android.components.contact.model.ContactPhone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PhoneFetcher {

    /**
     * Maps a contact ID to that contact's numbers grouped by type. It is written only during
     * construction.
     */
    private final Map<String, ContactPhone> phones;

    private final ContentResolver resolver;

    public PhoneFetcher(ContentResolver resolver) {
        this.phones = new HashMap<>();
        this.resolver = resolver;

        phones.putAll(getAllPhones());
    }

    private Map<String, ContactPhone> getAllPhones() {
        Cursor cursor = buildCursor();

        try {
            return getContactsPhone(cursor);
        } finally {
            // A null cursor is not closed and leaves the returned map empty.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Cursor buildCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE
        };

        // No selection is passed because the phone content URI already returns only phone rows.
        return resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
    }

    private Map<String, ContactPhone> getContactsPhone(Cursor cursor) {
        Map<String, ContactPhone> phones = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                );

                int type = cursor.getInt(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Phone.TYPE)
                );

                String number = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Phone.NUMBER)
                );

                // The first number seen for a contact creates its five empty lists. Later numbers
                // for the same ID are appended, which keeps the provider's row order within each
                // list.
                if (!phones.containsKey(id)) {
                    phones.put(id, new ContactPhone(
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>()
                    ));
                }

                ContactPhone contactPhone = phones.get(id);

                // Mobile.
                if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                    contactPhone.getMobile().add(number);
                }

                // Work.
                else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
                    contactPhone.getWork().add(number);
                }

                // Home.
                else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                    contactPhone.getHome().add(number);
                }

                // Fax.
                else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
                        || type == ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME
                        || type == ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX) {
                    // Three fax types share one list, so a TYPE_FAX_HOME number and a
                    // TYPE_FAX_WORK number for the same contact both end up in getFax.
                    contactPhone.getFax().add(number);
                }

                // Other.
                else {
                    // Any type not tested above, for example TYPE_MAIN or TYPE_PAGER, is stored in
                    // getOther.
                    contactPhone.getOther().add(number);
                }
            }
        }

        return phones;
    }

    /**
     * Returns null when the contact had no phone rows at construction time.
     */
    public ContactPhone getPhones(String contactId) {
        return phones.get(contactId);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }
}
