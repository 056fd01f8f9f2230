/*
 * Shows one job row: a title, additional info and, optionally, a row of chips for the firm and a
 * tag. The two constructors differ in how taps reach the caller. One sets a plain click listener
 * on the card once; the other keeps an item click listener that each bind wraps around the bound
 * job. Both then run the same view lookup, which also turns swiping off. Each bind fills the
 * texts, then either fills the chip recycler with a firm chip and a tag chip and removes the
 * container's bottom padding, or hides the recycler and restores a base-margin bottom padding.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.FeedMentionedJobAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedJobViewHolder extends FeedActionableViewHolder {

    private TextView mTile;
    private TextView mSubtitle;
    private ImageView firmLogoImageView;
    private AppCompatTextView jobTag;
    private TextView firmTextView;
    private LinearLayout jobContainer;
    private RecyclerView mentionedRecycler;
    private boolean showTag = true;
    /**
     * Only the second constructor can change this; false hides the chip row on every bind.
     */
    private boolean showMentioned = true;
    FeedAdapter.IOnItemClick itemClickListener;
    FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;

    public FeedJobViewHolder(ViewGroup container,
                             @Nullable View.OnClickListener clickListener,
                             FeedAdapter.OnFeedActionListener feedActionListener,
                             FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        super(container, R.layout.i_feed_job);
        // This constructor leaves itemClickListener null, so bind never replaces the listener set
        // on the next line.
        initData(feedActionListener, mentionedClickListener);
        itemView.setOnClickListener(clickListener);
    }

    public FeedJobViewHolder(ViewGroup container,
                             @Nullable FeedAdapter.IOnItemClick clickListener,
                             FeedAdapter.OnFeedActionListener feedActionListener,
                             FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener,
                             boolean showTag,
                             boolean showMentioned) {
        super(container, R.layout.i_feed_job);
        this.showTag = showTag;
        this.showMentioned = showMentioned;
        initData(feedActionListener, mentionedClickListener);
        // A non-null listener makes each bind install a fresh card listener tied to that bind's
        // item; with null, this holder sets no card listener at all.
        itemClickListener = clickListener;
    }

    private void initData(FeedAdapter.OnFeedActionListener feedActionListener,
                          FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener) {
        this.feedActionListener = feedActionListener;
        this.mentionedClickListener = mentionedClickListener;
        mTile = (TextView) itemView.findViewById(R.id.title);
        mSubtitle = (TextView) itemView.findViewById(R.id.subtitle);
        jobTag = (AppCompatTextView) itemView.findViewById(R.id.text_job_tag);
        firmTextView = (TextView) itemView.findViewById(R.id.text_title);
        firmLogoImageView = (ImageView) itemView.findViewById(R.id.image_news);
        mentionedRecycler = (RecyclerView) itemView.findViewById(R.id.mentioned_recycler);
        jobContainer = (LinearLayout) itemView.findViewById(R.id.job_container);
        // A fixed size lets the recycler skip re-measuring itself when its adapter content
        // changes. Nested scrolling is off so the chip row does not take part in the outer list's
        // scrolling.
        mentionedRecycler.setHasFixedSize(true);
        mentionedRecycler.setNestedScrollingEnabled(false);
        // Job rows do not react to the swipe handling of the actionable base holder.
        setSwipeEnabled(false);
    }

    @Override
    public void bindViewHolder(ISimpleFeedItem feedItem) {
        super.bindViewHolder(feedItem);
        // Unchecked cast: anything other than a FeedJobItem throws ClassCastException here.
        final FeedJobItem item = (FeedJobItem) feedItem;
        if (itemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the item's own type rather than a fixed JOB type.
                    itemClickListener.onItemClicked(item.getType(), item);
                }
            });
        }
        mTile.setText(feedItem.getTitle());
        mSubtitle.setText(feedItem.getAdditionalInfo());

        // Both conditions are needed; e.g. an empty firm name takes the else branch even when
        // showMentioned is true.
        if (!TextUtils.isEmpty(item.getFirmName()) && showMentioned) {
            mentionedRecycler.setVisibility(View.VISIBLE);
            List<NewsMentionedItem> items = new ArrayList<>();
            // First chip: the firm name with the job id and no tint.
            items.add(new NewsMentionedItem(item.getFirmName(),
                                            "",
                                            item.getId(),
                                            -1,
                                            BookmarkItem.Type.FIRM));
            // The tag chip takes its tint from the item's colour string; a null or malformed
            // value leaves it at -1, and the chip reuses the FIRM type.
            int tagColor = -1;
            if (!TextUtils.isEmpty(item.getTagColor())) {
                try {
                    // For example, "#FF8800" parses to 0xFFFF8800; input that is not a known
                    // colour name or hex form throws IllegalArgumentException.
                    tagColor = Color.parseColor(item.getTagColor());
                } catch (IllegalArgumentException e) {
                    tagColor = -1;
                }
            }
            // Second chip: the tag name and its parsed colour, again keyed by the job id.
            items.add(new NewsMentionedItem(item.getTagName(),
                                            "",
                                            item.getId(),
                                            tagColor,
                                            BookmarkItem.Type.FIRM));
            mentionedRecycler.setAdapter(
                    new FeedMentionedJobAdapter(items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mentionedClickListener != null) {
                                // The click builds a new firm mention keyed by the firm id, not
                                // the job id that the chips above carry.
                                NewsMentionedItem mentionedItem =
                                        new NewsMentionedItem(item.getFirmName(),
                                                              "",
                                                              item.getFirmId(),
                                                              -1,
                                                              BookmarkItem.Type.FIRM);
                                mentionedClickListener.onMentionedClicked(mentionedItem);
                            }
                        }
                    }));
            // With the chip row visible, the container has no bottom padding; the else branch puts
            // base_margin back at the bottom.
            jobContainer.setPadding(0, 0, 0, 0);
        } else {
            jobContainer.setPadding(0,
                                    0,
                                    0,
                                    jobContainer.getContext().getResources().getDimensionPixelSize(
                                            R.dimen.base_margin));
            mentionedRecycler.setVisibility(View.GONE);
        }
    }
}
