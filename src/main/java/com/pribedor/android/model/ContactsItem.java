package com.pribedor.android.model;

import com.pribedor.android.api.response.ContactResponse;

/**
 * One row of the contacts list, built from a server contact and cached as JSON.
 */
public class ContactsItem {

    private String contactId;
    private String profileId;
    private String name;
    private String imageUrl;
    private String phone;
    private boolean chatReady;
    private boolean selected;

    public ContactsItem(ContactResponse response) {
        contactId = response.getContactId();
        profileId = response.getProfileId();
        name = response.getDisplayName();
        imageUrl = response.getImageUrl();
        phone = response.getPhone();
        chatReady = response.isChatReady();
    }

    public String getContactId() {
        return contactId;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * True when the contact is a member who can be chatted with; others get an invite button.
     */
    public boolean getChatReady() {
        return chatReady;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
