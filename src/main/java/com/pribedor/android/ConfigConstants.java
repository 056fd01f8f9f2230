/*
 * Production API base URL and analytics id. The URL's system property is read once, when the class
 * first loads, so setting it later changes nothing.
 */
package com.pribedor.android;

/**
 * Where the app's servers are. The API address comes from the setting "pribedor.api.url"
 * (a system property), whose default is the backend on this machine.
 */
public final class ConfigConstants {
    public static final String BASE_URL_PROD = System.getProperty("pribedor.api.url", "http://127.0.0.1:8080/api/v1/");
    public static final String GOOGLE_ANALYTICS_PROD = "UA-00000000-1";
}
