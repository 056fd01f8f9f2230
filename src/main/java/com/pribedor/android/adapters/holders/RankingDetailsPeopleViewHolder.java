/*
 * Shows one person row with name, optional position, underlined firm name, profile photo and firm
 * logo, and forwards taps to the adapter's IProfileClicked listener. The constructor binds the
 * views and registers this holder as click listener on both the data container and the firm name.
 * bindItem keeps the profile for later clicks, fades the row in and starts two Universal Image
 * Loader requests, whose listeners set the photo's scale type and the logo's background. onClick
 * filters out repeated taps and dispatches by view id to onProfileClicked or onFirmClicked.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pribedor.android.R;
import com.pribedor.android.adapters.RankingDetailsAdapter;
import com.pribedor.android.adapters.items.RankingDetailsProfileItem;
import com.pribedor.android.listeners.BaseImageLoadingListener;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;
import com.pribedor.android.utils.TextUtils;

public class RankingDetailsPeopleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.profile_data_container)
    View container;
    @Bind(R.id.photo_img)
    ImageView photo;
    @Bind(R.id.firm_photo)
    ImageView firmPhoto;
    @Bind(R.id.profile_name_txt)
    TextView name;
    @Bind(R.id.firm_name_txt)
    TextView firmName;
    @Bind(R.id.profile_position_txt)
    TextView position;

    private RankingDetailsProfileItem mProfile;
    private RankingDetailsAdapter.IProfileClicked mOnProfileClicked;

    /**
     * Set to construction time, so taps within the first second after the holder is created are
     * ignored too.
     */
    long lastTimeClicked = System.currentTimeMillis();

    public RankingDetailsPeopleViewHolder(ViewGroup parent, RankingDetailsAdapter.IProfileClicked listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_ranking_details_people, parent, false));
        ButterKnife.bind(this, itemView);

        container.setOnClickListener(this);
        firmName.setOnClickListener(this);

        mOnProfileClicked = listener;
    }

    public void bindItem(RankingDetailsProfileItem profile, DisplayImageOptions displayImageOptions,
                         DisplayImageOptions firmDisplayOptions) {
        // A null profile leaves the row untouched, including mProfile, so clicks keep reporting
        // the previously bound item.
        if (profile != null){
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (itemView != null && itemView.getVisibility() != View.VISIBLE){
                        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                        fadeInAnimation.setDuration(300);
                        itemView.startAnimation(fadeInAnimation);
                        itemView.setVisibility(View.VISIBLE);
                    }
                }
            }, 0L);

            this.mProfile = profile;
            name.setText(profile.getName());

            position.setText(profile.getPosition());
            // The position line is removed when empty, so no blank line appears under the name.
            position.setVisibility(TextUtils.isEmpty(profile.getPosition()) ? View.GONE : View.VISIBLE);
            // The company name goes through addUnderlining and is then parsed as HTML for display.
            firmName.setText(Html.fromHtml(TextUtils.addUnderlining(profile.getCompanyName())));

            // Center-crop is applied only once a photo has loaded; other cases leave the scale
            // type to the options and listener base class.
            ImageLoader.getInstance().displayImage(profile.getPhotoUrl(), photo, displayImageOptions,
                    new ImageLoaderListenerImpl(R.drawable.ic_email_profile_photo){
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
            );

            // The logo background is firm_placeholder on start, failure, cancel, and completion
            // with a null or recycled bitmap; firm_loaded_placeholder appears only behind a usable
            // bitmap.
            ImageLoader.getInstance().displayImage(profile.getCompanyPhoto(), firmPhoto, firmDisplayOptions,
                    new BaseImageLoadingListener(){
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            if (firmPhoto != null) {
                                firmPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            if (firmPhoto != null) {
                                firmPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (firmPhoto != null) {
                                if (loadedImage == null || loadedImage.isRecycled()){
                                    firmPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                                } else {
                                    firmPhoto.setBackgroundResource(R.drawable.firm_loaded_placeholder);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            if (firmPhoto != null) {
                                firmPhoto.setBackgroundResource(R.drawable.firm_placeholder);
                            }
                        }
                    }
            );
        }

    }

    @Override
    public void onClick(View v) {
        // A company id is required even for a profile tap, so profiles without one ignore both
        // click targets.
        if(mProfile != null && mProfile.getCompanyId() != null) {
            // Ignore clicks that come within a second of the previous one
            if (System.currentTimeMillis() - lastTimeClicked > 1000 && mOnProfileClicked != null) {
                lastTimeClicked = System.currentTimeMillis();

                // Only the container and firm name are registered, so these two cases cover every
                // click this holder receives.
                switch (v.getId()) {
                    case R.id.profile_data_container:
                        mOnProfileClicked.onProfileClicked(mProfile);
                        break;
                    case R.id.firm_name_txt:
                        mOnProfileClicked.onFirmClicked(mProfile.getCompanyId(), mProfile.getCompanyName());
                        break;
                }
            }
        }
    }
}
