/*
 * Holds one contact as an immutable set of final fields filled once by the constructor and read
 * back through getters. Phone numbers, emails, addresses, organizations and messaging handles are
 * grouped into their own holder objects, and nickname, SIP, relationship and note are single
 * strings. The website list and the holder objects are stored by reference, so a caller that later
 * changes a list it passed in also changes what this contact returns.
 */
package com.pribedor.android.components.contact.model;

import java.util.List;

public final class Contact {
    private final String id;

    private final ContactName name;

    private final ContactPhone phone;

    private final ContactEmail email;

    private final ContactAddress address;

    private final ContactOrganization organization;

    private final ContactIm im;

    private final String nick;

    /**
     * Stored as passed to the constructor, with no copy or null check, so it may be null.
     */
    private final List<String> website;

    private final String sip;

    private final String relationship;

    private final String note;

    public Contact(String id, ContactName name, ContactPhone phone, ContactEmail email,
                   ContactAddress address, ContactOrganization organization, ContactIm im,
                   String nick, List<String> website, String sip, String relationship,
                   String note) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.organization = organization;
        this.im = im;
        this.nick = nick;
        this.website = website;
        this.sip = sip;
        this.relationship = relationship;
        this.note = note;
    }

    /**
     * Parses the string id on each call, so the id must be a decimal value in long range: "42"
     * gives 42L, while a null, empty or non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    public long getLongId() {
        return Long.parseLong(this.id);
    }

    public String getId() {
        return this.id;
    }

    public ContactName getName() {
        return this.name;
    }

    public ContactPhone getPhone() {
        return this.phone;
    }

    public ContactEmail getEmail() {
        return this.email;
    }

    public ContactAddress getAddress() {
        return this.address;
    }

    public ContactOrganization getOrganization() {
        return this.organization;
    }

    public ContactIm getIm() {
        return this.im;
    }

    public String getNick() {
        return this.nick;
    }

    public List<String> getWebsite() {
        return this.website;
    }

    public String getSip() {
        return this.sip;
    }

    public String getRelationship() {
        return this.relationship;
    }

    public String getNote() {
        return this.note;
    }
}
