/*
 * Holds one chat presence event as an action string and a profile id. The action is compared
 * against the join, leave and timeout constants.
 */
package com.pribedor.android.model;

import com.pribedor.android.model.raw.chat.PresenceResponse;

public class Presence {
    public static final String PRESENCE_ACTION_JOIN = "join";
    public static final String PRESENCE_ACTION_LEAVE = "leave";
    public static final String PRESENCE_ACTION_TIMEOUT = "timeout";

    private String action;
    private String profileUuid;

    public Presence(PresenceResponse response) {
        action = response.action;
        // Keeps only the text before the first hyphen. For example, "abc-12-x" becomes "abc", and
        // a uuid with no hyphen is kept whole. response.uuid must not be null.
        profileUuid = response.uuid.contains("-") ?
                response.uuid.substring(0, response.uuid.indexOf("-")) : response.uuid;
    }

    public String getAction() {
        return action;
    }

    public String getProfileUuid() {
        return profileUuid;
    }
}
