/*
 * As an IntentService, each request is handled on a worker thread one at a time, and the service
 * stops itself once its queue is empty. Both actions end in applyCount, which stores the count,
 * broadcasts it inside the app and then posts the launcher badge broadcast, in that order.
 */
package com.pribedor.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.Constants;
import com.pribedor.android.components.InternalStorage;

/**
 * Keeps the launcher badge on the unread messages count. "update" asks the server for the count,
 * "remove" (signed out) clears it. The count is also stored for the chats tab and sent to the open
 * screens as the local "unread_messages" broadcast.
 */
public class AppBadgeUnreadMessagesService extends IntentService {

    /**
     * Incoming intents are matched against these exact strings; any other action is ignored and
     * changes nothing.
     */
    public static final String ACTION_UPDATE = "me.leolin.shortcutbadger.badge.update";
    public static final String ACTION_REMOVE = "me.leolin.shortcutbadger.badge.remove";

    public AppBadgeUnreadMessagesService() {
        super("AppBadgeUnreadMessagesService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final Context context = getApplicationContext();
        if (intent == null) {
            return;
        }
        if (ACTION_REMOVE.equals(intent.getAction())) {
            // Signing out zeroes both counts, so the stored value, the open screens and the badge
            // all clear together.
            applyCount(context, 0, 0);
        } else if (ACTION_UPDATE.equals(intent.getAction())) {
            ApiHelper.unreadCount()
                    .onResponse(response -> {
                        // Counts are applied only when the server reports success; on failure, the
                        // stored count and the badge keep their previous values.
                        if (response.body().status.isSuccess) {
                            applyCount(context, response.body().getMessagesCount(), response.body().getNotifications());
                        }
                    })
                    .execute();
        }
    }

    private static void applyCount(Context context, int messages, int notifications) {
        // The count is stored before the broadcast, so a screen that reacts to the broadcast can
        // already read the new value from storage.
        new InternalStorage(context).putInt(Constants.UNREAD_MESSAGES, messages);

        Intent unread = new Intent(Constants.UNREAD_ACTION);
        unread.putExtra(Constants.UNREAD_MESSAGES, messages);
        unread.putExtra(Constants.UNREAD_NOTIFICATIONS, notifications);
        LocalBroadcastManager.getInstance(context).sendBroadcast(unread);

        // No badge library is bundled; launchers that show badges take this broadcast, 0 clears it.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent or its component there is no class name for the badge extras, so
        // only the badge step is skipped; storage and the in-app broadcast have already run.
        if (launcher != null && launcher.getComponent() != null) {
            Intent badge = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            badge.putExtra("badge_count", messages);
            badge.putExtra("badge_count_package_name", context.getPackageName());
            badge.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
            context.sendBroadcast(badge);
        }
    }
}
