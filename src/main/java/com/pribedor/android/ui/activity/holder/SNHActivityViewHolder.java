/*
 * Reuses the job screen holder with a different placeholder image and its own action bar title.
 * Its apply button is set to wrap its content, with baseMargin padding on both sides.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import butterknife.BindDimen;
import butterknife.BindString;

import com.pribedor.android.R;

public class SNHActivityViewHolder extends JobActivityViewHolder{

    @BindDimen(R.dimen.base_margin)
    int baseMargin;
    @BindString(R.string.search_and_hires)
    String actionbarSnhTitle;

    public SNHActivityViewHolder(AppCompatActivity activity) {
        super(activity);
        jobPlaceholderImageView.setImageResource(R.drawable.img_sh_gradient);
        // The width change on the existing params takes effect at the next layout, which the
        // following setPadding call requests. baseMargin must already be bound when this body
        // runs, or the padding is 0.
        applyJobButtonView.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;

        applyJobButtonView.setPadding(baseMargin, 0, baseMargin, 0);
    }

    @Override
    protected String getActionbarTitle() {
        return actionbarSnhTitle;
    }
}
