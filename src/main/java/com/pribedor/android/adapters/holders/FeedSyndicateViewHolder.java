/*
 * Shows one syndicate card: its picture, a status label, a description, a banner and an overlay.
 * The constructor inflates the card, sizes it differently when it is the last card, routes clicks
 * on the image and the overlay to the supplied listener, and builds the image options once.
 * bindViewHolder fills the text and starts the picture load. The load listener hides the status,
 * description, banner and overlay while the picture loads and fades them back in once the load
 * succeeds or fails, so text never sits over an empty placeholder.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.FeedSyndicateItem;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;

/**
 * Feed syndicate item view holder
 */
public class FeedSyndicateViewHolder extends RecyclerView.ViewHolder {
    /**
     * Duration in milliseconds. It is shared by the bitmap fade-in and the overlay alpha
     * animations, so the picture and its labels appear together.
     */
    private static final int ANIM_DURATION = 400;
    private final DisplayImageOptions mDisplayImageOptions;


    private ImageView mSyndicateImage;
    private TextView mSyndicateStatus;
    private TextView mSyndicateDesc;
    private View overlay;
    private ImageView mBanner;


    /**
     * isLast switches the card to the wider last-item size and adds a left margin to the image.
     */
    public FeedSyndicateViewHolder(ViewGroup container, boolean isLast, View.OnClickListener onClickListener) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.i_feed_syndicate, container, false));

        mSyndicateImage = (ImageView) itemView.findViewById(R.id.deal_image);
        mSyndicateStatus = (TextView) itemView.findViewById(R.id.deal_status);
        mSyndicateDesc = (TextView) itemView.findViewById(R.id.deal_desc);
        overlay = itemView.findViewById(R.id.notification_overlay);
        mBanner = (ImageView) itemView.findViewById(R.id.deal_banner);

        if (isLast) {
            //Set last item width
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The cast works because inflate was given the container as parent, so itemView
            // already carries layout params generated by that container. These must be
            // RecyclerView params, which means the container must be a RecyclerView.
            lp.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_syndicate_item_width_last_item);
            int marginLeft = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_syndicate_deal_margin_left);
            ((RelativeLayout.LayoutParams) mSyndicateImage.getLayoutParams()).leftMargin = marginLeft;
        }

        // The same listener handles both views, so it receives the overlay or the image itself
        // rather than itemView and must map the clicked view back to a card.
        itemView.findViewById(R.id.notification_overlay).setOnClickListener(onClickListener);
        itemView.findViewById(R.id.deal_image).setOnClickListener(onClickListener);

        // Built once per holder and reused for every bind. RGB_565 stores 2 bytes per pixel
        // instead of 4. The loading drawable covers the image until the bitmap arrives, then fades
        // in over ANIM_DURATION. Images are cached in memory and on disk, and EXIF orientation is
        // applied.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_syndicate)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(ANIM_DURATION))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }


    public void bindViewHolder(final FeedSyndicateItem feedItem, @Nullable DisplayImageOptions displayImageOptions) {

        loadSyndicateImage(feedItem);

        mSyndicateStatus.setText(feedItem.getSyndicateType().getTypeNameRes());
        // Selected is true only for the OPEN type, so selector-based styling on the status view
        // can mark open syndicates.
        mSyndicateStatus.setSelected(feedItem.getSyndicateType().equals(FeedSyndicateItem.Type.OPEN));
        mSyndicateDesc.setText(feedItem.getDescription());
    }

    /**
     * The anonymous listener calls each super method before its own work, so the shared listener
     * behaviour still runs. A failed load also reveals the labels, so a card never stays blank.
     */
    private void loadSyndicateImage(final FeedSyndicateItem feedItem) {
        ImageLoader.getInstance().displayImage(feedItem.getPictureUrl(), mSyndicateImage, mDisplayImageOptions, new ImageLoaderListenerImpl() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                changeItemState(false);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                changeItemState(true);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                changeItemState(true);
            }

            // Visibility changes at once and alpha is animated. When hiding, the views become
            // INVISIBLE immediately, so the fade to 0 is not seen. When showing, they become
            // VISIBLE and fade from their current alpha to 1 over 400 ms. INVISIBLE rather than
            // GONE keeps the layout size fixed while loading.
            private void changeItemState(boolean isLoaded){
                mSyndicateStatus.setVisibility(isLoaded ? View.VISIBLE : View.INVISIBLE);
                mSyndicateDesc.setVisibility(isLoaded ? View.VISIBLE : View.INVISIBLE);
                mBanner.setVisibility(isLoaded ? View.VISIBLE : View.INVISIBLE);
                overlay.setVisibility(isLoaded ? View.VISIBLE : View.INVISIBLE);

                // For example, isLoaded false gives alpha 0f and true gives 1f, applied to all
                // four views.
                float alpha = isLoaded ? 1f : 0f;
                mSyndicateStatus.animate().alpha(alpha).setDuration(ANIM_DURATION).start();
                mSyndicateDesc.animate().alpha(alpha).setDuration(ANIM_DURATION).start();
                overlay.animate().alpha(alpha).setDuration(ANIM_DURATION).start();
                mBanner.animate().alpha(isLoaded ? 1f : 0f).setDuration(ANIM_DURATION).start();
            }
        });
    }


}
