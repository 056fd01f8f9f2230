/*
 * A lazily created single instance that caches JobDataResponse values, which getWrapper reports as
 * the value class.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.JobDataResponse;

public class JobCache extends AbsCache<JobDataResponse> {

  private static JobCache sInstance;

  private JobCache() {

  }

  @Override protected Class getWrapper() {
    return JobDataResponse.class;
  }

  public static JobCache getInstance() {
    if (sInstance == null) {
      sInstance = new JobCache();
    }

    return sInstance;
  }

}
