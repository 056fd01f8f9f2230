/*
 * Plain holder of three strings for an action: its type, link and title.
 */
package com.pribedor.android.model.raw;

public class ActionInfoResponse {
    public String type;
    public String link;
    public String title;
}
