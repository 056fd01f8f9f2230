/*
 * Groups the optional blocks attached to news, firm and profile payloads: people, posted jobs,
 * related news and tags.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.api.response.NewsEntities;

import java.io.Serializable;

/**
 * Model for meta object in News API
 */
public class NewsMeta implements Serializable {
    /**
     * Any of the keys mutual_contacts, entities or team_members fills entities, so different
     * payloads share this one field.
     */
    @SerializedName(value = "mutual_contacts", alternate = {"entities", "team_members"})
    public NewsEntities entities;
    @SerializedName("posted_jobs")
    public JobsRaw jobs;
    /**
     * Filled from either the related_news or the related JSON key.
     */
    @SerializedName(value = "related_news", alternate = "related")
    public RelatedNews related;
    public NewsTag tag;
    public NewsTags tags;
}
