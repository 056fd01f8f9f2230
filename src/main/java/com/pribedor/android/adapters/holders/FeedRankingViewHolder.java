/*
 * Displays a ranking entry as a rounded picture loaded through Universal Image Loader and sends
 * row taps to the feed's click listener with the RANKING type. The constructor builds one set of
 * display options per holder and makes the whole row the click target. bindViewHolder binds the
 * base class, checks the item type, keeps the item for onClick and starts the image load.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedRankingItem;
import com.pribedor.android.exceptions.FeedClassCastException;
import com.pribedor.android.listeners.ImageLoaderListenerImpl;

public class FeedRankingViewHolder extends FeedActionableViewHolder implements View.OnClickListener {
    FeedRankingItem mItem;
    ImageView image;
    private DisplayImageOptions mDisplayImageOptions;
    FeedAdapter.IOnItemClick itemClickListener;


    public FeedRankingViewHolder(ViewGroup container, FeedAdapter.IOnItemClick itemClickListener, FeedAdapter.OnFeedActionListener feedActionListener) {
        super(container, R.layout.i_ranking_news);
        this.feedActionListener=feedActionListener;
        image = (RoundedImageView) itemView.findViewById(R.id.rankings_image);

        // RGB_565 stores 2 bytes per pixel instead of 4, so a 400×400 bitmap takes 320 000 bytes
        // rather than 640 000. The same drawable shows while loading and after a failure; loaded
        // images fade in over 400 ms and are cached in memory and on disk.
        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_loading_ranking)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .showImageOnFail(R.drawable.ic_loading_ranking)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        itemView.setOnClickListener(this);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(FeedItem.Type.RANKING, mItem);
        }
    }

    @Override
    public void bindViewHolder(FeedItem feedItem, @Nullable DisplayImageOptions options, int position) {
        // The base class binds first; a non-ranking item then throws FeedClassCastException rather
        // than a plain ClassCastException at the cast.
        super.bindViewHolder(feedItem, options, position);
        if (!(feedItem instanceof FeedRankingItem)) {
            throw new FeedClassCastException(feedItem, FeedRankingItem.class);
        }
        mItem = (FeedRankingItem) feedItem;
        // The holder's own display options are used; the options argument is not used here.
        ImageLoader.getInstance().displayImage(mItem.getPictureUrl(), image, mDisplayImageOptions, new ImageLoaderListenerImpl() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The scale type switches to FIT_CENTER only once a real bitmap arrives, so the
                // placeholder keeps the scale type set in the layout.
                if (loadedImage != null)
                    ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        });
    }
}
