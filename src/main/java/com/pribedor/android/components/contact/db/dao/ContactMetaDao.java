package com.pribedor.android.components.contact.db.dao;

/**
 * One stored meta row: the contact id and the contact serialized as JSON when last exported.
 */
public final class ContactMetaDao {

    private final long id;
    private final String data;

    public ContactMetaDao(long id, String data) {
        this.id = id;
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public String getData() {
        return data;
    }
}
