/*
 * A lazily created single instance of ListCache that holds NotificationDataResponse values, which
 * getWrapper reports as the element class.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.feed.NotificationDataResponse;

public class FeedNotificationsCache extends ListCache<NotificationDataResponse> {

  private static FeedNotificationsCache sInstance;

  private FeedNotificationsCache() {

  }

  @Override protected Class<NotificationDataResponse> getWrapper() {
    return NotificationDataResponse.class;
  }

  public static FeedNotificationsCache getInstance() {
    if (sInstance == null) {
      sInstance = new FeedNotificationsCache();
    }

    return sInstance;
  }
}
