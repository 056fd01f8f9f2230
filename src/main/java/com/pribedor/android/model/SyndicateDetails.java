/*
 * Builds a serializable view model of a syndicate from a raw response. The constructor copies the
 * scalar fields and bookmark state from the response. It converts documents into
 * SyndicateDocDetails and leads and followers into FeedProfileItem lists. The access status comes
 * from the caller's viewType rather than from the response. After construction only thumbUrl is
 * public; everything else is read through getters.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.FeedProfileItem;
import com.pribedor.android.model.raw.SyndicateDataResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class SyndicateDetails implements Serializable {

    private String title;
    private String unique_id;
    private String summary;
    private String status;
    private String pictureUrl;
    public String thumbUrl;
    private String accessStatus;

    private String created;
    private String updated;
    private String targetCloseDate;
    private String finalCloseDate;

    private boolean isBookmarked;
    private String bookmarkId;

    /**
     * The lists start empty, so a response with null documents, leads or followers yields empty
     * lists rather than null.
     */
    private ArrayList<SyndicateDocDetails> documents = new ArrayList<>();
    private ArrayList<FeedProfileItem> leads = new ArrayList<>();
    private ArrayList<FeedProfileItem> followers = new ArrayList<>();

    /**
     * The response must carry bookmarkInfo, because it is read without a null check.
     */
    public SyndicateDetails(SyndicateDataResponse response, String viewType){
        this.title = response.title;
        this.unique_id = response.unique_id;
        this.summary = response.summary;
        this.status = response.status;
        this.pictureUrl = response.pictureUrl;
        this.accessStatus = viewType;

        this.created = response.created;
        this.updated = response.updated;
        this.targetCloseDate = response.target_close_date;
        this.finalCloseDate = response.final_close_date;

        if (response.documents != null) {
            documents.clear();
            documents.addAll(Stream.of(response.documents).map(SyndicateDocDetails::new).collect(Collectors.toList()));
        }
        if (response.leads != null) {
            leads.clear();
            // Each lead is mapped field by field into a FeedProfileItem: unique_id, title,
            // thumbUrl, additionalInfo and firm_logo, in that order; followers use the same
            // mapping.
            leads.addAll(Stream.of(response.leads).map(pdrl -> new FeedProfileItem(pdrl.unique_id, pdrl.title, pdrl.thumbUrl, pdrl.additionalInfo, pdrl.firm_logo)).collect(Collectors.toList()));
        }
        if (response.followers != null){
            followers.clear();
            followers.addAll(Stream.of(response.followers).map(pdrf -> new FeedProfileItem(pdrf.unique_id, pdrf.title, pdrf.thumbUrl, pdrf.additionalInfo, pdrf.firm_logo)).collect(Collectors.toList()));
        }
        this.isBookmarked = response.bookmarkInfo.is_bookmarked;
        this.bookmarkId = response.bookmarkInfo.bookmark_id;
        this.thumbUrl = response.thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUniqueId() {
        return unique_id;
    }

    public String getSummary() {
        return summary;
    }

    public String getStatus() {
        return status;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public String getAccessStatus() {
        return accessStatus;
    }

    /**
     * Returns the internal list itself, so callers that add or remove items change this object.
     */
    public ArrayList<SyndicateDocDetails> getDocuments() {
        return documents;
    }

    public ArrayList<FeedProfileItem> getLeads() {
        return leads;
    }

    public ArrayList<FeedProfileItem> getFollowers() {
        return followers;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getTargetCloseDate() {
        return targetCloseDate;
    }

    public String getFinalCloseDate() {
        return finalCloseDate;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    /**
     * A missing unique id is what marks the details as empty, whatever the other fields hold.
     */
    public boolean isEmpty() {
        return unique_id == null;
    }
}
