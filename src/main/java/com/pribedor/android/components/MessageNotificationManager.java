/*
 * Posts and cancels system notifications for chat messages and news items. sendMessage and
 * sendNews share one flow. Each checks the stored device setting and loads an image asynchronously
 * through ImageLoader. It then scales the image to the large-icon size with buildLargeIcon, or
 * falls back to a bundled drawable, and builds and posts the Notification from the loader
 * callback. Chat notifications use the chat id as tag with a fixed numeric id, so the cancel
 * methods must pass the same tag and id to remove them. Both sound and the on/off switch count as
 * enabled when no settings are stored.
 */
package com.pribedor.android.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.NotificationCompat;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pribedor.android.R;
import com.pribedor.android.listeners.BaseImageLoadingListener;
import com.pribedor.android.model.raw.chat.MessageNotification;
import com.pribedor.android.model.raw.settings.DeviceSetting;
import com.pribedor.android.services.PushNotificationActionsService;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.ChatActivity;
import com.pribedor.android.utils.ImageUtils;

public class MessageNotificationManager {

    public static final String ACTION_CHAT_FROM_NOTIFICATION = "com.pribedor.android.chat_notification";

    /**
     * Used with the chat id as tag, so each chat keeps its own entry and a newer message replaces
     * the older one for the same chat only.
     */
    public static final int NEW_MESSAGE_NOTIFICATION_ID = 72240;
    public static final int NEW_NOTIFICATION_ID = 72241;
    public static final int NEW_NEWS_ID = 72242;

    /**
     * Removes only the entry that sendMessage posted for this chatId, leaving other chats'
     * notifications in place.
     */
    public static void cancelMessagesNotification(Context context, final String chatId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(chatId, NEW_MESSAGE_NOTIFICATION_ID);
    }

