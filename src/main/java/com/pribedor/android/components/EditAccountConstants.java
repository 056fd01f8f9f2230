/*
 * Holds display labels for the editable account fields: readable English text with spaces and a
 * slash, not snake_case keys.
 */
package com.pribedor.android.components;

/**
 * EditAccount fields names.
 */
public class EditAccountConstants {

    public static final String FIRST_NAME = "First name";
    public static final String LAST_NAME = "Last name";
    public static final String POSITION = "Title / Position";
    public static final String LEVEL = "Investor level";
    public static final String TYPE = "Investor type";
    public static final String BIO = "Short Bio";
    public static final String COUNTRY = "Country";
    public static final String COMPANY = "Company";
}
