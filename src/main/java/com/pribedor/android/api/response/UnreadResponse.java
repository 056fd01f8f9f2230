/*
 * Unread counters read through getMessagesCount and getNotifications; each is a primitive int that
 * is zero until set.
 */
package com.pribedor.android.api.response;

public class UnreadResponse extends BaseResponse {

    private int total_count;
    private int messages;
    private int notifications;

    public int getMessagesCount() {
        return messages;
    }

    public int getNotifications() {
        return notifications;
    }


}
