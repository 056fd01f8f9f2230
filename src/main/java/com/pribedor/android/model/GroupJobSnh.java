/*
 * Holds a titled list of feed job items. The no-argument constructor gives an empty title and an
 * empty list. The raw constructor maps each raw job to a FeedJobItem using the annimon Stream
 * library.
 */
package com.pribedor.android.model;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.model.raw.JobsRaw;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupJobSnh implements Serializable {

    private String mTitle;
    private ArrayList<FeedJobItem> mItems;

    public GroupJobSnh() {
        mTitle = "";
        mItems = new ArrayList<>();
    }

    public GroupJobSnh(JobsRaw jobs) {
        // A null or empty raw title becomes an empty string.
        mTitle = TextUtils.isEmpty(jobs.title) ? "" : jobs.title;
        // A null item list becomes an empty list, so getItems never returns null.
        if (jobs.items == null) {
            mItems = new ArrayList<>();
        } else {
            // Passes id, title, description, additional info and the bookmark flag, with the last
            // two arguments always null. Every raw job needs non-null bookmarkInfo.
            mItems = Stream.of(jobs.items)
                    .map(job -> new FeedJobItem(
                            job.unique_id,
                            job.title,
                            job.description,
                            job.additionalInfo,
                            job.bookmarkInfo.is_bookmarked,
                            null,
                            null))
                    .collect(Collectors.<FeedJobItem, ArrayList<FeedJobItem>>toCollection(ArrayList<FeedJobItem>::new));
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<FeedJobItem> getItems() {
        return mItems;
    }

}
