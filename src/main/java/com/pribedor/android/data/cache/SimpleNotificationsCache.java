/*
 * Holds one shared list cache of NotificationDataResponse items: ordered id lists, with each
 * notification stored under its id. It is created on the first getInstance call.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.feed.NotificationDataResponse;

public class SimpleNotificationsCache extends ListCache<NotificationDataResponse> {
    private static SimpleNotificationsCache sInstance;

    private SimpleNotificationsCache() {
    }

    @Override
    protected Class<NotificationDataResponse> getWrapper() {
        return NotificationDataResponse.class;
    }

    public static SimpleNotificationsCache getInstance() {
        sInstance = (sInstance == null) ? new SimpleNotificationsCache() : sInstance;
        return sInstance;
    }
}
