package org.zakariya.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the unserved zakariya stickyheaders library: an adapter of sections, each an
 * optional header followed by its items, laid end to end on the adapter positions. Subclasses
 * describe the sections and make and bind the header and item holders.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Adapter position at which each section starts, plus the total count at the end; rebuilt
     * after a notify call.
     */
    private int[] mSectionStarts;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    /** The app's sections have no footers; this stand-in lays none out. */
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public int getSectionHeaderUserType(int sectionIndex) {
        return 0;
    }

    public int getSectionItemUserType(int sectionIndex, int itemIndex) {
        return 0;
    }

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerUserType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemUserType);

    public void notifyAllSectionsDataSetChanged() {
        mSectionStarts = null;
        notifyDataSetChanged();
    }

    /**
     * Rebinds one section whose items changed, inserting or removing rows at its end when its size
     * changed.
     */
    public void notifySectionDataSetChanged(int sectionIndex) {
        int[] old = sectionStarts();
        int start = old[sectionIndex];
        int oldCount = old[sectionIndex + 1] - start;
        mSectionStarts = null;
        int[] starts = sectionStarts();
        int newCount = starts[sectionIndex + 1] - starts[sectionIndex];
        notifyItemRangeChanged(start, Math.min(oldCount, newCount));
        if (newCount > oldCount) {
            notifyItemRangeInserted(start + oldCount, newCount - oldCount);
        } else if (newCount < oldCount) {
            notifyItemRangeRemoved(start + newCount, oldCount - newCount);
        }
    }

    private int[] sectionStarts() {
        if (mSectionStarts == null) {
            int sections = getNumberOfSections();
            mSectionStarts = new int[sections + 1];
            for (int s = 0; s < sections; s++) {
                // A header takes one row here, while the library also gives each header a ghost
                // row under the sticky header, so positions here run shorter.
                mSectionStarts[s + 1] = mSectionStarts[s] + (doesSectionHaveHeader(s) ? 1 : 0) + getNumberOfItemsInSection(s);
            }
        }
        return mSectionStarts;
    }

    int getSectionForAdapterPosition(int position) {
        int[] starts = sectionStarts();
        int section = 0;
        while (position >= starts[section + 1]) {
            section++;
        }
        return section;
    }

    /** Adapter position of the section's header, or -1 if there is no such section or header. */
    int getAdapterPositionForSectionHeader(int sectionIndex) {
        int[] starts = sectionStarts();
        return sectionIndex < starts.length - 1 && doesSectionHaveHeader(sectionIndex) ? starts[sectionIndex] : -1;
    }

    @Override
    public int getItemCount() {
        int[] starts = sectionStarts();
        return starts[starts.length - 1];
    }

    /** The row kind is in the low bit, the subclass's user type above it. */
    @Override
    public int getItemViewType(int position) {
        int section = getSectionForAdapterPosition(position);
        int index = indexInSection(section, position);
        return index < 0
                ? getSectionHeaderUserType(section) << 1 | TYPE_HEADER
                : getSectionItemUserType(section, index) << 1 | TYPE_ITEM;
    }

    /** The item's index in its section, -1 for the section's header. */
    private int indexInSection(int section, int position) {
        int index = position - sectionStarts()[section];
        return doesSectionHaveHeader(section) ? index - 1 : index;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (viewType & 1) == TYPE_HEADER
                ? onCreateHeaderViewHolder(parent, viewType >> 1)
                : onCreateItemViewHolder(parent, viewType >> 1);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = getSectionForAdapterPosition(position);
        int index = indexInSection(section, position);
        if (index < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section, getSectionHeaderUserType(section));
            return;
        }
        onBindItemViewHolder((ItemViewHolder) holder, section, index, getSectionItemUserType(section, index));
    }
}
