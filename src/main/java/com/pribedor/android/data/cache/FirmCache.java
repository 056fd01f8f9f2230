/*
 * A lazily created single instance that caches FirmDataResponse values, which getWrapper reports
 * as the value class.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.FirmDataResponse;

public class FirmCache extends AbsCache<FirmDataResponse> {

  private static FirmCache sInstance;

  private FirmCache() {

  }

  @Override
  protected Class getWrapper() {
    return FirmDataResponse.class;
  }

  public static FirmCache getInstance() {
    if (sInstance == null) {
      sInstance = new FirmCache();
    }

    return sInstance;
  }
}
