/*
 * Holds four string constants; CONCIERGE's value is "CONCIERGE_CHAT", which differs from its name.
 */
package com.pribedor.android.components;

public class ProfileConstants {
    public final static String USER_CHAT = "USER_CHAT";
    public final static String NONE = "NONE";
    public final static String CONCIERGE = "CONCIERGE_CHAT";
    public final static String EMAIL = "EMAIL";
}
