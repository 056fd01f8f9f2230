/*
 * Saves the activity's jobDetails into a Bundle under the key "jobDetails" and casts it back on
 * restore, so both methods must use the same key.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.JobDetails;

public class JobActivity$$BundleRetainer<T extends JobActivity> implements BundleRetainer<T> {
  @Override public void save(T target, Bundle bundle) {
    bundle.putSerializable("jobDetails", target.jobDetails);
  }

  @Override public void restore(T target, Bundle bundle) {
    target.jobDetails = (JobDetails) bundle.getSerializable("jobDetails");
  }

}
