/*
 * Keeps the order of the contact list as a Gson-encoded list of keys under "contacts_id", while
 * ContactsCache holds each contact. putContactsList stores contacts there and records their keys,
 * appending to or replacing the stored list. getContactsList pages through the keys and resolves
 * each one to a contact.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribedor.android.model.ContactsItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactsListCache extends AbsCache<String> {
    private static final String CACHED_CONTACT_IDS = "contacts_id";
    private static ContactsListCache sInstance;

    private ContactsListCache() {

    }

    public static ContactsListCache getInstance() {
        if (sInstance == null) {
            sInstance = new ContactsListCache();
        }
        return sInstance;
    }

    @Override
    protected Class<String> getWrapper() {
        return String.class;
    }

    public void putContactsList(List<ContactsItem> contacts, boolean isClear) {
        if (contacts.size() != 0) {
            if (isClear) {
                // Clears both the key list and the stored contacts, so the new page starts the
                // list afresh.
                invalidateContacts();
            }
            List<String> contactsIds;
            if (getContactsIdsList() == null) {
                contactsIds = new ArrayList<>();
            } else {
                contactsIds = getContactsIdsList();
            }

            for (int i = 0; i < contacts.size(); i++) {
                String id = ContactsCache.getInstance().putContact(contacts.get(i));
                // Contacts that ContactsCache could not key are left out of the order.
                if (id != null) {
                    contactsIds.add(id);
                }
            }

            putContactsIdsList(contactsIds);
        }
    }

    /**
     * page is used as a start index, so up to itemCount contacts are returned. For example, page 0
     * with itemCount 10 reads indices 0 to 9. Returns null when no list is stored.
     */
    @Nullable
    public List<ContactsItem> getContactsList(int page, int itemCount) {
        List<ContactsItem> contactItems;
        List<String> contactsIds = getContactsIdsList();
        if (contactsIds == null) {
            contactItems = null;
        } else {
            contactItems = new ArrayList<>();
            for (int i = page; i < (itemCount + page); i++) {
                // Indices past the end are skipped, so the last page can be short or empty.
                if (i < contactsIds.size()) {
                    ContactsItem curContact = ContactsCache.getInstance().getContact(contactsIds.get(i));
                    // Keys whose contact is gone are skipped, so a page may hold fewer than
                    // itemCount items.
                    if (curContact != null) {
                        contactItems.add(curContact);
                    }
                }
            }

        }
        return contactItems;
    }

    private void putContactsIdsList(List<String> contactsIds) {
        String idsListJsonString = new Gson().toJson(contactsIds);
        put(CACHED_CONTACT_IDS, idsListJsonString);
    }

    private List<String> getContactsIdsList() {
        Type itemType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(get(CACHED_CONTACT_IDS), itemType);
    }

    private void invalidateContacts() {
        invalidate();
        ContactsCache.getInstance().invalidate();
    }

}
