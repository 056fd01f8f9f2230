/*
 * Lists the tracked event names. CATEGORY holds the single category string, "Screen", that these
 * events share.
 */
package com.pribedor.android.utils;

public enum TrackEvent {
    Join,
    Feed,
    News,
    Job,
    Event,
    Profile,
    Ranking,
    Firm,
    Syndicate,
    SearchesHires,
    ContactsChatList,
    Bookmarks,
    BookmarkOn,
    BookmarkOff,
    Account,
    AccountEdit,
    Notifications,
    AttachPhoneNumber,
    Search,
    Chat,
    ChatwithAttachment;

    public static final String CATEGORY = "Screen";
}
