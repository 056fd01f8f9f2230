package com.pribedor.android.adapters.items;

/**
 * A syndicate info row: a label and the formatted date under it.
 */
public class SyndicateInfoItem {

    private String mTitle;
    private String mDate;

    public SyndicateInfoItem(String title, String date) {
        mTitle = title;
        mDate = date;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDate() {
        return mDate;
    }
}
