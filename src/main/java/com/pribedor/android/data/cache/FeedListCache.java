/*
 * A lazily created single instance that caches FeedResponse values through AggragatedCache. It
 * adds feed-specific Gson adapters to the builder it inherits.
 */
package com.pribedor.android.data.cache;

import com.google.gson.GsonBuilder;
import com.pribedor.android.api.converters.FeedDeserializer;
import com.pribedor.android.api.converters.FeedSerializer;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.model.raw.feed.BaseFeedItemResponse;
import com.pribedor.android.model.raw.feed.FeedTypeResponse;

public class FeedListCache extends AggragatedCache<FeedResponse> {

  private static FeedListCache sInstance;

  @Override protected Class<FeedResponse> getWrapper() {
    return FeedResponse.class;
  }

  private FeedListCache() {
  }

  public static FeedListCache getInstance() {
    if (sInstance == null) {
      sInstance = new FeedListCache();
    }

    return sInstance;
  }

  @Override
  protected GsonBuilder getGsonBuilder() {
    GsonBuilder builder = super.getGsonBuilder();
    // FeedTypeResponse values are read with FeedDeserializer.
    builder.registerTypeAdapter(FeedTypeResponse.class, new FeedDeserializer());
    // BaseFeedItemResponse values are written with FeedSerializer.
    builder.registerTypeAdapter(BaseFeedItemResponse.class, new FeedSerializer());
    return builder;
  }
}