    /**
     * Cancels by id with a null tag, so it does not touch the tagged chat or news entries.
     */
    public static void cancelNotification(Context context) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancel(NEW_NOTIFICATION_ID);
    }

    /**
     * Removes every notification this app has posted, including chat and news ones.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNM.cancelAll();
    }

    /**
     * Returns at once when ctx is null or notifications are switched off. The post happens later
     * in the loader callback, so this method returns before anything is shown.
     */
    public static void sendMessage(final Context ctx, final MessageNotification msgData) {
        if (ctx == null || !isNotificationEnable(ctx)) return;
        ImageLoader.getInstance().loadImage(msgData.getSenderAvatar(), ImageUtils.getDefaultChatImageOptions(), new BaseImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // Routing a failure into onLoadingComplete with a null bitmap sends it down the
                // fallback-icon branch, so an unreachable avatar still yields a notification.
                onLoadingComplete(imageUri, view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // A notification is posted only from onLoadingComplete. On failure the default
                // icon is used; on cancellation nothing is shown.
                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                // Removes the previous entry for this chat before the new one is posted under the
                // same tag and id.
                notificationManager.cancel(msgData.getChatId(), NEW_MESSAGE_NOTIFICATION_ID);
                if (loadedImage != null) {
                    Bitmap largeIcon = buildLargeIcon(ctx, loadedImage);
                    notificationManager.notify(msgData.getChatId(), NEW_MESSAGE_NOTIFICATION_ID, buildMessage(ctx, msgData, largeIcon));
                } else {
                    Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_chat_profile_empty);
                    notificationManager.notify(msgData.getChatId(), NEW_MESSAGE_NOTIFICATION_ID, buildMessage(ctx, msgData, largeIcon));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }

    /**
     * Creates a transparent bitmap at the platform large-icon size and draws the image into it
     * with ScaleToFit.CENTER, which keeps the aspect ratio and centres the result. For a 64 by 64
     * box, a 200 by 100 avatar is scaled by 0.32 to 64 by 32 and drawn 16 pixels down. That leaves
     * transparent bands above and below.
     */
    @NonNull
    private static Bitmap buildLargeIcon(Context context, Bitmap loadedImage) {
        Resources res = context.getResources();
        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Matrix m = new Matrix();
        m.setRectToRect(
                new RectF(0, 0, loadedImage.getWidth(), loadedImage.getHeight()),
                new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(loadedImage, m, null);
        return dstBitmap;
    }

    /**
     * The title is the app name and the text is "sender: message", shown in full through
     * BigTextStyle, with the avatar as the large icon. Tapping opens ChatActivity with the
     * MessageNotification and a from_push flag as extras.
     */
    private static Notification buildMessage(final Context ctx, final MessageNotification msgData, final Bitmap senderAvatar) {
        Notification notification;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        final Intent intent = new Intent(ctx, ChatActivity.class);
        intent.setAction(ACTION_CHAT_FROM_NOTIFICATION);
        intent.putExtra("from_push", true);
        // CLEAR_TOP together with SINGLE_TOP makes an existing ChatActivity in the task receive
        // the intent, closing activities above it, instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("message_notification", msgData);

        final String message = msgData.getSenderName() + ": " + msgData.getMessageText();

        builder.setContentTitle(ctx.getString(R.string.app_name));
        builder.setContentText(message);
        builder.setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(message));
        builder.setSmallIcon(R.drawable.ic_push_small);
        builder.setLargeIcon(senderAvatar);
        // The request code is the current time truncated to int, so successive notifications get
        // separate PendingIntents instead of sharing one. FLAG_UPDATE_CURRENT replaces the extras
        // only if a matching PendingIntent already exists.
        builder.setContentIntent(PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setColor(ContextCompat.getColor(ctx, R.color.notification_bg));
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);

        // The pattern holds only a zero start delay and no on-period, so the device does not
        // vibrate for this notification.
        builder.setVibrate(new long[]{0L});

        //check on sound setting
        if (isSoundEnable(ctx)) {
            Uri soundUri = Uri.parse("android.resource://com.pribedor.tiapp/2131165184");
            builder.setSound(soundUri);
        }

        notification = builder.build();
        // Runs after build() because it edits the built notification's contentView.
        changeSmallIcon(ctx, notification);

        return notification;
    }

    /**
     * Builds the news notification around the intent the caller supplies, using pushTitle and
     * pushDescription as text. It also adds a Bookmark action that hands the Notification to
     * PushNotificationActionsService.
     */
    private static Notification buildNews(final Context ctx, final com.pribedor.android.model.Notification newsData, final Bitmap newsImage, final Intent intent) {
        Notification notification;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);

        // setFlags overwrites any flags the intent already carried, leaving SINGLE_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("unique_id", newsData.getRelatedTo());

        Intent bookmarkActionServiceIntent = new Intent(ctx, PushNotificationActionsService.class);
        bookmarkActionServiceIntent.setAction("com.pribedor.android.services.action.add_bookmark");
        bookmarkActionServiceIntent.putExtra("com.pribedor.android.services.extra.notification", newsData);
        PendingIntent addBookmarkPendingIntent =
                PendingIntent.getService(ctx, (int) System.currentTimeMillis()+221, bookmarkActionServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.addAction(R.drawable.ic_bookmarks_off, ctx.getString(R.string.bookmark), addBookmarkPendingIntent);

        builder.setContentTitle(newsData.pushTitle);
        builder.setContentText(newsData.pushDescription);
        builder.setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(newsData.pushDescription));
        builder.setSmallIcon(R.drawable.ic_push_small);
        builder.setLargeIcon(newsImage);
        builder.setContentIntent(PendingIntent.getActivity(ctx, (int) System.currentTimeMillis(), intent, 0));
        builder.setColor(ContextCompat.getColor(ctx, R.color.notification_bg));
        builder.setAutoCancel(true);
        builder.setPriority(Notification.PRIORITY_HIGH);

        builder.setVibrate(new long[]{0L});

        if (isSoundEnable(ctx)) {
            Uri soundUri = Uri.parse("android.resource://com.pribedor.tiapp/2131165184");
            builder.setSound(soundUri);
        }
        notification = builder.build();
        changeSmallIcon(ctx, notification);

        return notification;
    }

    /**
     * Looks up the platform "right_icon" view id at run time. getIdentifier returns 0 when no such
     * id exists, and in that case, or when contentView is null, the notification is left
     * unchanged. Otherwise the small-icon drawable is decoded into that view.
     */
    private static void changeSmallIcon(final Context ctx, final Notification notification) {
        final int smallResId = ctx.getResources().getIdentifier("right_icon", "id", android.R.class.getPackage().getName());
        if (smallResId != 0 && notification.contentView != null) {
            notification.contentView.setImageViewBitmap(smallResId,
                    BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_push_small));
        }
    }

    /**
     * A null settings object counts as enabled. Otherwise Boolean.parseBoolean returns true only
     * for "true" in any letter case, so "false", "1" or a null value all turn sound off.
     */
    private static boolean isSoundEnable(Context context) {
        InternalStorage storage = new InternalStorage(context);
        DeviceSetting settings = storage.getDeviceSettings();
        return settings == null || Boolean.parseBoolean(settings.getSoudSetting().getValue());
    }

    /**
     * Applies the same rule as isSoundEnable to the notification switch. sendMessage and sendNews
     * check it before loading any image.
     */
    private static boolean isNotificationEnable(Context context) {
        InternalStorage storage = new InternalStorage(context);
        DeviceSetting settings = storage.getDeviceSettings();
        return settings == null || Boolean.parseBoolean(settings.getNotificationSetting().getValue());
    }

    /**
     * Follows the same loader flow as sendMessage, but loads the content thumbnail and takes its
     * target intent from ActivityNavigator. When that intent is null, nothing is posted. The
     * notification id string serves as the tag and its hashCode as the numeric id, so each news
     * item gets its own entry and its id must not be null.
     */
    public static void sendNews(final Context context, final com.pribedor.android.model.Notification notification) {
        if (context == null || !isNotificationEnable(context)) return;
        ImageLoader.getInstance().loadImage(notification.getContentThumnalUrl(), ImageUtils.getDefaultChatImageOptions(), new BaseImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                onLoadingComplete(imageUri, view, null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                final Intent intent = ActivityNavigator.startActivityByNotification(context, notification, true);
                if (intent != null) {
                    intent.putExtra("from_push", true);

                    if (loadedImage != null) {
                        Bitmap largeIcon = buildLargeIcon(context, loadedImage);
                        notificationManager.notify(notification.getId(), notification.getId().hashCode(), buildNews(context, notification, largeIcon, intent));
                    } else {
                        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_push_big);
                        notificationManager.notify(notification.getId(), notification.getId().hashCode(), buildNews(context, notification, largeIcon, intent));
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }
        });
    }
}
