/*
 * Lists investor interest groups in a RecyclerView, binding each with the tags the user has
 * already chosen and reporting finished loads to a listener. The item list is static, so all
 * instances share it. onDataLoaded adopts the loaded list only while the shared list is empty;
 * otherwise it keeps the existing items. Either way it collapses every item before refreshing.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.InvestorInterestsViewHolder;
import com.pribedor.android.model.InvestorInterestItem;
import com.pribedor.android.model.Tag;
import com.pribedor.android.ui.fragment.InvestorInterestsFragment;

import java.util.ArrayList;

public class InvestorInterestsAdapter extends RecyclerView.Adapter<InvestorInterestsViewHolder> {

    private static ArrayList<InvestorInterestItem> mItems = new ArrayList<>();
    private InvestorInterestsFragment.OnLoadingListener mListener;
    private IOnItemClick mOnItemClick;
    private ArrayList<Tag> mSelectedTags = new ArrayList<>();

    public InvestorInterestsAdapter(ArrayList<Tag> tags, InvestorInterestsFragment.OnLoadingListener listener, IOnItemClick onItemClick) {
        mListener = listener;
        mOnItemClick = onItemClick;
        // The selected-tag list is held by reference, so later binds see changes the caller makes
        // to it.
        mSelectedTags = tags;
    }

    @Override
    public InvestorInterestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvestorInterestsViewHolder(parent, mOnItemClick);
    }

    @Override
    public void onBindViewHolder(InvestorInterestsViewHolder holder, int position) {
        holder.bindViewHolder(getItem(position), mSelectedTags);
    }

    private InvestorInterestItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    public void onDataLoaded(ArrayList<InvestorInterestItem> obtainedItems) {
        if (mItems.size() == 0) {
            mItems = obtainedItems;
        }
        for (InvestorInterestItem item :
                mItems) {
            item.setExpanded(false);
        }
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onLoadingFinished();
        }
    }

    /**
     * Emptying the shared list lets the next onDataLoaded adopt freshly loaded items.
     */
    public void clear() {
        mItems.clear();
    }

    public interface IOnItemClick {
        void onClick(Tag tag);
    }
}
