package com.pribedor.android.adapters.items;

/**
 * A syndicate document row: its name and the link that opens it.
 */
public class SyndicateDocItem {

    private String mTitle;
    private String mLink;

    public SyndicateDocItem(String title, String link) {
        mTitle = title;
        mLink = link;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getLink() {
        return mLink;
    }
}
