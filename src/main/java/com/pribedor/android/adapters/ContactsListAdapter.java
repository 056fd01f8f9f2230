/*
 * Shows contacts from ContactsStorage with sticky first-letter headers and a progress row at the
 * end. The adapter registers itself with the storage when constructed. Refreshing and loading more
 * are delegated to the storage through updateItems and loadMoreContacts, each with a callback. Row
 * count, view types and items are read from the storage's current contacts on every call. The
 * progress row sits at the index equal to that size, where getItem returns null.
 */
package com.pribedor.android.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.ContactsListHeaderViewHolder;
import com.pribedor.android.adapters.holders.ContactsListViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.components.contact.ContactsStorage;
import com.pribedor.android.model.ContactsItem;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class ContactsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<ContactsListHeaderViewHolder> {

    private static final int CONTACT_VIEW_TYPE = 0;
    private static final int PROGRESS_VIEW_TYPE = 1;

    private IOnItemClick mOnItemClickListener;
    private ContactsStorage storage;
    /**
     * Passed to each contact holder when it is created.
     */
    private boolean onlyTiMembers;

    public ContactsListAdapter(ContactsStorage storage, IOnItemClick iOnItemClick, boolean onlyTiMembers) {
        this.storage = storage;
        // Registers this adapter with the storage, which keeps a reference to it.
        this.storage.addListener(this);
        this.onlyTiMembers = onlyTiMembers;
        this.mOnItemClickListener = iOnItemClick;
    }

    @Nullable
    private ContactsItem getItem(int position) {
        // The position equal to the list size is the progress row and yields null. Every other
        // position indexes the current contacts directly.
        return storage.getCurrentContacts().size() == position ? null : storage.getCurrentContacts().get(position);
    }

    @Override
    public long getHeaderId(int position) {
        final ContactsItem contactsItem = getItem(position);
        // The header id is the code of the upper-cased first character, so "anna" gives 'A', which
        // is 65. Adjacent contacts with the same initial share one header. The progress row and
        // contacts without a name get -1.
        return contactsItem!= null && contactsItem.getName() != null ? contactsItem.getName().toUpperCase().charAt(0) : -1;
    }

    @Override
    public ContactsListHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new ContactsListHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(ContactsListHeaderViewHolder holder, int position) {
        final ContactsItem item = getItem(position);
        if (item != null) {
            // The header text is the upper-cased first letter, matching the grouping in
            // getHeaderId. The progress row gets no binding.
            final String header = item.getName().substring(0, 1).toUpperCase();
            holder.bindViewHolder(header);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case CONTACT_VIEW_TYPE:
                holder = new ContactsListViewHolder(parent, mOnItemClickListener, onlyTiMembers);
                break;
            case PROGRESS_VIEW_TYPE:
            // Any unknown view type falls back to a progress holder.
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                holder = new ProgressViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case CONTACT_VIEW_TYPE:
                final ContactsItem item = getItem(position);
                ((ContactsListViewHolder)holder).bindViewHolder(item);
                break;
            default:
                ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
                // The spinner is visible only while the storage reports that more contacts can be
                // loaded.
                if (storage.isLoadMore()) {
                    ((ProgressViewHolder)holder).progressBar.setVisibility(View.VISIBLE);
                } else {
                    ((ProgressViewHolder)holder).progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the progress item, so the count is never below 1.
        return storage.getCurrentContacts().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < storage.getCurrentContacts().size()?CONTACT_VIEW_TYPE:PROGRESS_VIEW_TYPE;
    }

    public void updateItems(ContactsStorage.ContactsStorageInterface callback) {
        storage.updateContacts(callback);
    }

    public void loadMoreContacts(ContactsStorage.ContactsStorageInterface callback) {
        storage.loadMoreContacts(callback);
    }

    public interface IOnItemClick {
        void onItemClicked(ContactsItem item);
        void onInviteButtonClicked(ContactsItem item);
        void onCheckClicked(ContactsItem item, boolean isChecked);
    }

}
