/*
 * Binds one news card of the feed: a title with an optional coloured tag prefix, a thumbnail, an
 * additional-info line, a tag colour strip and a nested list of mentioned items. bindViewHolder
 * checks that the item is a FeedNewsItem and stores it in newsItem. populateContent then lays out
 * the card, and the mentioned list is either filled or emptied. Video and featured items may hide
 * the info line and pin the title to the bottom. Other items hide the thumbnail when none is
 * given. Taps on the item view go to the item click listener, with a flag for YouTube play-button
 * taps.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.decorators.BottomItemDecorator;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.SpanModel;
import com.pribedor.android.utils.TextUtils;

public class FeedNewsViewHolder extends FeedActionableViewHolder implements View.OnClickListener {

    /**
     * Set by bindViewHolder and read by populateContent, getTitle, setItemTagColor and onClick; it
     * is null until the first bind, which onClick checks.
     */
    private FeedNewsItem newsItem;
    ImageView thumbnail;
    TextView title;
    private TextView url;
    View container;
    RecyclerView mentionedRecyclerView;
    View mentionedDivider;
    View tagColorView;
    private FeedAdapter.IOnItemClick itemClickListener;
    private FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;
    DisplayImageOptions displayImageOptions;
    /**
     * Passed to every mentioned-list adapter; this class never assigns it, so it stays 0 unless
     * set from elsewhere.
     */
    protected int itemType;
    /**
     * showMentioned gates the nested list, and showTag gates both the title prefix and the colour
     * strip; showTag starts false, so tags show only once it is set.
     */
    protected boolean showMentioned = true;
    protected boolean showTag;

    public FeedNewsViewHolder(ViewGroup container, int itemLayoutResId, FeedAdapter.IOnItemClick itemClickListener,
                              FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        super(container, itemLayoutResId);
        thumbnail = (ImageView) itemView.findViewById(R.id.news_thumbnail);
        title = (TextView) itemView.findViewById(R.id.news_title);
        url = (TextView) itemView.findViewById(R.id.news_url);
        this.container = itemView.findViewById(R.id.news_container);
        mentionedRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_mentioned);
        // The nested list keeps a fixed size and does not scroll on its own, so it lays out fully
        // inside the outer feed.
        mentionedRecyclerView.setHasFixedSize(true);
        mentionedRecyclerView.setNestedScrollingEnabled(false);
        mentionedRecyclerView.addItemDecoration(new BottomItemDecorator(itemView.getResources().getDimensionPixelSize(R.dimen.pref_half_margin)));
        mentionedDivider = itemView.findViewById(R.id.view_mentioned_divider);
        tagColorView = itemView.findViewById(R.id.view_tag_color);
        this.itemClickListener = itemClickListener;
        this.mentionedClickListener = mentionedClickListener;
        itemView.setOnClickListener(this);
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(getLogoPlaceholderRes())
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public void bindViewHolder(FeedItem item, @Nullable DisplayImageOptions options, int avatarPlaceHolder) {
        super.bindViewHolder(item, options, avatarPlaceHolder);
        // A wrong item type fails with a message naming its real class; a null item fails
        // instanceof and then throws NullPointerException at getClass.
        if (!(item instanceof FeedNewsItem)) {
            throw new ClassCastException("Can not cast " + item.getClass().getSimpleName() + " to FeedNewsItem");
        }
        newsItem = (FeedNewsItem) item;
        // newsItem must be assigned first, because populateContent's helpers read the field rather
        // than their argument.
        populateContent(newsItem);
        // Video cards get a dp4 bottom margin under the info line when mentioned items follow,
        // else dp18.
        int urlMarginBottom = newsItem.hasMentioned() ? R.dimen.dp4 : R.dimen.dp18;
        if (isVideo(newsItem)) {
            ((RelativeLayout.LayoutParams) url.getLayoutParams()).bottomMargin = itemView.getResources().getDimensionPixelSize(urlMarginBottom);
            // The params object was changed in place, so a layout pass must be requested for the
            // new margin to apply.
            url.requestLayout();
        }
        if (newsItem.hasMentioned() && showMentioned) {
            populateMentioned(newsItem);
            mentionedRecyclerView.setVisibility(View.VISIBLE);
            mentionedDivider.setVisibility(View.VISIBLE);
        } else {
            // A fresh empty adapter clears mentions left over from the item this recycled holder
            // showed before; the divider goes INVISIBLE and keeps its space, while the list goes
            // GONE.
            mentionedRecyclerView.setAdapter(new FeedMentionedInNewsAdapter(mentionedClickListener, itemType));
            mentionedRecyclerView.setVisibility(View.GONE);
            mentionedDivider.setVisibility(View.INVISIBLE);
        }
    }

    private void populateMentioned(FeedNewsItem item) {
        // A new adapter is built on every bind. It is reached only when hasMentioned is true, and
        // the meta data and mentioned chain is read without null checks.
        FeedMentionedInNewsAdapter mentionedInNewsAdapter = new FeedMentionedInNewsAdapter(mentionedClickListener, itemType);
        mentionedInNewsAdapter.setData(item.getMetaData().getMentioned().getItems(), item.getMetaData().getMentioned().getTitle());
        mentionedRecyclerView.setAdapter(mentionedInNewsAdapter);
    }

    private void populateContent(FeedNewsItem item) {
        // The SPANNABLE buffer type keeps the styling span that getTitle may attach.
        title.setText(getTitle(), TextView.BufferType.SPANNABLE);
        setItemTagColor();
        if (isVideo(item)) {
            displayImage(newsItem);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            // Both branches reset the bottom margin and the bottom rule, because the same params
            // persist across reuse. With no info text, the line is hidden and the title is pinned
            // to the parent bottom. Otherwise the pin is removed by rule value 0.
            if (TextUtils.isEmpty(newsItem.getAdditionalInfo())) {
                url.setVisibility(View.GONE);
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin));
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                url.setText(newsItem.getAdditionalInfo());
                url.setVisibility(View.VISIBLE);
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
            title.setLayoutParams(layoutParams);
        } else {
            // Non-video cards without a thumbnail URL drop the image view entirely instead of
            // showing the placeholder.
            if (TextUtils.isEmpty(newsItem.getThumbnail())) {
                thumbnail.setVisibility(View.GONE);
            } else {
                displayImage(newsItem);
                thumbnail.setVisibility(View.VISIBLE);
            }
            url.setText(newsItem.getAdditionalInfo());
        }
    }

    /**
     * Video and featured news share the same video-style layout.
     */
    private boolean isVideo(FeedNewsItem item) {
        return item.getType() == FeedItem.Type.VIDEO_NEWS
                || item.getType() == FeedItem.Type.FEATURED_NEWS;
    }

    private void setItemTagColor() {
        // The strip shows only when the item has a tag, the layout contains the strip view, and
        // showTag is on; otherwise an existing strip is made INVISIBLE.
        if (newsItem.getMetaData() != null && newsItem.getMetaData().hasTag() && tagColorView != null && showTag) {
            // A malformed colour string leaves the strip black.
            int color = Color.BLACK;
            try {
                color = Color.parseColor(newsItem.getMetaData().getTag().getColor());
            } catch (Exception e) {
                e.printStackTrace();
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagColorView.getLayoutParams();
            // With mentions the strip ends at the bottom of the mentioned list; otherwise it runs
            // to the parent's bottom.
            if (newsItem.hasMentioned()) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.recycler_mentioned);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            tagColorView.setBackgroundColor(color);
            tagColorView.setVisibility(View.VISIBLE);
        } else if (tagColorView != null){
            tagColorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a tag titled "Tech" and a news title "New phone", the text becomes "Tech • New phone".
     * The "Tech • " prefix is passed with the tag colour to changeSubtextStyleSpan for styling.
     * Without a tag, the plain title is returned.
     */
    private CharSequence getTitle() {
        CharSequence sequence;
        if (newsItem.getMetaData() != null && newsItem.getMetaData().hasTag()
                && showTag) {
            String tag = newsItem.getMetaData().getTag().getTitle() + " " + "\u2022" + " ";
            String title = tag + newsItem.getTitle();
            SpanModel spanModel = new SpanModel(tag, null, newsItem.getMetaData().getTag().getColor(), 0f);
            sequence = TextUtils.changeSubtextStyleSpan(itemView.getContext(), title, spanModel);
        } else {
            sequence = newsItem.getTitle();
        }
        return sequence;
    }

    /**
     * Subclasses can override this and getLogoPlaceholderRes to change how and with which
     * placeholder the thumbnail loads.
     */
    protected void displayImage(FeedNewsItem newsItem) {
        ImageLoaderHelper.displayImage(newsItem.getThumbnail(), getLogoPlaceholderRes(), thumbnail);
    }

    public int getLogoPlaceholderRes() {
        return R.drawable.ic_loading_news_small;
    }

    @Override
    public void onClick(View v) {
        if (newsItem != null) {
            itemClickListener.onNewsClicked(newsItem, checkYoutube(v));
        }
    }

    /**
     * True only when the clicked view has the play_btn id and the item has a video URL containing
     * youtube or youtu.be. For example, youtu.be/abc tapped through play_btn gives true, while the
     * same item tapped on the plain card gives false.
     */
    private boolean checkYoutube(View v) {
        return v.getId() == R.id.play_btn
                && !TextUtils.isEmpty(newsItem.getVideoUrl())
                && (newsItem.getVideoUrl().contains("youtube") || newsItem.getVideoUrl().contains("youtu.be"));
    }
}
