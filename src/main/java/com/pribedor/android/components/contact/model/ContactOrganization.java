/*
 * Splits a contact's ContactWork entries into work and other lists, stored by reference as given.
 */
package com.pribedor.android.components.contact.model;

import java.util.List;

public final class ContactOrganization {

    private final List<ContactWork> work;

    private final List<ContactWork> other;

    public ContactOrganization(List<ContactWork> work, List<ContactWork> other) {
        this.work = work;
        this.other = other;
    }

    public List<ContactWork> getWork() {
        return this.work;
    }

    public List<ContactWork> getOther() {
        return this.other;
    }

    /**
     * Gives 31*work + other using the lists' own hashes, with null counting as 0, so two null
     * lists give 0.
     */
    @Override
    public int hashCode() {
        int result = work != null ? work.hashCode() : 0;
        result = 31 * result + (other != null ? other.hashCode() : 0);
        return result;
    }
}
