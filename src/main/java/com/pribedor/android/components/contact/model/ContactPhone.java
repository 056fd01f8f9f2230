/*
 * Sorts a contact's phone number strings into five lists: mobile, home, work, fax and other. Each
 * list is stored by reference as given and may be null. The hash is built over all five lists in
 * that order.
 */
package com.pribedor.android.components.contact.model;

import java.util.List;

public final class ContactPhone {

    private final List<String> mobile;

    private final List<String> home;

    private final List<String> work;

    private final List<String> fax;

    private final List<String> other;

    public ContactPhone(List<String> mobile, List<String> home, List<String> work, List<String> fax,
                        List<String> other) {
        this.mobile = mobile;
        this.home = home;
        this.work = work;
        this.fax = fax;
        this.other = other;
    }

    public List<String> getMobile() {
        return this.mobile;
    }

    public List<String> getHome() {
        return this.home;
    }

    public List<String> getWork() {
        return this.work;
    }

    public List<String> getFax() {
        return this.fax;
    }

    public List<String> getOther() {
        return this.other;
    }

    /**
     * Folds the five list hashes in field order, multiplying by 31 before each add, so mobile is
     * weighted by 31^4 and other by 1. A null list adds 0, and the int arithmetic wraps on
     * overflow.
     */
    @Override
    public int hashCode() {
        int result = mobile != null ? mobile.hashCode() : 0;
        result = 31 * result + (home != null ? home.hashCode() : 0);
        result = 31 * result + (work != null ? work.hashCode() : 0);
        result = 31 * result + (fax != null ? fax.hashCode() : 0);
        result = 31 * result + (other != null ? other.hashCode() : 0);
        return result;
    }
}
