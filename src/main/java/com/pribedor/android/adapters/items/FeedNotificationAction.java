/*
 * Plain holder for one notification action: label, action, type, URI and API URL, fixed at
 * construction. Two constants name the type values for in-app redirects and API calls.
 */
package com.pribedor.android.adapters.items;

public class FeedNotificationAction {
    public static final String ACTION_TYPE_DEEP_LINK = "INTERNAL_REDIRECT";
    public static final String ACTION_TYPE_API_CALL = "API_CALL";
    /**
     * These fields are package-private, so classes in this package can read them directly as well
     * as through the getters.
     */
    String name;
    String action;
    String actionUri;
    String apiUrl;
    String type;

    /**
     * Argument order is name, action, type, actionUri, apiUrl; type comes before the two URLs.
     */
    public FeedNotificationAction(String name, String action, String type,
                                  String actionUri, String apiUrl) {
        this.action = action;
        this.actionUri = actionUri;
        this.name = name;
        this.apiUrl = apiUrl;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public String getActionUri() {
        return actionUri;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getType() {
        return type;
    }
}
