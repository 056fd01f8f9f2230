/*
 * Builds the tag chips of one interest group inside a TagFlowLayout, where a tag named with an
 * ellipsis acts as a show-more chip. Ordinary chips take their selected state from the mutual-tag
 * list each time they are built. A tap toggles the tag, drops it from that list when deselected,
 * and reports it to the item click listener. Taps on the show-more chip reach onClick, which
 * forwards them to the expand listener when one is set.
 */
package com.pribedor.android.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.Tag;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class InvestorInterestsTagsAdapter extends TagAdapter<Tag> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<Tag> mTags;
    private ArrayList<Tag> mMutualTags;
    private TagFlowLayout mTagContainer;
    private OnExpandClickListener mOnExpandClickListener;
    private InvestorInterestsAdapter.IOnItemClick mOnClickListener;

    public InvestorInterestsTagsAdapter(Context context,
                                        TagFlowLayout tagFlowLayout,
                                        ArrayList<Tag> tags,
                                        ArrayList<Tag> mutualTags,
                                        OnExpandClickListener expandClickListener,
                                        InvestorInterestsAdapter.IOnItemClick onItemClick) {
        // The same list goes to the base class and into mTags, which getCount and getItem read.
        super(tags);
        mContext = context;
        mTagContainer = tagFlowLayout;
        mTags = tags;
        mMutualTags = mutualTags;
        mOnExpandClickListener = expandClickListener;
        mOnClickListener = onItemClick;
    }

    @Override
    public int getCount() {
        return mTags.size();
    }

    @Override
    public Tag getItem(int position) {
        return mTags.get(position);
    }

    @Override
    public View getView(FlowLayout parent, int position, Tag tag) {
        // attachToRoot is false, so the view gets the container's layout params but is returned
        // unattached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.i_interest_tag, mTagContainer, false);
        TextView tagText = (TextView) view.findViewById(R.id.tag_text);
        tagText.setText(tag.getName());

        if (tag.getName().equals("…")) {
            tagText.setOnClickListener(this);
            tagText.setBackgroundResource(R.drawable.tag_bg_show_more);
            tagText.setTextColor(ContextCompat.getColor(mContext, R.color.filter_selected_bg_color));
        } else {
            // Recomputed on every build, so a rebuilt chip shows what the mutual-tag list says,
            // not an earlier tap.
            tag.setSelected(DataWrapper.isMutualTag(mMutualTags, tag));
            tagText.setSelected(tag.isSelected());

            tagText.setOnClickListener(v -> {
                tag.setSelected(!tag.isSelected());
                // Removing on deselect keeps the list in step with the chip for the next rebuild.
                // Nothing here adds a newly selected tag to it.
                if (!tag.isSelected()) {
                    DataWrapper.removeMutualTag(tag, mMutualTags);
                }
                v.setSelected(tag.isSelected());
                mOnClickListener.onClick(tag);
            });
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (mOnExpandClickListener != null) {
            mOnExpandClickListener.onExpandClick();
        }
    }

    public interface OnExpandClickListener {
        void onExpandClick();
    }
}
