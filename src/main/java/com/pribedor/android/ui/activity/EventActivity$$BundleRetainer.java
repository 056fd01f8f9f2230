/*
 * Saves the activity's eventDetails into a Bundle under the key "eventDetails" and reads it back
 * with a cast, so loaded details survive a state restore.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.EventDetails;

public class EventActivity$$BundleRetainer<T extends EventActivity> implements BundleRetainer<T> {
  @Override public void save(T target, Bundle state) {
    state.putSerializable("eventDetails", target.eventDetails);
  }

  @Override public void restore(T target, Bundle state) {
    target.eventDetails = (EventDetails) state.getSerializable("eventDetails");
  }
}
