/*
 * Reads JSON pushed to the app into Notification and Action models, and checks whether a payload
 * carries a known notification key. parseNotification is the main path. It builds a Notification
 * from the top-level fields, then fills either a simple text body or a content body with related
 * item, bookmark and action data, calling parseAction for each element of the actions array.
 * Missing fields come through the opt getters as empty strings, false or null instead of errors.
 * Malformed JSON is logged and reported to Crashlytics, and the method then returns null.
 */
package com.pribedor.android.components;

import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.pribedor.android.model.Action;
import com.pribedor.android.model.Notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

    /**
     * Returns null when the text cannot be parsed. Otherwise it returns a Notification whose
     * absent string fields are "" and whose absent flags are false, since optString and optBoolean
     * supply those defaults.
     */
    @Nullable
    public static Notification parseNotification(String jsonString) {
        Notification notification = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            String id = jsonObject.optString("id");
            String to = jsonObject.optString("to");
            String type = jsonObject.optString("type");
            String created = jsonObject.optString("created");

            if (id != null && to != null && type != null && created != null) {
                notification = new Notification(id, to, type, created);
                notification.setRead(jsonObject.optBoolean("is_read"));
                notification.setActionable(jsonObject.optBoolean("is_actionable"));
                notification.setEphemeral(jsonObject.optBoolean("is_ephemeral"));

                // A missing "content" object selects the simple form, built from the top-level
                // "notification" and "time" values. In that case related_to and actions are never
                // read, even if present.
                JSONObject content = jsonObject.optJSONObject("content");
                if (content == null) {
                    notification.setSimple(jsonObject.optString("notification"), jsonObject.optString("time"));
                } else {
                    notification.setContent(
                            content.optString("image_url"),
                            content.optString("title"),
                            content.optString("description")
                    );

                    // related_to is read from the top-level object, not from content, but only on
                    // the branch where content exists.
                    JSONObject relatedTo = jsonObject.optJSONObject("related_to");
                    if (relatedTo != null) {
                        notification.setRelatedTo(relatedTo.optString("unique_id"), relatedTo.optString("type"));

                        notification.setContentUrl(relatedTo.optString("contentUrl"));
                        notification.setContentAdditionalInfo(relatedTo.optString("additionalInfo"));
                        notification.setContentVideoUrl(relatedTo.optString("videoUrl"));
                        notification.setContentDescription(relatedTo.optString("description"));
                        notification.setContentTitle(relatedTo.optString("title"));
                        notification.setContentThumnalUrl(relatedTo.optString("headerImageUrl"));

                        // optJSONObject returns null when the value is missing, JSON null or not
                        // an object, and the block is then skipped.
                        if (relatedTo.optJSONObject("bookmarkInfo") != null) {
                            JSONObject bookmarkInfo = relatedTo.optJSONObject("bookmarkInfo");
                            notification.setContentBookmarkId(bookmarkInfo.optString("bookmark_id"));
                            notification.setBookmarked(bookmarkInfo.optBoolean("is_bookmarked"));
                        }
                    }

                    if (jsonObject.has("actions")) {
                        // Like bookmarkInfo, a non-array "actions" value makes this null and the
                        // loop is skipped.
                        JSONArray jsonArray = jsonObject.optJSONArray("actions");
                        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                            notification.addAction(parseAction(jsonArray.optJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed and sent to Crashlytics but not rethrown, so the caller
            // receives the still-null notification.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return notification;
    }

    /**
     * actionJson must not be null. Each of the six fields falls back to "" when absent, so an
     * empty object yields an Action whose label, action, type and links are all empty.
     */
    public static Action parseAction(final JSONObject actionJson) {
        Action action = new Action(
                actionJson.optString("label"),
                actionJson.optString("action"),
                actionJson.optString("type")
        );
        action.setLinks(
                actionJson.optString("apiUrl"),
                actionJson.optString("webUrl"),
                actionJson.optString("apkUri")
        );
        return action;
    }

    /**
     * True when the top-level object has any of the ten listed keys, whatever their values,
     * because only key presence is tested. Text that fails to parse gives false after the stack
     * trace is printed, without the Crashlytics report that parseNotification makes.
     */
    public static boolean hasNotification(String jsonString) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("NMSG_BASIC_PROFILE_VIEW") ||
                jsonObject.has("NMSG_BASIC_PROFILE_JOINED") ||
                jsonObject.has("NMSG_BASIC_EVENT_RSVP") ||
                jsonObject.has("NMSG_BASIC_NEWS_MENTIONING") ||
                jsonObject.has("NMSG_ACTIONABLE_EVENT_NEW") ||
                jsonObject.has("NMSG_ACTIONABLE_EVENT_RSVP") ||
                jsonObject.has("NMSG_ACTIONABLE_SYNDICATE_NEW") ||
                jsonObject.has("NMSG_ACTIONABLE_PROFILE_CONGRATS") ||
                jsonObject.has("NMSG_ACTIONABLE_SYNDICATE_GRANTED") ||
                jsonObject.has("NMSG_SYS_FEED_UPDATE")) result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
