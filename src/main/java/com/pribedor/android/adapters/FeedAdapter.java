/*
 * Drives a RecyclerView that shows feed rows held in a FeedContainer, plus one trailing progress
 * row. Rows come from the cached feed at construction and from DataSource through onDataLoaded.
 * NOW and AFTER loads replace the list, and other loads append to it; uniqueGroupids stops a group
 * id from being added twice. After loads, a notifications group is kept at index 0 and the
 * conference banner is moved just below it. Row holders receive feedActionListener, whose
 * bookmark, downvote and share callbacks update the cache, the rows and the tapped ViewFlipper;
 * bindRecyclerView must run before any of them needs recyclerView.
 */
package com.pribedor.android.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.AlphaBannerViewHolder;
import com.pribedor.android.adapters.holders.DummyNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedBannerViewHolder;
import com.pribedor.android.adapters.holders.FeedBigNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedEventViewHolder;
import com.pribedor.android.adapters.holders.FeedJobsViewHolder;
import com.pribedor.android.adapters.holders.FeedNotificationsViewHolder;
import com.pribedor.android.adapters.holders.FeedProfilesViewHolder;
import com.pribedor.android.adapters.holders.FeedRankingViewHolder;
import com.pribedor.android.adapters.holders.FeedSearchAndHireViewHolder;
import com.pribedor.android.adapters.holders.FeedSimpleNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedSyndicatesViewHolder;
import com.pribedor.android.adapters.holders.FeedVideoNewsViewHolder;
import com.pribedor.android.adapters.holders.FeedViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.adapters.items.FeedAlphaBannerItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedItem.Type;
import com.pribedor.android.adapters.items.FeedJobsItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.adapters.items.FeedNotificationItem;
import com.pribedor.android.adapters.items.FeedNotificationsItem;
import com.pribedor.android.adapters.wrappers.FeedContainer;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.ISimpleFeedGroupItem;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.When;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.ShareInfoData;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.SnackbarUtils;
import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SwipeSwitchListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Implements DataSource.FeedLoader, so DataSource asks getGroupId for the group to request and
 * hands the results back through onDataLoaded.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DataSource.FeedLoader {

    private Context ctx;
    private IOnItemClick mOnItemClickListener;
    private FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener;
    private OnBottomReachedListener mBottomListener;
    private OnAlphaBanerMenuClickListener alphabannerMenuClickClickListener;
    /**
     * Holds the live row list and the current group id, which is stored as an integer string; it
     * is replaced as a whole by swapFeedConteiner.
     */
    private FeedContainer mFeedContainer;
    private BaseActivity baseActivity;
    /**
     * Controls whether the progress row is visible. It is cleared when a load returns no rows or
     * only a group that was already added.
     */
    private boolean isLoadMore = true;
    private DisplayImageOptions mOptions;
    /**
     * Stays null until bindRecyclerView is called; showSnackNotification and removeItemFromFeed
     * dereference it.
     */
    private RecyclerView recyclerView;

    public FeedAdapter(Context ctx, IOnItemClick itemClickListener,
                       FeedMentionedInNewsAdapter.IMentionedClickListener mentionedClickListener,
                       OnBottomReachedListener bottomListener, OnAlphaBanerMenuClickListener banerMenuClickListener, BaseActivity baseActivity) {
        super();
        this.baseActivity = baseActivity;
        mOnItemClickListener = itemClickListener;
        this.mentionedClickListener = mentionedClickListener;
        mFeedContainer = new FeedContainer();
        alphabannerMenuClickClickListener = banerMenuClickListener;

        // The cached feed is shown at once as a NOW load. Its seq_num is parsed as a float and
        // truncated, so "42.0" becomes 42. This runs before mBottomListener, mOptions and ctx are
        // assigned.
        FeedResponse response = CacheManager.getFeed("");
        if (response != null) {
            onDataLoaded(When.NOW, response.seq_num, DataSource.convertFeedItems((int) Float.parseFloat(response.seq_num), response),
                    DataWrapper.convertToFeedNotificationItems(CacheManager.feedNotificationsList()));
        }
        mBottomListener = bottomListener;
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888. These options are
        // passed to every bindViewHolder call.
        mOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        this.ctx = ctx;
    }

    /**
     * Shows the server text only for validation errors and the generic unable_to_connect string
     * otherwise; nothing is shown while the list is not on screen.
     */
    private void showSnackNotification(String error, boolean validationError) {
        if (recyclerView.isShown()) {
            SnackbarUtils.showSnackbar(baseActivity.getSnackbarParent(),
                    validationError ? error : ctx.getString(R.string.unable_to_connect));
        }
    }

    /**
     * Drops the item from the bookmark cache, from the cached feed under its own sequence id and
     * under the top-level key, and then from the visible rows. Job groups lose only the matching
     * entry unless it was their last one; news, ranking, event and SNH rows are matched on their
     * unique id; promo, profile and syndicate rows are left alone.
     */
    private void deleteFeedItemEverywhere(String objectid, String type, String sequenceId) {
        CacheManager.removeBookmark(objectid, type);
        CacheManager.removeFeedItem(objectid, sequenceId);
        CacheManager.removeFeedItem(objectid, "");
        for (int i = 0; i < mFeedContainer.getFeedItems().size(); i++) {
            final FeedItem feedItem = mFeedContainer.getFeedItems().get(i);
            switch (feedItem.getType()) {
                case JOB:
                    if (removeItemFromFeed(objectid, i, (FeedJobsItem) feedItem)) {
                        mFeedContainer.getFeedItems().remove(i);
                        notifyItemRemoved(i);
                    }
                    break;
                case SIMPLE_NEWS:
                case FEATURED_NEWS:
                case VIDEO_NEWS:
                case NEWS:
                case RANKING:
                case EVENT:
                case SNH:
                    if (feedItem.getUniqueId().equals(objectid)) {
                        mFeedContainer.getFeedItems().remove(i);
                        notifyItemRemoved(i);
                    }
                    break;
                case PROMO:
                case PROFILE:
                case SYNDICATE:
                default:
                    break;

            }
        }
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returns true when the group holds only the matching entry, so that the caller removes the
     * whole row. Otherwise the entry is removed from the group and, when the row is on screen, its
     * holder is updated and the row is notified as changed. Example: a group of 3 jobs whose
     * second entry matches keeps its row with 2 jobs.
     */
    private boolean removeItemFromFeed(String objectid, int i, ISimpleFeedGroupItem<? extends ISimpleFeedItem> jobsItem) {
        for (int j = 0; j < jobsItem.getItems().size(); j++) {
            final ISimpleFeedItem feedJobItem = jobsItem.getItems().get(j);
            if (feedJobItem.getId().equals(objectid)) {
                if (jobsItem.getItems().size() <= 1) {
                    return true;
                }
                jobsItem.getItems().remove(j);
                final View view = recyclerView.getLayoutManager().findViewByPosition(i);
                if (view != null) {
                    final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                    if (holder instanceof FeedJobsViewHolder) {
                        ((FeedJobsViewHolder) holder).removeItem(i);
                    }
                    notifyItemChanged(i);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Folds every type whose name contains NEWS into NEWS, so that VIDEO_NEWS becomes NEWS. The
     * bookmark and downvote calls send this name as the item type.
     */
    private static Type groupFeedType(ISimpleFeedItem item) {
        return item.getType().name().contains("NEWS") ? Type.NEWS : item.getType();
    }

    private static Type groupFeedType(FeedItem item) {
        return item.getType().name().contains("NEWS") ? Type.NEWS : item.getType();
    }

    /**
     * Given to the notifications holder. After a removal the whole range is rebound, because the
     * positions of every row below the removed one have shifted.
     */
    private OnFeedItemChangedListener mListener = new OnFeedItemChangedListener() {
        @Override
        public void onItemRemoved(FeedItem item) {
            final int index = mFeedContainer.getFeedItems().indexOf(item);
            if (index != -1) {
                mFeedContainer.getFeedItems().remove(item);
                notifyItemRemoved(index);
                notifyItemRangeChanged(0, getItemCount());
            }
        }
    };

    /**
     * Feed rows use their type's ordinal. The progress row uses Type.values().length, one past the
     * last ordinal, so it can never clash with a real type.
     */
    @Override
    public int getItemViewType(int position) {
        //for progress item
        if (position == mFeedContainer.getFeedItems().size()) {
            return Type.values().length;
        }
        return getItem(position).getType().ordinal();
    }

    public FeedItem getItem(int position) {
        return mFeedContainer.getFeedItems().get(position);
    }

    /**
     * Needs at least two rows: with only one row it returns the empty string as well.
     */
    public String getNewestSeqNum(){
        //skip the notifications item at the top, if present
        if (mFeedContainer.getFeedItems().size()>1){
            return getItem(0).getType()==Type.NOTIFICATION?getItem(1).sequenceId:getItem(0).sequenceId;
        }
        return "";
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without any notify call.
     */
    public ArrayList<FeedItem> getItems() {
        return mFeedContainer.getFeedItems();
    }

    /**
     * Converts the view type back to a Type with values()[viewType]. Types without a case, such as
     * NEWS, fall back to DummyNewsViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        if (viewType == Type.values().length) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            holder = new ProgressViewHolder(v);
        } else {
            final Type type = Type.values()[viewType];

            switch (type) {
                case FEATURED_NEWS:
                    holder = new FeedBigNewsViewHolder(parent, mOnItemClickListener, feedActionListener, mentionedClickListener);
                    break;
                case VIDEO_NEWS:
                    holder = new FeedVideoNewsViewHolder(parent, mOnItemClickListener, feedActionListener, mentionedClickListener);
                    break;
                case SIMPLE_NEWS:
                    holder = new FeedSimpleNewsViewHolder(mOnItemClickListener, feedActionListener, mentionedClickListener, parent, true, true);
                    break;
                case SYNDICATE:
                    holder = new FeedSyndicatesViewHolder(parent, mOnItemClickListener);
                    break;
                case PROFILE:
                    holder = new FeedProfilesViewHolder(parent, mOnItemClickListener);
                    break;
                case SNH:
                    holder = new FeedSearchAndHireViewHolder(parent, mOnItemClickListener, feedActionListener, mentionedClickListener, true, true);
                    break;
                case JOB:
                    holder = new FeedJobsViewHolder(parent, mOnItemClickListener, feedActionListener, mentionedClickListener);
                    break;
                case NOTIFICATION:
                    holder = new FeedNotificationsViewHolder(parent, mOnItemClickListener, mListener);
                    break;
                case PROMO:
                    holder = new FeedBannerViewHolder(parent);
                    break;
                case RANKING:
                    holder = new FeedRankingViewHolder(parent, mOnItemClickListener, feedActionListener);
                    break;
                case EVENT:
                    holder = new FeedEventViewHolder(parent, mOnItemClickListener, feedActionListener);
                    break;
                case CONFERENCE:
                    holder = new AlphaBannerViewHolder(parent, alphabannerMenuClickClickListener);
                    break;
                default:
                    holder = new DummyNewsViewHolder(parent);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spinner shows only while isLoadMore is set and at least one feed row exists, since
        // getItemCount() counts the progress row too.
        if (getItemViewType(position) == Type.values().length) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            if (isLoadMore && getItemCount() > 1) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
            } else {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
            }
        } else {
            // Relies on every non-progress holder created in onCreateViewHolder being a
            // FeedViewHolder.
            FeedItem feedItem = getItem(position);
            ((FeedViewHolder) holder).bindViewHolder(feedItem, mOptions, position);
            // FeedFragment pages from its scroll listener; its onBottomReached is empty.
            if (position == getItemCount() - 1) {
                mBottomListener.onBottomReached();
            }
        }
    }

    @Override
    public int getItemCount() {
        //one extra position for the progress item
        return mFeedContainer.getFeedItems().size() + 1;
    }

    /**
     * Counts feed rows only, without the progress row that getItemCount adds.
     */
    public int getCount() {
        return mFeedContainer.getFeedItems().size();
    }

    public interface IOnItemClick {
        void onItemClicked(Type type, ISimpleFeedItem item);

        void onNewsClicked(FeedNewsItem newsItem, boolean toLeft);
    }

    /**
     * A non-empty id replaces the stored group id after truncation, so "17.0" is stored as "17"; a
     * non-numeric id makes parseFloat throw NumberFormatException. An empty id keeps the previous
     * value.
     */
    @Override
    public void onDataLoaded(When when, String id, ArrayList<FeedItem> list, ArrayList<FeedNotificationItem> feedNotificationItems) {
        if (!TextUtils.isEmpty(id)) {
            mFeedContainer.setId(String.valueOf((int) Float.parseFloat(id)));
            LogUtil.d(getClass(), "New Sequence id: " + id);
        }
        if (list.size() > 0) {
            insertNewFeedChronologically(when, list, feedNotificationItems);
        } else {
            // An empty page ends paging, and the last position, which is the progress row, is
            // rebound so that the spinner hides.
            isLoadMore = false;
            addOrRemoveAlphaBannerIfNeeded();
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * NOW and AFTER ask for the newest group with an empty id. Any other When value continues from
     * the stored group id.
     */
    @Override
    public String getGroupId(When when) {
        return (when.equals(When.AFTER) || when.equals(When.NOW)) ? "" : mFeedContainer.getId();
    }


    /**
     * Group ids whose rows are already in the list. addNewItems skips a batch whose container id
     * is in this set; clearData empties it and swapFeedConteiner resets it.
     */
    private HashSet<String> uniqueGroupids = new HashSet<String>();

    /**
     * For NOW and AFTER the copy is reversed and each item is put at index 0, which restores the
     * original order: [A,B,C] is reversed to [C,B,A], then builds [C], [B,C] and [A,B,C].
     * clearData runs first, so the seen-id set is empty and the batch is accepted. For other
     * values the copy is appended unreversed.
     */
    private void insertNewFeedChronologically(When when, ArrayList<FeedItem> list, ArrayList<FeedNotificationItem> feedNotificationItems) {
        ArrayList<FeedItem> reversed = new ArrayList<FeedItem>(list);
        if (when.equals(When.AFTER) || when.equals(When.NOW)) {
            Collections.reverse(reversed);
            clearData();
            addNewItems(reversed, true);
            addNotifications(feedNotificationItems);
            isLoadMore = true;
            addOrRemoveAlphaBannerIfNeeded();
            notifyDataSetChanged();
        } else {
            int insertCount = addNewItems(reversed, false);
            // Items were already appended, so the new rows start insertCount rows before the end
            // of the list.
            int startPosition = mFeedContainer.getFeedItems().size() - insertCount;
            addOrRemoveAlphaBannerIfNeeded();
            if (insertCount == 0) {
                isLoadMore = false;//nothing to load: stop now
            } else {
                isLoadMore = true;
                notifyItemRangeInserted(startPosition, insertCount);
            }
            // Rebinds the progress row so that its visibility follows the new isLoadMore value.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Replaces the container with one that holds a copy of the list and marks seqId as seen, so a
     * later load of the same group is skipped by addNewItems.
     */
    public void swapFeedConteiner(String seqId, ArrayList<FeedItem> list, ArrayList<FeedNotificationItem> feedNotificationItems) {
        ArrayList<FeedItem> newItems = new ArrayList<FeedItem>();
        newItems.addAll(list);
        mFeedContainer = new FeedContainer(seqId, newItems);
        addNotifications(feedNotificationItems);
        isLoadMore = true;
        uniqueGroupids.clear();
        uniqueGroupids.add(seqId);
        addOrRemoveAlphaBannerIfNeeded();
        notifyDataSetChanged();


    }

    /**
     * Finds the last CONFERENCE row and whether any NOTIFICATION row exists. It then moves the
     * banner to index 1 when notifications exist and to index 0 otherwise. Example: with
     * notifications at 0 and the banner at 7, the banner ends up at 1. The caller is responsible
     * for notifying.
     */
    private void addOrRemoveAlphaBannerIfNeeded() {
        int bannerPos = -1;
        boolean notificationsExists = false;
        for (int i = 0; i < mFeedContainer.getFeedItems().size(); i++) {
            FeedItem feedItem = mFeedContainer.getFeedItems().get(i);
            if (feedItem.getType().equals(Type.CONFERENCE)) {
                bannerPos = i;
            }
            if (feedItem.getType().equals(Type.NOTIFICATION)) {
                notificationsExists = true;
            }

        }
        if (bannerPos != -1) {
            FeedAlphaBannerItem alphaBannerItem = (FeedAlphaBannerItem) mFeedContainer.getFeedItems().remove(bannerPos);
            int bannerNewPos;

            bannerNewPos = notificationsExists ? 1 : 0;


            // When no row is left at the new position, the banner is put back without a check.
            FeedItem topItem = bannerNewPos < mFeedContainer.getFeedItems().size()
                    ? mFeedContainer.getFeedItems().get(bannerNewPos) : null;
            if (topItem == null || !topItem.getType().equals(Type.CONFERENCE)) {
                mFeedContainer.getFeedItems().add(bannerNewPos, alphaBannerItem);
            }
        }

    }

    /**
     * When the top row is already a notifications group, each new notification whose id is not yet
     * present goes to its front, so [n1,n2] merged with [n2,n3] gives [n3,n1,n2]. Otherwise a new
     * group is placed at the top, but only when there are notifications to add.
     */
    private void addNotifications(ArrayList<FeedNotificationItem> feedNotificationItems) {
        //add notifications if needed
        if (mFeedContainer.getFeedItems().size() > 0) {
            if (mFeedContainer.getFeedItems().get(0).getType().equals(Type.NOTIFICATION)) {
                FeedNotificationsItem feedNotificationsItem = (FeedNotificationsItem) mFeedContainer.getFeedItems().get(0);
                for (FeedNotificationItem newItem : feedNotificationItems) {
                    boolean exists = false;

                    for (FeedNotificationItem item : feedNotificationsItem.getNotifications()) {
                        if (item.getId().equals(newItem.getId())) {
                            exists = true;
                        }
                    }
                    if (!exists) {
                        feedNotificationsItem.getNotifications().add(0, newItem);
                    }
                }

            } else {
                if (feedNotificationItems.size() > 0) {
                    mFeedContainer.getFeedItems().add(0, new FeedNotificationsItem(feedNotificationItems));
                }
            }
        } else {
            if (feedNotificationItems.size() > 0) {
                mFeedContainer.getFeedItems().add(new FeedNotificationsItem(feedNotificationItems));
            }
        }
    }

    /**
     * Returns the number of rows added, or 0 when the container's group id has already been seen.
     * With toTop, each item goes to index 0, so the rows end up in the reverse of the list's
     * order.
     */
    private synchronized int addNewItems(ArrayList<FeedItem> reversed, boolean toTop) {
        final int size;
        if (!uniqueGroupids.contains(mFeedContainer.getId())) {
            if (toTop) {
                for (FeedItem item : reversed) {
                    mFeedContainer.getFeedItems().add(0, item);
                }
            } else {
                mFeedContainer.getFeedItems().addAll(reversed);
            }
            uniqueGroupids.add(mFeedContainer.getId());
            size = reversed.size();
        } else {
            size = 0;
        }
        return size;
    }

    /**
     * Returns 1 when a new group was created at the top, 0 when the notification joined an
     * existing group, and -1 for a duplicate id or an ephemeral notification. The method does not
     * notify, so the caller must. When several notification groups exist, the last one found is
     * used.
     */
    public synchronized int addItem(Notification n) {
        FeedNotificationsItem item = null;
        for (FeedItem feedItem : mFeedContainer.getFeedItems()) {
            if (feedItem instanceof FeedNotificationsItem) {
                item = (FeedNotificationsItem) feedItem;
            }
        }
        if (item != null) {
            boolean exists = false;

            for (FeedNotificationItem feedNotification : item.getNotifications()) {
                if (feedNotification.getId().equals(n.getId())) {
                    exists = true;
                    LogUtil.d(getClass(), "Add notification Id exists:" + n.getId());
                    break;
                }
            }
            if (!exists && !n.isEphemeral()) {
                LogUtil.d(getClass(), "Add notification Id not exists:" + n.getId());

                item.getNotifications().add(0, new FeedNotificationItem(n));

            } else {
                return -1;
            }
        } else {
            if (!n.isEphemeral()) {
                // The anonymous ArrayList subclass uses its initializer block to add the single
                // notification.
                FeedNotificationsItem feedNotificationsItem = new FeedNotificationsItem(new ArrayList<FeedNotificationItem>() {{
                    add(new FeedNotificationItem(n));
                }});
                mFeedContainer.getFeedItems().add(0, feedNotificationsItem);
                return 1;


            } else {
                return -1;
            }
        }
        return 0;
    }

    public boolean getIsLoadMore() {
        return isLoadMore;
    }

    /**
     * Does not rebind the progress row; the new value is shown only at the next bind.
     */
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    /**
     * Shared by all row holders that take actions; every callback runs against this adapter's list
     * and caches.
     */
    private OnFeedActionListener feedActionListener = new OnFeedActionListener() {
        @Override
        public void onChangeBookmarkState(final ISimpleFeedItem item, final ViewFlipper v, final TextView viewById) {
            // The cached bookmark decides whether the tap removes the bookmark or adds one.
            final BookmarksDateResponse cachedBm = CacheManager.getBookmark(item.getId());
            final BaseCallback<String> bookmarkCallback = new BaseCallback<String>() {
                // Ensures the ViewFlipper advances once per tap, even if the callback fires more
                // than once.
                boolean updated = false;

                @Override
                public void onSuccess(String response) {
                    // An empty response means the item is no longer bookmarked, and a non-empty
                    // one means it is; the icon is switched to match.
                    boolean state = TextUtils.isEmpty(response);
                    item.setBookmarked(!state);
                    int i = state ?
                            R.drawable.feed_empty_bookmark_action_selector :
                            R.drawable.feed_full_bookmark_action_selector;

                    viewById.setCompoundDrawablesWithIntrinsicBounds(0, i, 0, 0);
                    if (!updated) {
                        v.showNext();
                        updated = true;
                    }
                }

                @Override
                public void onError(String error, boolean validationError) {
                    if (!updated) {
                        v.showNext();
                        updated = true;
                    }

                    showSnackNotification(ctx.getString(R.string.unable_to_connect), false);
                }
            };
            // Removal needs the cached bookmark_id, so it is chosen only when the cache says the
            // item is bookmarked; every other case adds a bookmark.
            if (cachedBm != null && !cachedBm.isEmpty() && cachedBm.bookmarkInfo.is_bookmarked) {
                DataSource.removeBookmark(cachedBm.bookmarkInfo.bookmark_id, item.getId(), groupFeedType(item).name(), bookmarkCallback);
            } else {
                DataSource.addBookmark(groupFeedType(item).name(), item.getId(), bookmarkCallback);
            }
        }

        @Override
        public void showMore(Context context) {
            // sendBroadcastSync runs the matching receivers before the call returns.
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("feed_more_action"));
        }

        @Override
        public void showReport(final Context ctx, final ISimpleFeedItem simpleFeedItem) {
            // The anonymous Intent subclass sets the id extra in its initializer block.
            LocalBroadcastManager.getInstance(ctx).
                    sendBroadcastSync(new Intent("feed_report_action") {{
                        putExtra("id", simpleFeedItem.getId());
                    }});
        }

        @Override
        public void onDownvoteItem(Context ctx, final ISimpleFeedItem simpleFeedItem, final ViewFlipper v) {
            DataSource.downVote(simpleFeedItem.getId(), "", new BaseCallback<String>() {
                @Override
                public void onSuccess(String feedId) {
                    // The cast requires the item to also be a FeedItem; any other ISimpleFeedItem
                    // throws ClassCastException here. The id returned by the server is used for
                    // the deletion.
                    String sequenceId = ((FeedItem) simpleFeedItem).sequenceId;
                    deleteFeedItemEverywhere(feedId, groupFeedType(simpleFeedItem).name(), sequenceId);
                    v.showNext();
                }

                @Override
                public void onError(String error, boolean validationError) {
                    showSnackNotification(error, validationError);
                    v.showNext();
                }
            });

        }

        @Override
        public void showDiscuss(ChatMessageObject object) {
            // Opens the chat with the adapter's ctx, not the context of the tapped view.
            ActivityNavigator.startChatContainerActivity(ctx, object, false);
        }

        @Override
        public void showShare(final ISimpleFeedItem simpleFeedItem, final ViewFlipper v) {
            DataSource.shareInfo(simpleFeedItem.getId(), new BaseCallback<ShareInfoData>() {
                @Override
                public void onSuccess(final ShareInfoData shareInfoData) {
                    // The share data goes through the application-wide LocalBroadcastManager.
                    // putExtra accepts it only as a Serializable or Parcelable value.
                    LocalBroadcastManager.getInstance(v.getContext().getApplicationContext()).
                            sendBroadcastSync(new Intent("feed_share_action") {{
                                putExtra("share_data", shareInfoData);
                            }});
                    v.showNext();
                }

                @Override
                public void onError(String error, boolean validationError) {
                    showSnackNotification(error, validationError);
                    v.showNext();
                }
            });


        }
    };

    /**
     * The batch is skipped when it is empty or when its first item's sequenceId is already in
     * uniqueGroupids.
     */
    public synchronized void addSameNews(ArrayList<FeedItem> newFeed) {
        // The new items go below a top notifications group, or at index 0 in an empty feed.
        int i = !mFeedContainer.getFeedItems().isEmpty()
                && mFeedContainer.getFeedItems().get(0).getType().equals(Type.NOTIFICATION) ? 1 : 0;
        if (newFeed.size() > 0 && !uniqueGroupids.contains(newFeed.get(0).sequenceId)) {
            mFeedContainer.getFeedItems().addAll(i, newFeed);
            addOrRemoveAlphaBannerIfNeeded();
            notifyItemRangeInserted(i, newFeed.size());

        }
    }

    /**
     * Clearing uniqueGroupids together with the rows lets the next batch of any group id be added
     * again.
     */
    public void clearData() {
        mFeedContainer.getFeedItems().clear();
        uniqueGroupids.clear();
        notifyDataSetChanged();

    }

    /**
     * Keeps at most one swipe menu open: opening a menu closes the previously open one, and latest
     * is cleared when that menu closes.
     */
    public static class SwipeToActionHolder implements SwipeSwitchListener {
        SwipeMenuLayout latest;

        @Override
        public void beginMenuClosed(SwipeMenuLayout view) {
            if (latest == view) {
                latest = null;
            }
        }

        @Override
        public void beginMenuOpened(SwipeMenuLayout view) {
            close(view, false);
            latest = view;
        }

        @Override
        public void endMenuClosed(SwipeMenuLayout view) {
            if (latest == view) {
                latest = null;
            }
        }

        @Override
        public void endMenuOpened(SwipeMenuLayout view) {
            close(view, false);
            latest = view;
        }

        /**
         * With close false, only a latest menu that differs from view is closed. With close true,
         * latest is closed even when it is view itself.
         */
        public void close(SwipeMenuLayout view, boolean close) {
            if (latest != view || close) {
                if (latest != null) {
                    latest.smoothCloseMenu();
                }
            }
        }
    }

    /**
     * Returns the live container, so its id and rows can be read or changed without a notify call.
     */
    public FeedContainer getFeedWrapper() {
        return mFeedContainer;
    }

    /**
     * Lets a row holder ask the adapter to drop its item from the list.
     */
    public interface OnFeedItemChangedListener {
        void onItemRemoved(FeedItem item);
    }

    /**
     * Implemented by feedActionListener. The ViewFlipper arguments are advanced once the related
     * request finishes, on both success and error.
     */
    public interface OnFeedActionListener {
        void onChangeBookmarkState(ISimpleFeedItem item, ViewFlipper v, TextView viewById);

        void showMore(Context context);

        void showReport(Context ctx, ISimpleFeedItem simpleFeedItem);

        void onDownvoteItem(Context ctx, ISimpleFeedItem simpleFeedItem, ViewFlipper v);

        void showDiscuss(ChatMessageObject object);

        void showShare(ISimpleFeedItem simpleFeedItem, ViewFlipper v);
    }

    public interface OnAlphaBanerMenuClickListener {
        void onBannerMenuClicked(FeedAlphaBannerItem.MenuItem menuItem);
    }
}
