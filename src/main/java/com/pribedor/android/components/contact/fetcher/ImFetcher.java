/*
 * Collects instant-messaging handles from the contacts data table once, in the constructor, into a
 * map from contact ID to a ContactIm that holds one list per protocol. getCursor queries only rows
 * whose MIMETYPE equals the Im content item type. getContactIm sorts each row's DATA value into a
 * list chosen by its PROTOCOL, and getIm reads the resulting map. getAllIms closes the cursor
 * whether or not reading succeeds.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pribedor.android.components.contact.model.ContactIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ImFetcher {

    /**
     * Maps a contact ID to its per-protocol handle lists. It is built once and only read by getIm.
     */
    private final Map<String, ContactIm> ims;

    private final ContentResolver resolver;

    public ImFetcher(ContentResolver resolver) {
        this.ims = new HashMap<>();
        this.resolver = resolver;

        ims.putAll(getAllIms());
    }

    private Map<String, ContactIm> getAllIms() {
        Cursor cursor = getCursor();

        try {
            return getContactIm(cursor);
        } finally {
            // resolver.query can return null, so the close is guarded; in that case getContactIm
            // returns an empty map.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Cursor getCursor() {
        String[] projection = {
                ContactsContract.CommonDataKinds.Im.CONTACT_ID,
                ContactsContract.CommonDataKinds.Im.PROTOCOL,
                ContactsContract.CommonDataKinds.Im.DATA
        };

        // The generic Data table holds every kind of contact detail, so this MIMETYPE filter keeps
        // only IM rows. The value is bound through selectionArgs rather than placed in the string.
        String selection = String.format("%s = ?", ContactsContract.CommonDataKinds.Im.MIMETYPE);
        String[] selectionArgs = { ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE };

        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
    }

    private Map<String, ContactIm> getContactIm(Cursor cursor) {
        Map<String, ContactIm> ims = new HashMap<>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Im.CONTACT_ID)
                );

                // The entry is created before the protocol is checked. A contact whose only IM row
                // has an unlisted protocol therefore still maps to a ContactIm with eight empty
                // lists.
                if (!ims.containsKey(id)) {
                    ims.put(id, new ContactIm(
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>(),
                            new ArrayList<String>()
                    ));
                }

                int type = cursor.getInt(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Im.PROTOCOL)
                );

                String data = cursor.getString(
                        indexOf(cursor, ContactsContract.CommonDataKinds.Im.DATA)
                );

                ContactIm imData = ims.get(id);
                // Each recognised PROTOCOL constant maps to one list; for example, PROTOCOL_MSN
                // goes to getLive and PROTOCOL_GOOGLE_TALK goes to getHangouts. Rows with any
                // other protocol value, including a custom one, fall through every branch and are
                // not stored.
                if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_AIM) {
                    imData.getAim().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_MSN) {
                    imData.getLive().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_YAHOO) {
                    imData.getYahoo().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_SKYPE) {
                    imData.getSkype().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_QQ) {
                    imData.getQq().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_GOOGLE_TALK) {
                    imData.getHangouts().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_ICQ) {
                    imData.getIcq().add(data);
                } else if (type == ContactsContract.CommonDataKinds.Im.PROTOCOL_JABBER) {
                    imData.getJabber().add(data);
                }
            }
        }

        return ims;
    }

    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when no IM row for the contact was read at construction.
     */
    public ContactIm getIm(String contactId) {
        return ims.get(contactId);
    }
}
