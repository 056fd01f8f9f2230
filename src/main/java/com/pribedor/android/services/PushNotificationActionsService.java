/*
 * A notification button sends an intent carrying the Notification. The handler first cancels the
 * tray entry, then asks DataSource to add the bookmark, and only logs the outcome. Because the
 * cancel comes before the request, the notification disappears even if bookmarking fails.
 */
package com.pribedor.android.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.Notification;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.LogUtil;

/**
 * Runs the action buttons of the tray notifications MessageNotificationManager posts: "Bookmark"
 * on a news push bookmarks the item and removes the notification.
 */
public class PushNotificationActionsService extends IntentService {

    public static final String ACTION_ADD_BOOKMARK = "com.pribedor.android.services.action.add_bookmark";
    public static final String EXTRA_NOTIFICATION = "com.pribedor.android.services.extra.notification";

    public PushNotificationActionsService() {
        super("PushNotificationActionsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing intent or any other action is ignored.
        if (intent == null || !ACTION_ADD_BOOKMARK.equals(intent.getAction())) {
            return;
        }
        // The Notification travels as a Serializable extra; a missing extra returns null, and
        // handling stops here.
        Notification notification = (Notification) intent.getSerializableExtra(EXTRA_NOTIFICATION);
        if (notification == null) {
            return;
        }
        // Posted by sendNews with the notification id as tag and its hash as id.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notification.getId(), notification.getId().hashCode());

        // Bookmarks group every news kind under NEWS, as the feed does.
        String type = notification.getRelatedType();
        // Example: a related type of "VIDEO_NEWS" is sent as "NEWS", "JOB" passes unchanged, and a
        // null type is passed on as null.
        DataSource.addBookmark(type != null && type.contains("NEWS") ? "NEWS" : type, notification.getRelatedTo(),
                new BaseCallback<String>() {
                    @Override
                    public void onSuccess(String bookmarkId) {
                        LogUtil.d(PushNotificationActionsService.class, "Bookmarked from push: " + bookmarkId);
                    }

                    @Override
                    public void onError(String message, boolean accessProblem) {
                        LogUtil.d(PushNotificationActionsService.class, "Bookmark from push failed: " + message);
                    }
                });
    }
}
