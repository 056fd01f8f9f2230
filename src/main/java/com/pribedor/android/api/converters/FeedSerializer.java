/*
 * Writes a feed item to JSON by choosing, for each type name, the same class FeedDeserializer uses
 * and serializing through the Gson context as that class. The chosen class decides which declared
 * fields are written, so this mapping must stay in step with FeedDeserializer for a written item
 * to be read back as the same class.
 */
package com.pribedor.android.api.converters;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.pribedor.android.model.raw.feed.AlphaBannerFeedTypeResponse;
import com.pribedor.android.model.raw.feed.BannerFeedTypeResponse;
import com.pribedor.android.model.raw.feed.BaseFeedItemResponse;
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

import java.lang.reflect.Type;

/**
 * Handles only writing, for BaseFeedItemResponse; reading goes through FeedDeserializer.
 */
public class FeedSerializer implements JsonSerializer<BaseFeedItemResponse> {

    @Override
    public JsonElement serialize(BaseFeedItemResponse src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement jsonElement;
        // A null type throws NullPointerException at the first comparison; because matching
        // ignores case, news and NEWS pick the same class.
        final String type = src.type;
        // Unlike the deserializer this goes through the context, so adapters registered on the
        // calling Gson apply to the item and its fields.
        if (type.equalsIgnoreCase("SIMPLE_NEWS") || type.equalsIgnoreCase("NEWS"))
            jsonElement = context.serialize(src, SimpleNewsFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("VIDEO_NEWS"))
            jsonElement = context.serialize(src, VideoNewsFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("FEATURED_NEWS"))
            jsonElement = context.serialize(src, FeaturedNewsFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("JOB"))
            jsonElement = context.serialize(src, JobFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("SNH"))
            jsonElement = context.serialize(src, JobFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("EVENT"))
            jsonElement = context.serialize(src, EventFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("RANKING"))
            jsonElement = context.serialize(src, RankingFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("PROFILE"))
            jsonElement = context.serialize(src, ProfileFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("SYNDICATE"))
            jsonElement = context.serialize(src, SyndicateFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("PROMO"))
            jsonElement = context.serialize(src, BannerFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("CONFERENCE"))
            jsonElement = context.serialize(src, AlphaBannerFeedTypeResponse.class);
        else if (type.equalsIgnoreCase("FIRM"))
            jsonElement = context.serialize(src, FirmFeedTypeResponse.class);
        else
            jsonElement = context.serialize(src, FeedTypeResponse.class);

        return jsonElement;
    }
}
