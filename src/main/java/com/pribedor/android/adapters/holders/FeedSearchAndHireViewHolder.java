/*
 * Binds a job item as a title, optionally prefixed with a coloured tag name, plus a subtitle and a
 * tag colour bar. When the item names a firm, it also shows a one-entry row linking to that firm.
 * showTag and showMentioned are fixed per holder at construction and decide on every bind whether
 * the tag decoration and the firm row appear. Row taps go to the feed click listener with the
 * item's own type, while a tap on the firm entry goes to the mentioned click listener.
 */
package com.pribedor.android.adapters.holders;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.FeedMentionedJobAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.utils.SpanModel;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedSearchAndHireViewHolder extends FeedActionableViewHolder {
    private final RecyclerView mentionedRecycler;
    private final View tagColorView;
    private FeedAdapter.IOnItemClick itemClickListener;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private View dividerView;
    /**
     * These defaults are always overwritten by the constructor.
     */
    private boolean showTag = true;
    private boolean showMentioned = true;


    FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;


    public FeedSearchAndHireViewHolder(ViewGroup container,
                                       FeedAdapter.IOnItemClick itemclickListener,
                                       FeedAdapter.OnFeedActionListener feedActionListener,
                                       FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener,
                                       boolean showTag, boolean showMentioned) {
        super(container, R.layout.i_feed_snh);
        this.showTag = showTag;
        this.showMentioned = showMentioned;
        this.feedActionListener = feedActionListener;
        this.itemClickListener = itemclickListener;
        this.mentionedClickListener = mentionedClickListener;

        titleTextView = (TextView) itemView.findViewById(R.id.snh_title);
        subtitleTextView = (TextView) itemView.findViewById(R.id.snh_subtitle);
        mentionedRecycler = (RecyclerView) itemView.findViewById(R.id.mentioned_recycler);
        dividerView = itemView.findViewById(R.id.view_mentioned_divider);
        tagColorView = itemView.findViewById(R.id.view_tag_color);
    }

    @Override
    public void bindViewHolder(final FeedItem feedItem, @Nullable DisplayImageOptions options, int position) {
        // The item must be a FeedJobItem or the cast throws ClassCastException; the row click
        // later also casts it to ISimpleFeedItem.
        super.bindViewHolder(feedItem, options, position);
        final FeedJobItem feedJobItem = (FeedJobItem) feedItem;

        // When showTag is false the colour bar is not touched here, so it keeps the visibility
        // given by the layout.
        if (showTag) {
            setTagColor(feedJobItem.getTagColor());
        }

        titleTextView.setText(getTitle(feedJobItem.getTitle(), feedJobItem.getTagName(), feedJobItem.getTagColor()));
        subtitleTextView.setText(feedJobItem.getAdditionalInfo());


        // The firm row appears only when the firm name is non-empty and showMentioned is true;
        // otherwise both the list and its divider are hidden.
        if (!TextUtils.isEmpty(feedJobItem.getFirmName()) && showMentioned) {
            mentionedRecycler.setVisibility(View.VISIBLE);
            List<NewsMentionedItem> items = new ArrayList<>();
            items.add(new NewsMentionedItem(feedJobItem.getFirmName(), "", feedItem.getUniqueId(), -1, BookmarkItem.Type.FIRM));
            mentionedRecycler.setAdapter(new FeedMentionedJobAdapter(items, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click builds a fresh entry carrying the firm id, so the listener
                    // receives the firm's own id.
                    NewsMentionedItem mentionedItem = new NewsMentionedItem(feedJobItem.getFirmName(), "", feedJobItem.getFirmId(), -1, BookmarkItem.Type.FIRM);
                    mentionedClickListener.onMentionedClicked(mentionedItem);
                }
            }));
            dividerView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space in the layout, while GONE collapses the list
            // entirely.
            dividerView.setVisibility(View.INVISIBLE);
            mentionedRecycler.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so it captures the item currently bound to this
        // recycled row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClicked(feedItem.mType, (ISimpleFeedItem) feedItem);
            }
        });
    }

    /**
     * A value such as "#1E88E5" becomes that colour. An unparseable string makes parseColor throw
     * IllegalArgumentException, which is logged, and the bar is still shown but in black. An empty
     * or null value hides the bar while keeping its space.
     */
    private void setTagColor(String tagColor) {
        if (!TextUtils.isEmpty(tagColor)) {
            int color = Color.BLACK;
            try {
                color = Color.parseColor(tagColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tagColorView.setVisibility(View.VISIBLE);
            tagColorView.setBackgroundColor(color);
        } else {
            tagColorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With tagName "Legal" and title "Partner" this returns "Legal • Partner", with a SpanModel
     * style applied over "Legal • " in tagColor. Without a colour, or with showTag false, the
     * plain title is returned and tagName is ignored.
     */
    private CharSequence getTitle(String title, String tagName, String tagColor) {
        if (!TextUtils.isEmpty(tagColor) && showTag) {
            tagName += " \u2022 ";
            title = tagName + title;
            SpanModel span = new SpanModel(tagName, null, tagColor, 0);
            return TextUtils.changeSubtextStyleSpan(itemView.getContext(), title, span);
        } else {
            return title;
        }
    }


}
