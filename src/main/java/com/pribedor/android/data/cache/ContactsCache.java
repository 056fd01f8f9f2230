/*
 * Stores contacts keyed by contactId, or by profileId when contactId is null, and returns the key
 * it used. A contact with neither id is not stored, and null is returned. ContactsListCache
 * records the returned keys to read the contacts back later.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pribedor.android.model.ContactsItem;

public class ContactsCache extends AbsCache<ContactsItem> {
    private static ContactsCache contactsCache;

    private ContactsCache() {

    }

    public static ContactsCache getInstance() {
        if (contactsCache == null) {
            contactsCache = new ContactsCache();
        }
        return contactsCache;
    }

    @Override
    protected Class<ContactsItem> getWrapper() {
        return ContactsItem.class;
    }

    @Nullable
    public String putContact(@NonNull ContactsItem contactsItem) {
        if (contactsItem.getContactId() != null) {
            put(contactsItem.getContactId(), contactsItem);
            return contactsItem.getContactId();
        } else if (contactsItem.getProfileId() != null) {
            put(contactsItem.getProfileId(), contactsItem);
            return contactsItem.getProfileId();
        }
        return null;
    }

    @Nullable
    public ContactsItem getContact(@NonNull String contactId) {
        return get(contactId);
    }
}
