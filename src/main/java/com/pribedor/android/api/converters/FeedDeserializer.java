/*
 * Chooses the concrete feed item class from the JSON type field and parses the item into it.
 * Matching ignores case, several type names share a class, and an unrecognised type falls back to
 * the base FeedTypeResponse.
 */
package com.pribedor.android.api.converters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pribedor.android.model.raw.feed.AlphaBannerFeedTypeResponse;
import com.pribedor.android.model.raw.feed.BannerFeedTypeResponse;
import com.pribedor.android.model.raw.feed.EventFeedTypeResponse;
import com.pribedor.android.model.raw.feed.FeaturedNewsFeedTypeResponse;
import com.pribedor.android.model.raw.feed.FeedTypeResponse;
import com.pribedor.android.model.raw.feed.FirmFeedTypeResponse;
import com.pribedor.android.model.raw.feed.JobFeedTypeResponse;
import com.pribedor.android.model.raw.feed.ProfileFeedTypeResponse;
import com.pribedor.android.model.raw.feed.RankingFeedTypeResponse;
import com.pribedor.android.model.raw.feed.SimpleNewsFeedTypeResponse;
import com.pribedor.android.model.raw.feed.SyndicateFeedTypeResponse;
import com.pribedor.android.model.raw.feed.VideoNewsFeedTypeResponse;
import com.pribedor.android.utils.LogUtil;

import java.lang.reflect.Type;

public class FeedDeserializer implements JsonDeserializer<FeedTypeResponse> {

    @Override
    public FeedTypeResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        FeedTypeResponse resp;
        // toString gives the quoted JSON form, so the quotes are stripped and "JOB" becomes JOB. A
        // missing type field makes get return null, and this line then throws
        // NullPointerException.
        final String type = json.getAsJsonObject().get("type").toString().replace("\"","");
        // NEWS and SIMPLE_NEWS share one class, JOB and SNH another, and PROMO and CONFERENCE map
        // to the two banner classes. Each branch parses with a new Gson rather than the context,
        // because TIApi registers this class for FeedTypeResponse and the fallback branch would
        // otherwise route straight back here. Nested fields therefore get default reflective
        // mapping.
        if (type.equalsIgnoreCase("SIMPLE_NEWS") || type.equalsIgnoreCase("NEWS"))
            resp = new Gson().fromJson(json, SimpleNewsFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("VIDEO_NEWS"))
            resp = new Gson().fromJson(json, VideoNewsFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("FEATURED_NEWS"))
            resp = new Gson().fromJson(json, FeaturedNewsFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("JOB"))
            resp = new Gson().fromJson(json, JobFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("SNH")) {
            // SNH items reuse the job item class, so they are parsed exactly like JOB items.
            resp = new Gson().fromJson(json, JobFeedTypeResponse.class);
            // Logs "null" as the count when the SNH JSON sends "items": null.
            LogUtil.d(getClass(), "SNH class: " + (((JobFeedTypeResponse) resp).items == null ? "null" : ((JobFeedTypeResponse) resp).items.size()));
        }
        else if (type.equalsIgnoreCase("EVENT"))
            resp = new Gson().fromJson(json, EventFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("RANKING"))
            resp = new Gson().fromJson(json, RankingFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("PROFILE"))
            resp = new Gson().fromJson(json, ProfileFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("SYNDICATE"))
            resp = new Gson().fromJson(json, SyndicateFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("PROMO"))
            resp = new Gson().fromJson(json, BannerFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("CONFERENCE"))
            resp = new Gson().fromJson(json, AlphaBannerFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("FIRM"))
            resp = new Gson().fromJson(json, FirmFeedTypeResponse.class);
        else
            resp = new Gson().fromJson(json, FeedTypeResponse.class);

        return resp;
    }

}
