/*
 * A lazily created single instance that caches EventDetailsResponse values, which getWrapper
 * reports as the value class.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.api.response.EventDetailsResponse;

public class EventCache extends AbsCache<EventDetailsResponse> {

  private static EventCache sInstance;

  private EventCache() {

  }

  @Override protected Class getWrapper() {
    return EventDetailsResponse.class;
  }

  public static EventCache getInstance() {
    if (sInstance == null) {
      sInstance = new EventCache();
    }

    return sInstance;
  }
}
