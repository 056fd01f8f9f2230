package com.pribedor.android.api.response;

import java.util.List;

/**
 * A contacts page; from is the offset of the next page and inviteText the text sent to invite a
 * contact.
 */
public class ContactsResponse extends BaseResponse {

    private List<ContactResponse> contacts;
    private int from;
    private String inviteText;

    public List<ContactResponse> getContacts() {
        return contacts;
    }

    public int getFrom() {
        return from;
    }

    public String getInviteText() {
        return inviteText;
    }
}
