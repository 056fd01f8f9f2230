/*
 * Adds a title text and a send time to the shared entry fields; sentOn is kept as the text it was
 * given, with no parsing here.
 */
package com.pribedor.android.model.raw.chat;

/**
 * A history entry shown as a centred title line (member joined or removed, title changed).
 */
public class BaseTitleMessage extends BaseMessage {

    private String title;
    private String sentOn;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }
}
