/*
 * Carries the conference screens' snackbar over a pause: the view holder saves its snackbar state
 * in onPause and restores it in onResume. The subclass assigns viewHolder and loaderHelper in its
 * onCreate, and both lifecycle methods skip the holder while it is still null.
 */
package com.pribedor.android.ui.activity;

import com.pribedor.android.components.alpha_conference.AlphaConferenceDataLoaderHelper;
import com.pribedor.android.ui.activity.holder.AlphaConferenceActivityViewHolder;

/**
 * Base of the conference screens: the subclass creates loaderHelper, which shows the cached data
 * first and then the server's update. An update or offline notice still open when the screen
 * leaves is shown again on return.
 */
public abstract class AlphaConferenceActivity<L extends AlphaConferenceDataLoaderHelper, VH extends AlphaConferenceActivityViewHolder>
        extends ViewHolderActivity<VH> {

    protected L loaderHelper;

    @Override
    protected void onResume() {
        super.onResume();
        if (viewHolder != null) {
            viewHolder.restoreSnackState();
        }
    }

    @Override
    protected void onPause() {
        if (viewHolder != null) {
            viewHolder.saveSnackState();
        }
        super.onPause();
    }
}
