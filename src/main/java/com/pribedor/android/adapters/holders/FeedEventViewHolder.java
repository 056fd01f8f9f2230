/*
 * Shows one event of the feed as a card with a picture, gradient overlay, title, formatted date
 * and location. The constructor looks up the views and prepares a radial gradient sized from the
 * main pager height. It also builds one set of image options with fade-in and memory and disk
 * caching, and makes the whole card clickable. Each bind checks the item type, stores the item for
 * the click handler and starts an asynchronous picture load. When that load completes, the label,
 * texts and overlay are shown and faded in; when it fails, they are hidden.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.exceptions.FeedClassCastException;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.ViewUtils;

/**
 * View holder for {@link FeedEventItem}
 */
public class FeedEventViewHolder extends FeedActionableViewHolder implements View.OnClickListener {

    /**
     * Fade length in milliseconds, shared by the picture fade-in and the text and overlay alpha
     * animations so they run in step.
     */
    private static final int ANIM_DURATION = 400;

    RoundedImageView picture;
    View overlay;
    TextView title;
    TextView date;
    TextView location;
    TextView featured;
    FeedAdapter.IOnItemClick itemClickListener;
    /**
     * Item from the latest bind; onClick reports this one, so it is null until the first bind.
     */
    FeedEventItem mItem;

    GradientDrawable gradient;
    DisplayImageOptions mDisplayImageOptions;

    public FeedEventViewHolder(ViewGroup container,
                               FeedAdapter.IOnItemClick itemClickListener,
                               FeedAdapter.OnFeedActionListener feedActionListener) {
        super(container, R.layout.i_feed_event);
        this.feedActionListener = feedActionListener;
        this.itemClickListener = itemClickListener;
        picture = (RoundedImageView) itemView.findViewById(R.id.event_img);
        overlay = itemView.findViewById(R.id.event_overlay);
        title = (TextView) itemView.findViewById(R.id.event_title);
        date = (TextView) itemView.findViewById(R.id.event_time);
        location = (TextView) itemView.findViewById(R.id.event_location);
        featured = (TextView) itemView.findViewById(R.id.event_label);

        // The drawable is cast to GradientDrawable, so bg_event must resolve to a gradient shape
        // or the constructor throws ClassCastException.
        gradient = (GradientDrawable) ContextCompat
                .getDrawable(itemView.getContext(), R.drawable.bg_event);
        // Radius is half the main pager height with integer division, e.g. a height of 601 gives a
        // radius of 300.
        gradient.setGradientRadius(ViewUtils.getMainPagerHeight() / 2);
        // The holder itself handles taps anywhere on the card; see onClick.
        itemView.setOnClickListener(this);

        // Built once per holder and used for every picture load here, so the displayImageOptions
        // argument of bind only reaches the parent. RGB_565 uses two bytes per pixel and has no
        // alpha channel.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_event)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(ANIM_DURATION))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void bindViewHolder(FeedItem feedItem,
                               @Nullable DisplayImageOptions displayImageOptions,
                               int position) {
        // Parent binding runs first; an item of any other type then ends with
        // FeedClassCastException.
        super.bindViewHolder(feedItem, displayImageOptions, position);
        if (!(feedItem instanceof FeedEventItem)) {
            throw new FeedClassCastException(feedItem, FeedEventItem.class);
        }

        mItem = (FeedEventItem) feedItem;
        // Clears the previous event's picture from this recycled holder before the new load
        // starts.
        picture.setImageDrawable(null);
        // Asynchronous: the visibility of the texts and overlay changes later in the load
        // listener, not during bind.
        loadEventImage(mItem);

        // The same gradient instance is set on every bind of this holder.
        overlay.setBackground(gradient);
        title.setText(mItem.getTitle());
        date.setText(TextUtils.formatDateForEvent(mItem.getTime()));

        location.setText(mItem.getLocation());
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is ignored; with one it reports the EVENT type and the last
        // bound item.
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(FeedItem.Type.EVENT, mItem);
        }
    }

    /**
     * Loads the picture into the rounded image view with the holder's options. The listener hands
     * the loading drawable to its base class and, after the base handling, switches the text block
     * on the outcome.
     */
    private void loadEventImage(FeedEventItem feedItem) {
        ImageLoader.getInstance().displayImage(
                feedItem.getPictureUrl(),
                picture,
                mDisplayImageOptions,
                new ImageLoaderListenerImpl(R.drawable.ic_loading_event) {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        changeItemState(true);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        changeItemState(false);
                    }

                    // true makes the label, texts and overlay VISIBLE and animates them to full
                    // alpha. false makes them INVISIBLE, which keeps their layout space, and
                    // animates alpha to 0.
                    private void changeItemState(boolean success) {
                        featured.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        location.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        title.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        date.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        overlay.setVisibility(success ? View.VISIBLE : View.INVISIBLE);

                        featured.animate().alpha(success ? 1 : 0).setDuration(ANIM_DURATION).start();
                        location.animate().alpha(success ? 1 : 0).setDuration(ANIM_DURATION).start();
                        date.animate().alpha(success ? 1 : 0).setDuration(ANIM_DURATION).start();
                        overlay.animate().alpha(success ? 1 : 0).setDuration(ANIM_DURATION).start();
                        location.animate().alpha(success ? 1 : 0).setDuration(ANIM_DURATION).start();
                        title.animate().alpha(success ? 1 : 0).setDuration(ANIM_DURATION).start();
                    }
                });
    }
}
