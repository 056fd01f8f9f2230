/*
 * Integer request codes, all distinct from one another, so code that compares a returned request
 * code against them can tell each case apart.
 */
package com.pribedor.android.components;

public final class RequestCodeConstants {
    public static final int CHAT_OBJECT = 1;
    public static final int ADD_BOOKMARK = 221;
    public static final int DISCUSS = 321;

    public static final int LEAVE_CHAT = 291;
    public static final int ADD_CONTACT_TO_CHAT = 292;
    public static final int SHARE_FEED_ITEM = 293;
    public static final int REQUEST_SYNDICATE_ACCESS = 294;
    public static final int ATTACH_FILE = 300;
}
