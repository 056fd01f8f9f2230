package com.pribedor.android.components.youtube;

/**
 * Static container class for holding event constants.
 */
public class EventConstants {
    /**
     * All event types.
     */
    public static final String REQUEST_INVITE = "REQUEST_INVITE";
    /**
     * This holds the same string as PENDING, so comparing against either constant gives the same
     * result.
     */
    public static final String INVITE_PENDING = "PENDING";

    /**
     * All types of requests statuses.
     */
    public static final String PENDING = "PENDING";
}
