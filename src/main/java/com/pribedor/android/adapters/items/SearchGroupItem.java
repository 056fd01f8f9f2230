/*
 * Groups the search results of one FeedItem.Type and supplies the string resource for the group
 * heading. getCount is the size of the held list, and getItems returns that same list, which
 * callers can read or fill.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchGroupItem implements Serializable {

    private FeedItem.Type type;
    private ArrayList<SearchItem> items = new ArrayList<>();

    /**
     * Starts from R.string.news, so NEWS and any type not listed below get the news heading; for
     * example, a FIRM group gets R.string.firms. A null type throws in the switch.
     */
    public int getNameRes() {
        int res = R.string.news;
        switch (type) {
            case NEWS:
                res = R.string.news;
                break;
            case RANKING:
                res = R.string.rankings;
                break;
            case FIRM:
                res = R.string.firms;
                break;
            case EVENT:
                res = R.string.events;
                break;
            case PROFILE:
                res = R.string.people;
                break;
            case SYNDICATE:
                res = R.string.syndicates;
                break;
            case JOB:
                res = R.string.jobs;
                break;
            case SNH:
                res = R.string.search_and_hires;
                break;
        }
        return res;
    }

    public FeedItem.Type getType() {
        return type;
    }

    public int getCount() {
        return items.size();
    }

    public ArrayList<SearchItem> getItems() {
        return items;
    }

}
