package com.pribedor.android.components;

/**
 * Contains constants that using in the chats.
 */
public class ChatConstants {

    public static String CONCIERGE_ID = "prof_ticoncierge";

}
