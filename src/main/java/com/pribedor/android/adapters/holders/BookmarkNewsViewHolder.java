/*
 * Shows one bookmark row with a title, a secondary line that depends on the bookmark type, an
 * optional thumbnail and a play button, and passes taps to the adapter's click callback. The text
 * and image fields are looked up from itemView in field initializers, which run after the
 * superclass constructor has inflated the layout; the play button is looked up in the constructor
 * body. bindViewHolder stores the item, fills the texts, registers this holder as click listener,
 * hands the image to displayImage and then sets play-button visibility. onClick reads the stored
 * item, so a row must be bound before it can report a tap.
 */
package com.pribedor.android.adapters.holders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.ui.view.AdjustableImageView;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.TextUtils;

public class BookmarkNewsViewHolder extends BookmarkViewHolder implements View.OnClickListener {

    /**
     * Play button, shown for VIDEO_NEWS bookmarks or for any bookmark whose additional info or
     * video URL points at YouTube.
     */
    ImageView mPlayBtn;

    AdjustableImageView thumbnail = (AdjustableImageView) itemView.findViewById(R.id.news_thumbnail);
    TextView title = (TextView) itemView.findViewById(R.id.news_title);
    TextView url = (TextView) itemView.findViewById(R.id.news_url);
    View container = itemView.findViewById(R.id.news_container);
    View imageContainer = itemView.findViewById(R.id.image_container);

    /**
     * Last bound item; onClick passes it to the callback, so after recycling it always matches
     * what the row shows.
     */
    BookmarkItem item;
    /**
     * May be null, in which case onClick ignores taps.
     */
    BookmarksAdapter.IOnItemClick clickListener;
    boolean overlay;

    Context context;

    public BookmarkNewsViewHolder(ViewGroup parent, BookmarksAdapter.IOnItemClick clickListener, boolean overlay) {
        super(parent, R.layout.i_simple_bookmark);
        this.context = parent.getContext();
        this.clickListener = clickListener;
        this.overlay = overlay;
        mPlayBtn = (ImageView) itemView.findViewById(R.id.play_btn);
    }

    @Override
    public void bindViewHolder(BookmarkItem item, @Nullable DisplayImageOptions options, int position) {
        // Fails fast on null so the switch, the image logic and onClick never work with a missing
        // item.
        if(item == null) {
            throw new NullPointerException("Bookmark item should not be null");
        }

        this.item = item;
        this.title.setText(item.getTitle());

        // SNH shows the description, EVENT formats its additional info as an event date, RANKING
        // formats the creation time, and every other type shows the additional info unchanged.
        switch (item.getType()) {
            case SNH:
                this.url.setText(item.getDescription());
                break;
            case EVENT:
                this.url.setText(TextUtils.formatDateForEvent(item.getAdditionalInfo()));
                break;
            case RANKING:
                this.url.setText(TextUtils.formatDateForRanking(item.getCreated()));
                break;
            default:
                this.url.setText(item.getAdditionalInfo());
                break;
        }

        // The same listener is set on both views on every bind; onClick tells them apart by view
        // id.
        itemView.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);

        displayImage(item, options);

        // Either condition is enough: a NEWS item whose video URL contains "youtu.be" still shows
        // the button.
        boolean isVideoType = item.getType().equals(BookmarkItem.Type.VIDEO_NEWS);
        boolean isYoutube = containsYoutube(item.getAdditionalInfo(), item.getVideoUrl());
        mPlayBtn.setVisibility(isVideoType || isYoutube ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true at the first argument that is not empty by TextUtils.isEmpty and contains
     * "youtube.com" or "youtu.be"; with no match, or no arguments, returns false.
     */
    private boolean containsYoutube(String... items) {
        for(String item: items) {
            if(!TextUtils.isEmpty(item) && (item.contains("youtube.com") || item.contains("youtu.be"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hides the thumbnail and its container only when the picture URL is empty and the type is
     * JOB, SNH, NEWS, SIMPLE_NEWS or FEATURED_NEWS. Any other type keeps the image area visible
     * even with an empty URL and still asks the loader to display it, with -1 as the placeholder
     * argument. Protected so a subclass can change this.
     */
    protected void displayImage(BookmarkItem item, DisplayImageOptions options) {
        if(TextUtils.isEmpty(item.getPictureUrl()) && (item.getType() == BookmarkItem.Type.JOB || item.getType() == BookmarkItem.Type.SNH || item.getType() == BookmarkItem.Type.NEWS || item.getType() == BookmarkItem.Type.SIMPLE_NEWS || item.getType() == BookmarkItem.Type.FEATURED_NEWS)) {
            thumbnail.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            thumbnail.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(item.getPictureUrl(), -1, thumbnail, true);
        }
    }

    @Deprecated
    private int getPlaceholderResource(BookmarkItem item) {
        int resource = 0;
        switch (item.getType()) {
            case EVENT:
                resource = R.drawable.ic_loading_event;
                break;
            case RANKING:
                resource = R.drawable.ic_loading_ranking;
                break;
            case SYNDICATE:
                resource = R.drawable.ic_loading_syndicate;
                break;
            case NEWS:
                resource = R.drawable.ic_loading_news_small;
                break;
            case FIRM:
                resource = R.drawable.firm_placeholder;
                break;
        }

        return resource;
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null) {
            switch (v.getId()) {
                case R.id.news_container:
                    clickListener.onItemClicked(item, false);
                    break;
                case R.id.play_btn:
                    clickListener.onItemClicked(item, true);
                    break;
            }
        }
    }
}
