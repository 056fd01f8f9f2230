/*
 * Groups a contact's email strings into home, work and other lists, kept by reference as passed
 * in.
 */
package com.pribedor.android.components.contact.model;

import java.util.List;

public final class ContactEmail {

    private final List<String> home;

    private final List<String> work;

    private final List<String> other;

    public ContactEmail(List<String> home, List<String> work, List<String> other) {
        this.home = home;
        this.work = work;
        this.other = other;
    }

    public List<String> getHome() {
        return this.home;
    }

    public List<String> getWork() {
        return this.work;
    }

    public List<String> getOther() {
        return this.other;
    }

    /**
     * Mixes the three list hashes with multiplier 31 in field order, so the result is 961*home +
     * 31*work + other in wrapping int arithmetic; a null list counts as 0, so all-null gives 0.
     */
    @Override
    public int hashCode() {
        int result = home != null ? home.hashCode() : 0;
        result = 31 * result + (work != null ? work.hashCode() : 0);
        result = 31 * result + (other != null ? other.hashCode() : 0);
        return result;
    }
}
