/*
 * Groups a contact's addresses into home, work and other lists of AddressData, each stored by
 * reference as given and returned unchanged, with no copy and no null check.
 */
package com.pribedor.android.components.contact.model;

import java.util.List;

public final class ContactAddress {

    private final List<AddressData> home;

    private final List<AddressData> work;

    private final List<AddressData> other;

    public ContactAddress(List<AddressData> home, List<AddressData> work, List<AddressData> other) {
        this.home = home;
        this.work = work;
        this.other = other;
    }

    public List<AddressData> getHome() {
        return this.home;
    }

    public List<AddressData> getWork() {
        return this.work;
    }

    public List<AddressData> getOther() {
        return this.other;
    }
}
