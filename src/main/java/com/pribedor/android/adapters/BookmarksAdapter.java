/*
 * Shows a type-filtered list of bookmarks in a RecyclerView, with one extra progress row at the
 * end. Data arrives through setData, usually from the callback returned by getBookmarksListener.
 * insertItems always stores the list in the wrapper, appending when paging and replacing
 * otherwise. Only when the incoming type equals the selected type does it rebuild the filtered
 * list, refresh the view and toggle the placeholder. The view type is the item type's ordinal, or
 * a fixed constant for the last row, and onCreateViewHolder maps it back to a holder class. Call
 * setSelectedType before results for a new type arrive, or they are stored but not shown.
 */
package com.pribedor.android.adapters;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.BookmarkJobViewHolder;
import com.pribedor.android.adapters.holders.BookmarkNewsViewHolder;
import com.pribedor.android.adapters.holders.BookmarkProfileViewHolder;
import com.pribedor.android.adapters.holders.BookmarkViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.adapters.holders.SimpleEventViewHolder;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedEventItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.wrappers.BookmarksWrapper;
import com.pribedor.android.model.BookmarksModel;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;

public class BookmarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed view type for the trailing progress row. It must differ from every BookmarkItem.Type
     * ordinal, since getItemViewType returns ordinals for all other rows.
     */
    private static final int PROGRESS_VIEW_TYPE = 14;

    private BookmarksWrapper mBookmarkWrapper;
    private DisplayImageOptions mOptions;
    private IOnItemClick mOnItemClickListener;
    private LinearLayoutManager mLayoutManager;
    /**
     * Paging offset last reported for the selected type. It is exposed through getFromValue and
     * changes only when setData receives matching-type results.
     */
    private int fromValue = 0;
    /**
     * Whether more pages may exist. It is reset to true whenever setSelectedType switches to a
     * different type.
     */
    private boolean isLoadMore = true;
    private boolean showProgress = false;

    /**
     * mType records the type last applied by setTypedBookmarks. Incoming data must match
     * mSelectedType to be displayed.
     */
    BookmarkItem.Type mType = BookmarkItem.Type.UNDEFINED;
    BookmarkItem.Type mSelectedType = BookmarkItem.Type.UNDEFINED;

    public BookmarksAdapter(IOnItemClick itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
        this.mBookmarkWrapper = new BookmarksWrapper();
        // These options are handed to every BookmarkViewHolder bind. RGB_565 uses half the bitmap
        // memory of ARGB_8888, images are cached in memory and on disk, and EXIF orientation is
        // honoured.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Indexes the filtered list, not the full bookmark list, so positions match what is on screen.
     * The last adapter position is the progress row and has no item here.
     */
    public BookmarkItem getItem(int position) {
        return mBookmarkWrapper.getTypedBookmarks().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 filtered bookmarks the count is 4, so position 3 gets PROGRESS_VIEW_TYPE and
        // positions 0 to 2 get their type ordinals.
        return position == getItemCount() - 1 ? PROGRESS_VIEW_TYPE : getItem(position).getType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == PROGRESS_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(v);
        } else {
            // Turns the ordinal produced by getItemViewType back into the enum.
            BookmarkItem.Type type = BookmarkItem.Type.values()[viewType];
            switch (type) {
                // JOB and SNH share the job holder. SYNDICATE uses the news holder with its flag
                // set to true. EVENT gets no click listener at creation; it is attached in
                // onBindViewHolder.
                case JOB:
                case SNH:
                    holder = new BookmarkJobViewHolder(parent, mOnItemClickListener);
                    break;
                case FIRM:
                case SIMPLE_NEWS:
                case RANKING:
                case FEATURED_NEWS:
                case VIDEO_NEWS:
                case PROMO:
                    holder = new BookmarkNewsViewHolder(parent, mOnItemClickListener, false);
                    break;
                case SYNDICATE:
                    holder = new BookmarkNewsViewHolder(parent, mOnItemClickListener, true);
                    break;
                case EVENT:
                    holder = new SimpleEventViewHolder(parent);
                    break;
                case PROFILE:
                    holder = new BookmarkProfileViewHolder(parent, mOnItemClickListener);
                    break;
                default:
                    holder = new BookmarkNewsViewHolder(parent, mOnItemClickListener, false);
                    break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == PROGRESS_VIEW_TYPE) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            if (isLoadMore && showProgress) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            } else {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        } else {
            final BookmarkItem item = getItem(position);
            // Event rows are rebuilt as a FeedEventItem and get their click listener here, which
            // reports isSlideButton as false. The picture URL fills two argument slots of that
            // constructor.
            if (item.getType().equals(BookmarkItem.Type.EVENT)) {
                final SimpleEventViewHolder eventViewHolder = (SimpleEventViewHolder) holder;
                eventViewHolder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClicked(item, false));
                eventViewHolder.bindView(new FeedEventItem(item.getId(), item.getPictureUrl(), item.getContentUrl(),
                        item.getPictureUrl(), item.getTitle(), item.getCreated(), item.getAdditionalInfo(), true,
                        item.getDescription()));
            } else {
                ((BookmarkViewHolder) holder).bindViewHolder(item, mOptions, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty filtered list yields 0 rows, so no lone progress row appears. Otherwise one row
        // is added for progress: 5 bookmarks give 6 rows.
        return mBookmarkWrapper.getTypedBookmarks().size() == 0 ? 0 : mBookmarkWrapper.getTypedBookmarks().size() + 1;
    }

    public LinearLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setScrollManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Paging state is taken only from results for the selected type, so a late response for
     * another type cannot overwrite it. The items themselves are still stored by insertItems.
     */
    public void setData(ArrayList<BookmarkItem> list, int from, boolean isPaging, View placeholder, BookmarkItem.Type type, boolean isLoadMore, boolean showProgress) {
        if (type == mSelectedType) {
            this.fromValue = from;
            this.isLoadMore = isLoadMore;
            this.showProgress = showProgress;
        }
        insertItems(list, isPaging, placeholder, type);
   }

   private void insertItems(ArrayList<BookmarkItem> list, boolean isPaging, View placeholder, BookmarkItem.Type type) {
       // Paging appends to the wrapper's full list; a non-paging load replaces that list.
       if (isPaging) {
           mBookmarkWrapper.addBookmarks(list);
       } else {
           mBookmarkWrapper.setBookmarks(list);
       }
       // Results for a type that is not selected stop here, leaving the filtered list, the view
       // and the placeholder unchanged.
       if (type != mSelectedType)
           return;
       // This must run before notifyDataSetChanged, because the row count and positions are read
       // from the filtered list it rebuilds.
       setTypedBookmarks(type);
       notifyDataSetChanged();
       // The placeholder is optional. It is shown only when the filtered list is empty and hidden
       // otherwise.
       if (placeholder != null) {
           if (mBookmarkWrapper.getTypedBookmarks().size() == 0) {
               placeholder.setVisibility(View.VISIBLE);
           } else {
               placeholder.setVisibility(View.GONE);
           }
       }
   }

    /**
     * UNDEFINED means no filter, so the full list is used as is. Any other type keeps only exact
     * matches in a new ArrayList: for [JOB, EVENT, JOB] filtered by JOB this gives 2 items and 3
     * rows.
     */
    private void setTypedBookmarks(BookmarkItem.Type type) {
        this.mType = type;
        this.mSelectedType = mType;
        if (type == BookmarkItem.Type.UNDEFINED) {
            mBookmarkWrapper.setTypedBookmarks(mBookmarkWrapper.getBookmarks());
        } else {
            ArrayList<BookmarkItem> typedBookmarks = Stream.of(mBookmarkWrapper.getBookmarks())
                    .filter(item -> item.getType() == type)
                    .collect(Collectors.toCollection(ArrayList::new));
            mBookmarkWrapper.setTypedBookmarks(typedBookmarks);
        }
    }

    public int getFromValue() {
        return fromValue;
    }

    /**
     * Switching to a different type re-enables load-more so paging can start for it. fromValue and
     * the stored data are not reset here.
     */
    public void setSelectedType(BookmarkItem.Type type) {
        if (mSelectedType != type) {
            isLoadMore = true;
        }
        mSelectedType = type;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * The error handler does nothing, so a failed load leaves all adapter state as it was. A
     * success forwards every field of the model to setData.
     */
    private BaseCallback<BookmarksModel> bookmarksModelBaseCallback = new BaseCallback<BookmarksModel>() {
        @Override
        public void onError(String msg, boolean accessError) {

        }

        @Override
        public void onSuccess(BookmarksModel object) {
            setData(object.getList(), object.getFrom(), object.isPaging(), object.getPlaceholder(), object.getType(), object.isLoadMore(), object.isShowProgress());
        }
    };

    public BaseCallback<BookmarksModel> getBookmarksListener(){
        return bookmarksModelBaseCallback;
    }

    public interface OnFeedItemChangedListener {
        void onItemRemoved(FeedItem item);
    }

    public interface IOnItemClick {
        void onItemClicked(BookmarkItem item, boolean isSlideButton);
    }
}
