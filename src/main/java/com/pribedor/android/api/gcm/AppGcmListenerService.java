/*
 * Handles each incoming GCM data message along two independent paths. A bundle that yields a chat
 * id is either handed to the open chat screen through a synchronous local broadcast or shown as a
 * message notification, depending on the InternalStorage flag. Separately, when InternalStorage
 * reports the application is not started, a bundle with a title, summary, type and unique id
 * becomes a news Notification. One bundle can trigger both paths.
 */
package com.pribedor.android.api.gcm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.MessageNotificationManager;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.raw.chat.MessageNotification;
import com.pribedor.android.utils.TextUtils;

public class AppGcmListenerService extends GcmListenerService {
    private static final String TAG = "MyGcmListenerService";

    /**
     * Keys read from the push bundle. The news path needs both the title and summary keys present,
     * and a non-null value under the type key.
     */
    private static final String TITLE_NOTIFICATION = "title_for_mobile";
    private static final String SUMMARY_NOTIFICATION = "summary_for_mobile";

    private static final String OBJECT_ID_NOTIFICATION = "unique_id";
    private static final String OBJECT_TYPE_NOTIFICATION = "type";
    private static final String THUMBNAIL_NOTIFICATION = "thumbnail_url";
    private static final String DEEP_LINK_NOTIFICATION = "deep_link";
    private static final String RELATED_TO_NOTIFICATION = "related_to";
    /**
     * Its value is turned into a ratio by TextUtils.parseImageRatio before it is stored on the
     * notification.
     */
    private static final String SOURCE_IMAGE_RATIO  = "imageRatio";
    /**
     * Called when message is received.
     *
     * @param from   SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *               For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        if(data != null) {
            // The whole bundle is wrapped. An empty chat id means the push is not a chat message,
            // and this branch does nothing.
            MessageNotification msgData = new MessageNotification(data);
            if(!TextUtils.isEmpty(msgData.getChatId())) {
                InternalStorage storage = new InternalStorage(this);
                // When the chat screen is flagged as showing, the message goes to that screen
                // instead of the tray. sendBroadcastSync runs the registered receivers before it
                // returns.
                if (storage.isChatScreen()) {
                    Intent intent = new Intent("com.pribedor.android.chat_notification");
                    intent.putExtra("message_notification", msgData);
                    LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
                } else {
                    MessageNotificationManager.sendMessage(this, msgData);
                }
            }
        }
        // Runs whether or not the chat branch above fired, so a chat push can also produce a news
        // notification if it carries the news keys.
        InternalStorage internalStorage = new InternalStorage(this);
        if(!internalStorage.isApplicationStart()) {
            if(data!=null && data.containsKey(TITLE_NOTIFICATION)&& data.containsKey(SUMMARY_NOTIFICATION) && data.get(OBJECT_TYPE_NOTIFICATION) != null){
                String notificationId;
                String notificationTitle;
                String notificationDescription;
                data.keySet();
                notificationTitle = data.getString(TITLE_NOTIFICATION);
                notificationDescription = data.getString(SUMMARY_NOTIFICATION);
                String nType = data.getString(OBJECT_TYPE_NOTIFICATION);
                notificationId = data.getString(OBJECT_ID_NOTIFICATION);
                String imUrl = data.getString(THUMBNAIL_NOTIFICATION);
                String imageRatio = data.getString(SOURCE_IMAGE_RATIO);
                // Without unique_id no news notification is built, even when the title and summary
                // are present.
                if(notificationId != null) {
                    // The unique id also serves as the related-object id, paired with the type.
                    // The push title and description are set on the notification's public fields.
                    Notification notification = new Notification(notificationId, "", "", "");
                    notification.setRelatedTo(notificationId, nType);
                    notification.setContentThumnalUrl(imUrl);
                    notification.setSourceImageRatio(TextUtils.parseImageRatio(imageRatio));
                    notification.pushTitle = notificationTitle;
                    notification.pushDescription = notificationDescription;
                    MessageNotificationManager.sendNews(getApplicationContext(), notification);

                }

            }
        }


    }

}
