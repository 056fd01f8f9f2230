/*
 * A member's profile id, name and picture link. It is Serializable so member lists can travel in
 * Intent extras, and only the profile id can be changed after creation.
 */
package com.pribedor.android.model.raw.chat;

import java.io.Serializable;

/**
 * A chat member or message sender.
 */
public class People implements Serializable {

    private String profileId;
    private String name;
    private String imageUrl;

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
