package com.pribedor.android.components.contact.model;

/**
 * The structured name of a contact; any part may be null.
 */
public final class ContactName {

    private final String prefix;

    private final String givenName;

    private final String middleName;

    private final String familyName;

    private final String suffix;

    private final String displayName;

    public ContactName(String prefix, String givenName, String middleName, String familyName,
                       String suffix, String displayName) {
        this.prefix = prefix;
        this.givenName = givenName;
        this.middleName = middleName;
        this.familyName = familyName;
        this.suffix = suffix;
        this.displayName = displayName;
    }
}
