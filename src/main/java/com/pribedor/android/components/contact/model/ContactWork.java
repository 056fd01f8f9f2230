package com.pribedor.android.components.contact.model;

/**
 * One organization entry of a contact: company and job title, either may be null.
 */
public final class ContactWork {

    private final String company;

    private final String title;

    public ContactWork(String company, String title) {
        this.company = company;
        this.title = title;
    }
}
