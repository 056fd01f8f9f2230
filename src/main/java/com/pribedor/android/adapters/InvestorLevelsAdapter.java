/*
 * Shows investor levels in a RecyclerView that stays empty until onDataLoaded supplies them.
 * Clicks go to a listener that also receives a wizard progress listener.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.InvestorLevelsViewHolder;
import com.pribedor.android.adapters.items.InvestorLevelItem;
import com.pribedor.android.ui.fragment.InvestorLevelsFragment;

import java.util.ArrayList;

public class InvestorLevelsAdapter extends RecyclerView.Adapter<InvestorLevelsViewHolder> {

    private ArrayList<InvestorLevelItem> mLevels = new ArrayList<>();
    private IOnItemClick mOnItemClickListener;
    private InvestorLevelsFragment.OnLoadingListener mLoadingListener;

    public InvestorLevelsAdapter(IOnItemClick listener, InvestorLevelsFragment.OnLoadingListener loadingListener) {
        mOnItemClickListener = listener;
        mLoadingListener = loadingListener;
    }

    @Override
    public InvestorLevelsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvestorLevelsViewHolder(parent, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(InvestorLevelsViewHolder holder, int position) {
        // Along with the level, the holder gets the row position.
        holder.bindViewHolder(getItem(position), position);
    }

    private InvestorLevelItem getItem(int position) {
        return mLevels.get(position);
    }

    @Override
    public int getItemCount() {
        return mLevels.size();
    }

    public void onDataLoaded(ArrayList<InvestorLevelItem> obtainedItems) {
        // Takes the caller's list itself rather than a copy, then refreshes and reports that
        // loading finished. The loading listener must be non-null here.
        mLevels = obtainedItems;
        notifyDataSetChanged();
        mLoadingListener.onLoadingFinished();
    }

    public interface IOnItemClick {
        /**
         * Implementers receive the clicked level plus a progress listener from the wizard.
         */
        void onItemClick(InvestorLevelItem item, WizardAdapter.IProgressListener progressListener);
    }
}
