/*
 * Loads every structured postal address from the contacts provider once, at construction, and
 * groups the addresses by contact ID for later lookup. The constructor calls getAllAddresses,
 * which opens a cursor through buildCursor, hands it to createContactAddresses and closes it in a
 * finally block. createContactAddresses turns each row into an AddressData with createAddressData
 * and files it under the contact's home, work or other list according to the row's TYPE.
 * getAddress only reads the resulting in-memory map, so contact changes made after construction
 * are not seen.
 */
package com.pribedor.android.components.contact.fetcher;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.pribedor.android.components.contact.model.AddressData;
import com.pribedor.android.components.contact.model.ContactAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AddressFetcher {

    /**
     * Maps a contact ID string to that contact's addresses grouped by type. It is filled once in
     * the constructor and only read afterwards.
     */
    private final Map<String, ContactAddress> addresses;

    private final ContentResolver resolver;

    public AddressFetcher(ContentResolver resolver) {
        addresses = new HashMap<>();
        this.resolver = resolver;

        // resolver must be assigned before this call, because getAllAddresses queries through it.
        addresses.putAll(getAllAddresses());
    }

    private Map<String, ContactAddress> getAllAddresses() {
        Cursor cursor = buildCursor();

        try {
            return createContactAddresses(cursor);
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
    }

    private Cursor buildCursor() {
        // Every column read by createContactAddresses and createAddressData must be listed here,
        // because indexOf looks each one up by name in this cursor.
        String[] projection = {
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.STREET,
                ContactsContract.CommonDataKinds.StructuredPostal.POBOX,
                ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD,
                ContactsContract.CommonDataKinds.StructuredPostal.CITY,
                ContactsContract.CommonDataKinds.StructuredPostal.REGION,
                ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
                ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS
        };

        // No selection and no sort order are given, so every postal row the resolver exposes is
        // returned, in the provider's order.
        return resolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, projection, null, null, null);
    }

    private Map<String, ContactAddress> createContactAddresses(Cursor cursor) {
        Map<String, ContactAddress> addresses = new HashMap<>();

        while (cursor.moveToNext()) {
            String id = cursor.getString(
                    indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID)
            );

            // The first row for a contact creates its entry with three empty lists. Later rows for
            // the same ID append to that same object, so a contact with two home addresses ends
            // with both of them in getHome.
            if (!addresses.containsKey(id)) {
                addresses.put(id, new ContactAddress(
                        new ArrayList<AddressData>(), new ArrayList<AddressData>(), new ArrayList<AddressData>()
                ));
            }

            ContactAddress contactAddress = addresses.get(id);

            AddressData address = createAddressData(cursor);

            int addressType = cursor.getInt(
                    indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.TYPE)
            );

            // TYPE_HOME and TYPE_WORK each get their own list. Any other value, such as TYPE_OTHER
            // or a custom type, goes to getOther.
            if (addressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME) {
                contactAddress.getHome().add(address);
            } else if (addressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
                contactAddress.getWork().add(address);
            } else {
                contactAddress.getOther().add(address);
            }
        }

        return addresses;
    }

    /**
     * Reads the eight address columns of the current row by name and passes them to AddressData in
     * the same order as the projection lists them.
     */
    private AddressData createAddressData(Cursor cursor) {

        String street = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.STREET)
        );

        String poBox = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.POBOX)
        );

        String neighborhood = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)
        );

        String city = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.CITY)
        );

        String region = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.REGION)
        );

        String postCode = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)
        );

        String country = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)
        );

        String formattedAddress = cursor.getString(
                indexOf(cursor, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
        );

        return new AddressData(
                street, poBox, neighborhood, city, region, postCode, country, formattedAddress
        );
    }

    /**
     * Resolves a column name to its position in the cursor; every read in this class goes through
     * it.
     */
    private int indexOf(Cursor cursor, String fieldName) {
        return cursor.getColumnIndex(fieldName);
    }

    /**
     * Returns null when the contact had no postal rows at construction time.
     */
    public ContactAddress getAddress(String contactId) {
        return addresses.get(contactId);
    }
}
