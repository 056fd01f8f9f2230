/*
 * Turns request parameters into JSON text for the app's server calls, and every method is a static
 * helper that keeps no state and returns a string. Most methods fill a HashMap through
 * double-brace initialization, which is an anonymous subclass whose initializer captures the final
 * parameters. They then hand the map to JSONObject, so key order in the output follows HashMap
 * iteration and not the order of the put calls. Several methods leave out optional keys when a
 * value is empty or out of range rather than sending them blank. feedGroupIds alone produces a
 * JSON array instead of an object.
 */
package com.pribedor.android.components;

import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.model.SignUpData;
import com.pribedor.android.utils.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonBuilder {

    /**
     * Each id becomes one array element in list order, giving ["a","b"] for a two-item list and []
     * for an empty one. The list itself must not be null, because the for-each loop dereferences
     * it.
     */
    public static String feedGroupIds(List<String> groupIdsList) {
        final JSONArray jsonArrayGroupIds = new JSONArray();
        for (final String item : groupIdsList) {
            jsonArrayGroupIds.put(item);
        }
        return jsonArrayGroupIds.toString();
    }

    public static String resetPassword(final String email) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("email", email);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    public static String setLevel(final String code) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("roleCode", code);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    public static String setInterests(final String tags) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("tags", tags);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    public static String setType(final String code) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("investorType", code);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    /**
     * Produces the same single-key {"email": ...} body as resetPassword.
     */
    public static String checkUser(final String email) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("email", email);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    /**
     * All three keys are always written, with no check for empty values.
     */
    public static String sendBusinessData(final String title, final String name, final String countryCode) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("jobTitle", title);
            put("firmName", name);
            put("countryCode", countryCode);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    public static String signIn(final String email, final String password) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("email", email);
            put("password", password);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    public static String signInGoogle(final String token) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("access_token", token);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    public static String addBookmark(final String itemType, final String itemId) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            put("item_type", itemType);
            put("item_id", itemId);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    /**
     * filter must not be null, because equals is called on it. UNDEFINED leaves the filter key out
     * entirely, and any other constant is sent by its enum name. from and limit are boxed as
     * Integers, so they appear as JSON numbers: a defined filter with from 20 and limit 10 yields
     * that constant's name under "filter" plus "from":20 and "limit":10.
     */
    public static String getBookmarks(final BookmarkItem.Type filter, final int from, final int limit) {
        Map<String, Object> jsonParams = new HashMap<String, Object>() {{
            if (!filter.equals(BookmarkItem.Type.UNDEFINED)) {
                put("filter", filter.name());
            }
            put("from", from);
            put("limit", limit);
        }};
        JSONObject jsonObject = new JSONObject(jsonParams);
        return jsonObject.toString();
    }

    /**
     * The map is typed String to String, so every value, including investor_type, must already be
     * a string. firm_name is included only when TextUtils.isEmpty reports it non-empty, while the
     * other five keys are always written.
     */
    public static String signUp(final SignUpData signUpData) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("first_name", signUpData.getFirstName());
            put("last_name", signUpData.getLastName());
            put("email", signUpData.getEmail());
            put("password", signUpData.getPassword());
            if (!TextUtils.isEmpty(signUpData.getFirmName())) {
                put("firm_name", signUpData.getFirmName());
            }
            put("investor_type", signUpData.getInvestorType());
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    /**
     * Both keys are always written, so an empty message still produces a "notification" entry.
     */
    public static String sendNotification(final String profileId, final String msg) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("profile_id", profileId);
            put("notification", msg);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    public static String setNotification(final String read) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("state", read);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    /**
     * Passes the caller's map straight to JSONObject, so keys and values are serialized as given,
     * with no renaming or filtering.
     */
    public static String setProfileParameters(Map<String, String> parameters) {
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    public static String sendProfileData(String bio, String path) {
        return null;
    }

    /**
     * identifier and local_uuid are always sent. message and message_object are each added only
     * when non-empty, so a text-only message carries no message_object key and an object-only one
     * carries no message key.
     */
    public static String sendChatMessage(final String identifier, final String localUuid, final String message, final String objectId) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("identifier", identifier);
            put("local_uuid", localUuid);
            if (!TextUtils.isEmpty(message)) {
                put("message", message);
            }

            if (!TextUtils.isEmpty(objectId)) {
                put("message_object", objectId);
            }
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    public static String setCreateChatMember(final String profileId) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("profile_id", profileId);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    /**
     * The argument is written under "profile_id", the same key that setCreateChatMember uses.
     */
    public static String startChat(final String objectId) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("profile_id", objectId);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    /**
     * Both old and new passwords are always written, with no check that they differ.
     */
    public static String changePassword(final String oldPass, final String newPass) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("old_password", oldPass);
            put("new_password", newPass);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    /**
     * All values here are strings, so the year is sent as text: 2015 becomes
     * "graduationYear":"2015". A negative year drops the key entirely, while 0 still yields "0".
     * field is dropped when empty, and schoolName, degree and countryCode are always present.
     */
    public static String sendStudyData(final String school, final String degree, final String field, final String countryCode, final int year) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("schoolName", school);
            put("degree", degree);
            if (!TextUtils.isEmpty(field)) {
                put("field", field);
            }
            if (year >= 0) {
                put("graduationYear", String.valueOf(year));
            }
            put("countryCode", countryCode);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }

    /**
     * url is not declared final but is effectively final, which lets the anonymous initializer
     * capture it under Java 8 rules.
     */
    public static String deepLink(String url) {
        Map<String, String> parameters = new HashMap<String, String>() {{
            put("url", url);
        }};
        JSONObject jsonObject = new JSONObject(parameters);
        return jsonObject.toString();
    }
}
