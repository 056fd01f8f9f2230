/*
 * Routes an incoming push message to the chat UI or to the notification system. handleNotification
 * parses the raw string as JSON and expects a "pn_gcm" object holding a "data" object, which Gson
 * maps into a MessageNotification. The InternalStorage flag for the chat screen then picks the
 * target: a synchronous local broadcast for an open chat, or MessageNotificationManager otherwise.
 * Any missing key or JSON parse failure ends the call silently.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.MessageNotificationManager;
import com.pribedor.android.model.raw.chat.MessageNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNotificationHelper {

    /**
     * Each stage returns early on failure, so nothing is delivered unless both nested objects
     * exist. The context and storage null checks come only after parsing, since they matter only
     * for delivery.
     */
    public static void handleNotification(Context context, InternalStorage storage, String msg) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (!jsonObj.has("pn_gcm"))
            return;

        JSONObject messageObj;
        try {
            messageObj = jsonObj.getJSONObject("pn_gcm");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (!messageObj.has("data"))
            return;
        MessageNotification data;
        try {
            // The data object is serialized back to text so Gson can bind it to the model class.
            data = new Gson().fromJson(messageObj.getJSONObject("data").toString(), MessageNotification.class);
            if (data == null || context == null || storage == null) return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (storage.isChatScreen()) {
            Intent intent = new Intent("com.pribedor.android.chat_notification");
            intent.putExtra("message_notification", data);
            // sendBroadcastSync runs the matching receivers before returning, so the chat screen
            // has handled the message by the time this call ends.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcastSync(intent);
        } else
            MessageNotificationManager.sendMessage(context, data);
    }

}
