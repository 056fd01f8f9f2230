package com.pribedor.android.adapters;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.pribedor.android.adapters.holders.InvestorTypeChildViewHolder;
import com.pribedor.android.adapters.holders.InvestorTypeParentViewHolder;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;
import com.pribedor.android.adapters.wrappers.InvestorTypesWrapper;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.ui.fragment.InvestorTypesFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvestorTypesAdapter extends ExpandableRecyclerAdapter<InvestorTypeParentViewHolder, InvestorTypeChildViewHolder>  {

    private IOnParentItemClick mOnParentClickListener;
    private IOnChildItemClick mOnChildClickListener;
    private InvestorTypesFragment.OnLoadingListener mListener;
    /**
     * Stays null until setData, so getParentItems and composeParentItem(String) must not run
     * before setData.
     */
    InvestorTypesWrapper mTypesWrapper;

    /**
     * parentItemList is passed to the expandable base adapter as the first tree to show.
     */
    public InvestorTypesAdapter(@NonNull List<InvestorTypeParentItem> parentItemList, IOnParentItemClick onParentItemClick, IOnChildItemClick childItemClick, InvestorTypesFragment.OnLoadingListener listener) {
        super(parentItemList);
        mOnChildClickListener = childItemClick;
        mOnParentClickListener = onParentItemClick;
        mListener = listener;
    }

    /**
     * Creates a new parent view holder.
     *
     * @param parentViewGroup  ViewGroup into which the new View will be added
     *                        after it is bound to an adapter position.
     * @return A new parent ViewHolder.
     */
    @Override
    public InvestorTypeParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return new InvestorTypeParentViewHolder(parentViewGroup, mOnParentClickListener);
    }

    @Override
    public InvestorTypeChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return new InvestorTypeChildViewHolder(childViewGroup, mOnChildClickListener);
    }

    @Override
    public void onBindParentViewHolder(InvestorTypeParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        InvestorTypeParentItem item = (InvestorTypeParentItem) parentListItem;
        parentViewHolder.bindViewHolder(item);
    }

    @Override
    public void onBindChildViewHolder(InvestorTypeChildViewHolder childViewHolder, int position, Object childListItem) {
        InvestorTypeChildItem item = (InvestorTypeChildItem) childListItem;
        childViewHolder.bindViewHolder(item);
    }

    public void setData(InvestorTypesWrapper wrapper) {
        mTypesWrapper = wrapper;
        this.setNewItems(mTypesWrapper.getTopItems());
        mListener.onLoadingFinished();
    }

    /**
     * To be invoked if needed to rebuild adapter tree.
     * @param title Specifies an item's title (name).
     * @param code Specifies an item's code.
     * @param parentCode Specifies a code of parent.
     */
    public void composeParentItem(String title, String code, String parentCode) {
        // The new parent holds the children whose type matches code. Each child is collapsed
        // before the tree is replaced by this one parent.
        InvestorTypeParentItem item = new InvestorTypeParentItem(title, code, parentCode,
                getParentItems(code), true, true);

        for (InvestorTypeChildItem childItem :
                item.getItems()) {
            childItem.setExpanded(false);
        }

        this.setNewItems(item);
    }

    /**
     * To be invoked if needed to rebuild adapter tree.
     * @param parentCode Specifies a code of parent. If absent goes to root.
     */
    public void composeParentItem(String parentCode) {
        ArrayList<InvestorTypeParentItem> parentItems;

        // A null result means the parent code matched nothing, and the tree falls back to the
        // top-level items.
        parentItems = DataWrapper.getItemByParentCode(parentCode, mTypesWrapper);
        if (parentItems == null) {
            this.setNewItems(mTypesWrapper.getTopItems());
        } else {
            this.setNewItems(parentItems);
        }
    }

    /**
     * Replaces the whole tree: the old rows animate out and the new ones in.
     */
    @SuppressWarnings("unchecked")
    private void setNewItems(List<InvestorTypeParentItem> items) {
        List<InvestorTypeParentItem> parents = (List<InvestorTypeParentItem>) getParentItemList();
        int oldCount = parents.size();
        parents.clear();
        notifyParentItemRangeRemoved(0, oldCount);
        parents.addAll(items);
        notifyParentItemRangeInserted(0, items.size());
    }

    private void setNewItems(InvestorTypeParentItem item) {
        setNewItems(Collections.singletonList(item));
    }

    private ArrayList<InvestorTypeChildItem> getParentItems(String code) {
        return DataWrapper.findChildrenOfType(code, mTypesWrapper.getChildren());
    }

    public interface IOnChildItemClick {
        void onItemClick(InvestorTypeChildItem item, WizardAdapter.IProgressListener listener);
    }

    public interface IOnParentItemClick {
        void onItemClick(InvestorTypeParentItem item, WizardAdapter.IProgressListener listener, boolean isForward);
    }
}
