/*
 * Loads organization entries for all contacts once, in the constructor, and groups them per
 * contact ID into a ContactOrganization with work and other lists of ContactWork. getCursor
 * selects Organization rows from the data table. getContactOrganization builds one ContactWork per
 * row with getContactWork and files it by TYPE. getAllOrganizations closes the cursor in a finally
 * block, and getOrganization answers from the stored map.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pribedor.android.components.contact.model.ContactOrganization;
import com.pribedor.android.components.contact.model.ContactWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WorkFetcher {

    /**
     * Maps a contact ID to that contact's organizations, split by type. It is set only during
     * construction.
     */
    private final Map<String, ContactOrganization> organizations;

    private final ContentResolver resolver;

    public WorkFetcher(ContentResolver resolver) {
        this.organizations = new HashMap<>();
        this.resolver = resolver;

        organizations.putAll(getAllOrganizations());
    }

    private Map<String, ContactOrganization> getAllOrganizations() {
        Cursor cursor = getCursor();

        try {
            return getContactOrganization(cursor);
        } finally {
            // finally closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Organization.CONTACT_ID,
                ContactsContract.CommonDataKinds.Organization.TYPE,
                ContactsContract.CommonDataKinds.Organization.COMPANY,
                ContactsContract.CommonDataKinds.Organization.TITLE
        };

        // Organization rows share the generic data table with the other detail kinds, so this
        // MIMETYPE filter restricts the cursor to them.
        String selection = String.format(
                "%s = ?", ContactsContract.CommonDataKinds.Organization.MIMETYPE
        );

        String[] selectionArgs = { ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private Map<String, ContactOrganization> getContactOrganization(Cursor cursor) {
        Map<String, ContactOrganization> organizations = new HashMap<>();

        while (cursor.moveToNext()) {
            String id = cursor.getString(
                    indexOf(cursor, ContactsContract.CommonDataKinds.Organization.CONTACT_ID)
            );

            // The first organization row for a contact creates both empty lists; further rows add
            // to them.
            if (!organizations.containsKey(id)) {
                organizations.put(id, new ContactOrganization(
                        new ArrayList<ContactWork>(), new ArrayList<ContactWork>()
                ));
            }

            ContactOrganization organization = organizations.get(id);
            int type = cursor.getInt(
                    indexOf(cursor, ContactsContract.CommonDataKinds.Organization.TYPE)
            );

            ContactWork work = getContactWork(cursor);
            // Only TYPE_WORK goes to getWork. TYPE_OTHER, custom types and any other value go to
            // getOther.
            if (type == ContactsContract.CommonDataKinds.Organization.TYPE_WORK) {
                organization.getWork().add(work);
            } else {
                organization.getOther().add(work);
            }
        }

        return organizations;
    }

    /**
     * Reads the company and title of the current row by column name and pairs them in one
     * ContactWork.
     */
    private ContactWork getContactWork(Cursor cursor) {
        String company = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.Organization.COMPANY)
        );

        String title = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.Organization.TITLE)
        );

        return new ContactWork(company, title);
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when no organization row for the contact was read at construction time.
     */
    public ContactOrganization getOrganization(String contactId) {
        return organizations.get(contactId);
    }
}
