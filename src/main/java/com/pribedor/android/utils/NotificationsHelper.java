/*
 * Parses notification JSON into a NotificationDataResponse and adds it to CacheManager's store
 * when its type belongs to the set chosen by Notification.typeInSet's boolean flag. Both entry
 * points add through the same addSimpleNotification call.
 */
package com.pribedor.android.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

public class NotificationsHelper {

    /**
     * Only a non-null type in the set selected by false is cached; other notifications are
     * dropped.
     */
    public static void cacheSimpleNotification(String jsonNotification) {
        Gson g = new GsonBuilder().create();
        NotificationDataResponse nData = g.fromJson(jsonNotification, NotificationDataResponse.class);
        if (nData.type != null && Notification.typeInSet(false, nData.type))
            CacheManager.addSimpleNotification(nData);

    }

    /**
     * Same as above with the set selected by true, and without the null-type check.
     */
    public static void cacheFeedNotification(String jsonNotification) {
        Gson g = new GsonBuilder().create();
        NotificationDataResponse nData = g.fromJson(jsonNotification, NotificationDataResponse.class);
        if (Notification.typeInSet(true, nData.type))
            CacheManager.addSimpleNotification(nData);

    }
}
