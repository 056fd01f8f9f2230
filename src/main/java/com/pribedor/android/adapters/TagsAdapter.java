/*
 * Adapts a Tag list for the TagFlowLayout library. getView builds a new TagViewHolder for each
 * tag, restyles its text view only if setItemStyle has set a text colour, and wires the tap. A
 * chip's selected state comes from DataWrapper.isMutualTag against the mutual list. The ellipsis
 * chip is never marked selected.
 */
package com.pribedor.android.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.TagViewHolder;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * Tag chips of a profile or firm. Tags shared with the user (mutual) show selected. A tap on a
 * tag goes to the OnTagClickListener; a tag named "…" is a show-more control that fires the
 * OnExpandClickListener instead.
 */
public class TagsAdapter extends TagAdapter<Tag> {

    private Context mContext;
    private TagFlowLayout mTagContainer;
    /**
     * Checked against each tag through DataWrapper.isMutualTag; kept as passed.
     */
    private ArrayList<Tag> mMutualTags;
    private OnExpandClickListener mOnExpandClickListener;
    private OnTagClickListener mOnTagClickListener;
    /**
     * Zero until setItemStyle is called. Zero means no styling, and the other three resources are
     * then never read.
     */
    private int mTextColorRes;
    private int mBackgroundRes;
    private int mVerticalPaddingRes;
    private int mHorizontalPaddingRes;

    public TagsAdapter(TagFlowLayout tagFlowLayout,
                       ArrayList<Tag> tags,
                       ArrayList<Tag> mutualTags,
                       OnExpandClickListener expandClickListener,
                       OnTagClickListener tagClickListener,
                       Context context) {
        super(tags);
        mTagContainer = tagFlowLayout;
        mMutualTags = mutualTags;
        mOnExpandClickListener = expandClickListener;
        mOnTagClickListener = tagClickListener;
        mContext = context;
    }

    /**
     * Text colour, background and the vertical and horizontal padding (dimension resources) of
     * every chip; until this is called the chips keep the look of their layout.
     */
    public void setItemStyle(int textColorRes, int backgroundRes, int verticalPaddingRes, int horizontalPaddingRes) {
        mTextColorRes = textColorRes;
        mBackgroundRes = backgroundRes;
        mVerticalPaddingRes = verticalPaddingRes;
        mHorizontalPaddingRes = horizontalPaddingRes;
    }

    @Override
    public View getView(FlowLayout parent, int position, Tag tag) {
        // A new chip on every call, built against mTagContainer rather than the parent argument.
        TagViewHolder holder = new TagViewHolder(mTagContainer);
        holder.bindViewHolder(tag.getName(), position);
        TextView text = (TextView) holder.itemView.findViewById(R.id.tag_text);
        // Only the text colour is tested. Once it is set, the padding ids are resolved right here,
        // so setItemStyle must have been given all four resources.
        if (mTextColorRes != 0) {
            int vertical = mContext.getResources().getDimensionPixelSize(mVerticalPaddingRes);
            int horizontal = mContext.getResources().getDimensionPixelSize(mHorizontalPaddingRes);
            text.setTextColor(ContextCompat.getColor(mContext, mTextColorRes));
            text.setBackgroundResource(mBackgroundRes);
            // Left and right get the same horizontal padding; top and bottom get the same vertical
            // padding.
            text.setPadding(horizontal, vertical, horizontal, vertical);
        }

        // Matched by exact name, the single ellipsis character. That chip never shows as selected
        // and never reaches the tag listener.
        if (tag.getName().equals("…")) {
            text.setOnClickListener(v -> {
                if (mOnExpandClickListener != null) mOnExpandClickListener.onExpandClick();
            });
        } else {
            // For example, a tag that is also in mMutualTags is drawn selected.
            text.setSelected(DataWrapper.isMutualTag(mMutualTags, tag));
            text.setOnClickListener(v -> {
                if (mOnTagClickListener != null) mOnTagClickListener.onTagClicked(tag);
            });
        }
        return holder.itemView;
    }

    public interface OnExpandClickListener {
        void onExpandClick();
    }

    public interface OnTagClickListener {
        void onTagClicked(Tag tag);
    }
}
