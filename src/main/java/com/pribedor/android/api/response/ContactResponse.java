package com.pribedor.android.api.response;

/**
 * One contact of a contacts page; chatReady is true when the contact can be chatted with.
 */
public class ContactResponse {

    private String contactId;
    private String profileId;
    private String displayName;
    private String imageUrl;
    private String phone;
    private boolean chatReady;

    public String getContactId() {
        return contactId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isChatReady() {
        return chatReady;
    }
}
