/*
 * Holds a presence event's occupancy, timestamp, action and uuid as strings.
 */
package com.pribedor.android.model.raw.chat;

public class PresenceResponse {
    public String occupancy;
    public String timestamp;
    public String action;
    public String uuid;

    public PresenceResponse() {
    }
}
