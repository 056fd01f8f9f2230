/*
 * Turns a raw NewsMeta into the wrapper objects the app displays: mentioned entities, related
 * news, a tag list, a single tag and a jobs item. The constructor replaces each raw section that
 * is null with an empty wrapper, so no field is null after construction. Callers use the has*
 * checks to see whether a section has content before they read it through its getter. setFirmInfo
 * copies one firm id and logo into every job item, and does so only when hasJobs reports at least
 * one job.
 */
package com.pribedor.android.model;

import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.adapters.items.FeedJobsItem;
import com.pribedor.android.adapters.items.NewsTagItem;
import com.pribedor.android.model.raw.NewsMeta;
import com.pribedor.android.utils.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsMetaData implements Serializable {

    private NewsMentioned mentioned;
    private RelatedNews relatedNews;
    private NewsTags tags;
    private NewsTagItem tag;
    private FeedJobsItem feedJobsItem;

    /**
     * Each null raw section becomes an empty object rather than null. For example, a null raw.jobs
     * gives a FeedJobsItem over a new empty ArrayList, so hasJobs returns false instead of
     * throwing.
     */
    public NewsMetaData(NewsMeta raw) {
        this.mentioned = (raw.entities == null) ?
                new NewsMentioned() : new NewsMentioned(raw.entities);
        this.relatedNews = (raw.related == null) ?
                new RelatedNews() : new RelatedNews(raw.related);
        this.tags = (raw.tags == null) ?
                new NewsTags() : new NewsTags(raw.tags);
        this.tag = (raw.tag == null) ?
                new NewsTagItem() : new NewsTagItem(raw.tag);
        this.feedJobsItem = (raw.jobs == null) ?
                new FeedJobsItem(new ArrayList<FeedJobItem>()) : new FeedJobsItem(raw.jobs);
    }

    public NewsMentioned getMentioned() {
        return mentioned;
    }

    /**
     * True only when the item list exists and holds at least one entry. An empty list counts the
     * same as a missing one.
     */
    public boolean hasMentioned() {
        return mentioned != null && mentioned.getItems() != null && mentioned.getItems().size() > 0;
    }

    public RelatedNews getRelatedNews() {
        return relatedNews;
    }

    public boolean hasRelatedNews() {
        return relatedNews != null && relatedNews.getItems() != null && relatedNews.getItems().size() > 0;
    }

    public boolean hasJobs() {
        return feedJobsItem != null && feedJobsItem.getItems() != null && feedJobsItem.getItems().size() > 0;
    }

    public FeedJobsItem getJobs() {
        return feedJobsItem;
    }

    public boolean hasTags() {
        return tags != null && tags.getItems() != null && tags.getItems().size() > 0;
    }

    public NewsTags getTags() {
        return tags;
    }

    public NewsTagItem getTag() {
        return tag;
    }

    /**
     * A tag whose title is null or empty counts as absent, even though the tag object itself is
     * never null after construction.
     */
    public boolean hasTag() {
        return tag != null && !TextUtils.isEmpty(tag.getTitle());
    }


    /**
     * Every job receives the same firm id and logo. With no jobs the loop is skipped, so this call
     * does nothing.
     */
    public void setFirmInfo(String firm_id, String firm_logo) {
        if(hasJobs()) {
            Stream.of(feedJobsItem.getItems()).forEach(jobItem -> jobItem.setFirmInfo(firm_id, firm_logo));
        }
    }
}
