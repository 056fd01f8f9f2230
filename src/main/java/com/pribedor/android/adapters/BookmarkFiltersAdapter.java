/*
 * Lists bookmark filter items, marks the ones matching a BookmarkItem.Type as selected and reports
 * taps to an IOnItemClick listener. The items live in a BookmarkFiltersWrapper, and setData
 * replaces them and reapplies the selection for the stored mType, so a selection survives
 * reloading the data. mType is package-visible so BookmarkFiltersAdapter$$BundleRetainer can save
 * it to and restore it from a Bundle. Taps are detected by a touch listener attached at each bind
 * rather than a click listener.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.pribedor.android.adapters.holders.BookmarkFilterViewHolder;
import com.pribedor.android.adapters.items.BookmarkFilterItem;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.wrappers.BookmarkFiltersWrapper;

import java.util.ArrayList;

/**
 * Adapter for bookmark filter selection.
 */
public class BookmarkFiltersAdapter extends RecyclerView.Adapter<BookmarkFilterViewHolder> {

    private IOnItemClick mOnItemClickListener;

    private BookmarkFiltersWrapper mFiltersWrapper;

    /**
     * Last type passed to deselectAllFilters; with the default UNDEFINED, only items whose type is
     * UNDEFINED are selected.
     */
    BookmarkItem.Type mType = BookmarkItem.Type.UNDEFINED;

    @Override
    public BookmarkFilterViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BookmarkFilterViewHolder(parent, mOnItemClickListener);
    }

    public BookmarkFiltersAdapter(IOnItemClick clickListener) {
        mOnItemClickListener = clickListener;
        mFiltersWrapper = new BookmarkFiltersWrapper();
    }

    @Override
    public void onBindViewHolder(final BookmarkFilterViewHolder holder, final int position) {
        final BookmarkFilterItem filterItem = getItem(position);
        holder.bindViewHolder(filterItem, position, getItemCount());
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {

            private float startX;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
                // listener; MOVE and other unhandled actions return false.
                boolean result = true;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) ev.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reads getAdapterPosition at tap time instead of the bound position,
                        // which can be stale after the items change.
                        clickItem(holder, holder.getAdapterPosition());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancel, e.g. when a parent takes over the gesture, still counts as a
                        // tap if the finger moved less than 75 px horizontally: down at 100 and
                        // cancel at 160 gives 60 and clicks, while cancel at 200 gives 100 and
                        // does not.
                        if (Math.abs(startX - ev.getX()) < 75) {
                            clickItem(holder, holder.getAdapterPosition());
                        } else {
                            result = false;
                        }
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
    }

    private void clickItem(BookmarkFilterViewHolder holder, int position) {
        // Skips holders no longer tied to an adapter position; only the tapped holder is marked,
        // and the other items' selection flags are left unchanged here.
        if (position != RecyclerView.NO_POSITION) {
            // notify listener
            mOnItemClickListener.onItemClicked(getItem(position));
            // mark item as selected
            holder.onSelect();
        }
    }

    private BookmarkFilterItem getItem(final int position) {
        return mFiltersWrapper.getBookmarkFilters().get(position);
    }

    @Override
    public int getItemCount() {
        return mFiltersWrapper.getBookmarkFilters().size();
    }

    /**
     * @param list filter items to display
     */
    public void setData(final ArrayList<BookmarkFilterItem> list) {
        insertItems(list);
    }

    /**
     * Marks only the filters of the given type as selected
     *
     * @param type the type to select
     */
    public void deselectAllFilters(final BookmarkItem.Type type) {
        mType = type;
        Stream.of(mFiltersWrapper.getBookmarkFilters())
                .forEach(item -> item.setSelected(item.getType().equals(type)));
        notifyDataSetChanged();
    }

    private void insertItems(ArrayList<BookmarkFilterItem> list) {
        mFiltersWrapper.setBookmarkFilters(list);
        // Reapplies the stored type so the new items show the current selection.
        deselectAllFilters(mType);
        notifyDataSetChanged();
    }

    public interface IOnItemClick {
        void onItemClicked(BookmarkFilterItem item);
    }
}
