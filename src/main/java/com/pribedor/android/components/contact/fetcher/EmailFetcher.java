/*
 * Reads all email rows from the contacts provider when constructed and keeps them as a map from
 * contact ID to a ContactEmail, whose home, work and other lists hold the addresses. The
 * constructor's getAllEmails opens the query, passes the cursor through getEmails to
 * getContactEmail and then closes it. getEmails(String) only looks up that stored map.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pribedor.android.components.contact.model.ContactEmail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class EmailFetcher {

    /**
     * Maps a contact ID to its grouped email addresses. It is written only during construction.
     */
    private final Map<String, ContactEmail> emails;

    private final ContentResolver resolver;

    public EmailFetcher(ContentResolver resolver) {
        this.emails = new HashMap<>();
        this.resolver = resolver;

        emails.putAll(getAllEmails());
    }

    private Map<String, ContactEmail> getAllEmails() {
        Cursor cursor = buildCursor();

        try {
            return getEmails(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Delegates unchanged to getContactEmail. It overloads the public getEmails, distinguished by
     * its Cursor parameter.
     */
    private Map<String, ContactEmail> getEmails(Cursor cursor) {
        return getContactEmail(cursor);
    }

    private Cursor buildCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.TYPE
        };

        // An unfiltered query of the email content URI, which returns every email row.
        return resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, null, null, null);
    }

    private Map<String, ContactEmail> getContactEmail(Cursor cursor) {

        Map<String, ContactEmail> emails = new HashMap<>();

        while (cursor.moveToNext()) {
            String id = cursor.getString(
                    indexOf(cursor, ContactsContract.CommonDataKinds.Email.CONTACT_ID)
            );

            int type = cursor.getInt(
                    indexOf(cursor, ContactsContract.CommonDataKinds.Email.TYPE)
            );

            String address = cursor.getString(
                    indexOf(cursor, ContactsContract.CommonDataKinds.Email.ADDRESS)
            );

            // The first row seen for an ID creates three empty lists; later rows for the same ID
            // add to them.
            if (!emails.containsKey(id)) {
                emails.put(id, new ContactEmail(
                        new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>()
                ));
            }

            ContactEmail contactEmail = emails.get(id);

            // TYPE_HOME and TYPE_WORK keep their own lists. Every other type, for example
            // TYPE_MOBILE, lands in getOther.
            if (type == ContactsContract.CommonDataKinds.Email.TYPE_HOME) {
                contactEmail.getHome().add(address);
            } else if (type == ContactsContract.CommonDataKinds.Email.TYPE_WORK) {
                contactEmail.getWork().add(address);
            } else {
                contactEmail.getOther().add(address);
            }
        }

        return emails;
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when the contact had no email rows when this fetcher was built.
     */
    public ContactEmail getEmails(String contactId) {
        return emails.get(contactId);
    }
}
