/*
 * Shows the feed in a RecyclerView with swipe refresh, paging toward older items and polling for
 * newer ones. onViewCreated sets up the list, then loadFeed requests the feed with When.NOW or, if
 * the adapter already has items, runs a TOP refresh from the first unique item. While visible,
 * checkUpdate runs checkForUpdates every 30 seconds, which only sets updateAvailable; reaching the
 * list bottom then fetches the new items, which newInsightsCallback parks in updateItems and
 * related fields while the notice bubble shows. addNewInsights merges them into the adapter and
 * cache on a bubble tap or at the list top.
 */
package com.pribedor.android.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.MyDefaultItemAnimaor;
import com.pribedor.android.adapters.decorators.FeedItemDecorator;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedAlphaBannerItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedItem.Type;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.components.Constants;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.data.cache.FeedListCache;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.listeners.BaseAnimationListener;
import com.pribedor.android.listeners.OnSpecialScrollListener;
import com.pribedor.android.model.NewInsightsModel;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.When;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;
import com.pribedor.android.receivers.BaseBroadcastReceiver;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.ui.view.SwipyRefreshLayoutSource;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends BaseMainFragment implements
        SwipyRefreshLayoutSource.OnRefreshListener,
        FeedAdapter.IOnItemClick,
        FeedAdapter.OnBottomReachedListener, IScrollUp, FeedMentionedInNewsAdapter.IMentionedClickListener, FeedAdapter.OnAlphaBanerMenuClickListener {

    public static final String TAG = "feed_fragment";

    public static final int ORDER = 0;
    /**
     * isFadaoutStarted is true only while hideNoticeBubble's animation runs. loadFeed sets
     * coldRequest, and the non-TOP branch of refreshFeed clears it.
     */
    boolean isFadaoutStarted = false, coldRequest = false;
    /**
     * This starts at construction time, so checkValidClick rejects any item click in the first
     * second after the fragment is created.
     */
    long lastTimeClicked = System.currentTimeMillis();
    /**
     * These items are fetched by newInsightsCallback and held until addNewInsights merges them.
     * The list is replaced on each non-empty response.
     */
    ArrayList<FeedItem> updateItems = new ArrayList<>();
    FeedResponse response;
    ArrayList<NotificationDataResponse> notificationDataResponses;
    /**
     * This stays empty until a new-insights response supplies a sequence number. While it is
     * empty, addNewInsights appends with addSameNews instead of swapping the feed container.
     */
    String newSeqNum = "";
    private boolean isLoadding = false;
    /**
     * feedChecking blocks a second checkFeedUpdate request while one is in flight, and only the
     * success callback clears it. Once a poll finds new content, updateAvailable stays set until
     * showNewInsightsIfExists consumes it.
     */
    private boolean feedChecking = false;
    private boolean updateAvailable = false;
    /**
     * 30000 ms is both the delay between checkUpdate runs and the minimum gap between unforced
     * update checks.
     */
    private int REQUEST_UPDATE_INTERVAL_MS = 30000;
    /**
     * This starts at construction time, so an unforced check within the first 30 s is skipped;
     * setUserVisibleHint forces the first check.
     */
    private long lastTimeUpdateRequested = System.currentTimeMillis();
    /**
     * latestDirection is null until a swipe or onRefreshUpdate sets it. refreshFeed is only
     * reached through onRefreshUpdate, which always assigns it first.
     */
    private SwipyRefreshLayoutDirection latestDirection;

    @Bind(R.id.swipe_to_refresh)
    SwipyRefreshLayout mSwipeRefresh;

    @Bind(R.id.recycler)
    RecyclerView mRecycler;

    @Bind(R.id.connection_placeholder)
    View mConnectionPlaceholder;

    @Bind(R.id.wrong_placeholder)
    View mWrongPlaceholder;

    @Bind(R.id.notice_bubble)
    View mNoticeBubble;

    @Bind(R.id.notice_update_bubble)
    View mUpdateBubble;

    FeedAdapter mAdapter;
    boolean bottomReached = false;
    private RecyclerView.OnScrollListener mScrollListener = new OnSpecialScrollListener() {
        @Override
        public void onBottomReached() {
            if (mSwipeRefresh == null) return;
            // If showNewInsightsIfExists starts a fetch, it marks the layout as loading. The
            // refreshFeed run inside onRefreshUpdate then returns at its isLoading check, so the
            // bottom page load is skipped this time.
            if (!mSwipeRefresh.isLoading() && !bottomReached) {
                bottomReached = true;
                if (mSwipeRefresh != null && !mSwipeRefresh.isLoading()) {
                    bottomReached = false;
                    showNewInsightsIfExists();
                    onRefreshUpdate(latestDirection = SwipyRefreshLayoutDirection.BOTTOM);
                }
            }
        }

        @Override
        public void onFeedStateChanged() {
            if (mRecycler != null) {
                // The saved offset is the pixel scroll distance from computeVerticalScrollOffset,
                // not an item position.
                mStorage.putInt("feed_scroll_position", mRecycler.computeVerticalScrollOffset());
            }
        }

        @Override
        protected void onTopReached() {
            // Reaching the top with pending insights merges them without jumping, because
            // scrollTop is false.
            if (mNoticeBubble != null && mNoticeBubble.getVisibility() == View.VISIBLE) {
                addNewInsights(false, mNoticeBubble);
            }
        }

    };

    private BaseCallback<NewInsightsModel> newInsightsCallback = new BaseCallback<NewInsightsModel>() {
        @Override
        public void onError(String msg, boolean accessError) {
            // The spinner is cleared even on failure. The retry snackbar appears only while the
            // fragment is still valid.
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }

            if (isValid()) {
                getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
            }
        }

        @Override
        public void onSuccess(NewInsightsModel newInsightsModel) {
            // A response with no items, or only a CONFERENCE banner, changes nothing, so any
            // earlier pending items stay as they were.
            if (mSwipeRefresh == null) return;
            mSwipeRefresh.setRefreshing(false);

            // A response holding only a conference banner is not new content, so no bubble is
            // shown for it.
            if (!checkBannerExists(newInsightsModel.getNewFeeds())
                    && newInsightsModel.getNewFeeds().size() != 0) {
                newSeqNum = newInsightsModel.getSeqNum();
                updateItems.clear();

                response = newInsightsModel.getResponse();
                notificationDataResponses = newInsightsModel.getNotification();
                updateItems.addAll(newInsightsModel.getNewFeeds());

                // The 5 ms delayed task runs after the response handling. The activity and
                // recycler checks inside it return early if the view was torn down meanwhile.
                mHandler.postDelayed(() -> {
                    if (getActivity() == null) {
                        return;
                    }

                    // prevent crash of scroll while view detach
                    if (mRecycler == null) {
                        return;
                    }
                    mRecycler.scrollBy(0,10);
                    showNoticeBubble(getActivity().getString(R.string.new_insights), mNoticeBubble);

                }, 5);
            }

        }
    };
    /**
     * The task re-posts itself every 30 s. setUserVisibleHint(false) removes it, and that removal
     * is the only thing that stops the loop.
     */
    private Runnable checkUpdate = new Runnable() {

        @Override
        public void run() {
            checkForUpdates(false);
            mHandler.postDelayed(checkUpdate,REQUEST_UPDATE_INTERVAL_MS);

        }
    };
    private BaseCallback<ArrayList<FeedItem>> callback = new BaseCallback<ArrayList<FeedItem>>() {
        @Override
        public void onSuccess(ArrayList<FeedItem> items) {
            // On success only the placeholders and the list visibility are updated. The adapter is
            // filled by DataSource itself.
            changeContentVisibility(false, false);
        }

        @Override
        public void onError(String msg, boolean accessError) {
            // Access errors suppress the retry snackbar but still update the placeholders below.
            if (isValid() && !accessError) {
                getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
            }

            if (mConnectionPlaceholder != null) {

                // Messages containing "Unable" are treated as connectivity failures and show the
                // connection placeholder. Every other error shows the generic wrong placeholder.
                if (msg.contains("Unable")) {

                    changeContentVisibility(true, false);

                } else {
                    changeContentVisibility(false, true);
                }

            }
        }

    };

    /**
     * The fetch runs only when a poll flagged new content, no load is marked, and the notice
     * bubble is not already showing. Setting loading first blocks concurrent refreshes, and
     * clearing updateAvailable makes one positive check produce one fetch.
     */
    private void showNewInsightsIfExists() {
        if (updateAvailable
                && isVisible()
                && mAdapter != null
                && !mSwipeRefresh.isLoading()
                && mNoticeBubble != null && !mNoticeBubble.isShown()) {
            mSwipeRefresh.setLoading(true);
            updateFeedFromFirstUniqueId();
            updateAvailable = false;
        }
    }

    /**
     * On an "invalidate_feed" local broadcast, the adapter is emptied before loadFeed runs.
     * loadFeed then sees zero items and issues a fresh When.NOW request. The receiver is
     * registered in onViewCreated and unregistered in onDestroyView.
     */
    BaseBroadcastReceiver receiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (checkIntent(intent, "invalidate_feed")) {
                mAdapter.clearData();
                loadFeed(mSwipeRefresh);
            }
        }
    };

    /**
     * Picks the anchor item for DataSource.updateFeed and needs a non-empty adapter. Examples:
     * [NOTIFICATION, CONFERENCE, NEWS] uses index 2, [NOTIFICATION, NEWS] or [NOTIFICATION,
     * CONFERENCE] use 1, [CONFERENCE, NEWS] uses 1, and [NEWS, …] or a lone [NOTIFICATION] use 0.
     */
    private void updateFeedFromFirstUniqueId() {

        // With a single item there is no second type, so the update starts from the first item.
        FeedItem.Type firstItemType = mAdapter.getItem(0).getType();
        FeedItem.Type secondItemType = mAdapter.getItems().size() > 1 ? mAdapter.getItem(1).getType() : null;

        // check for Type first, only for notifications we consider two items
        if (firstItemType == Type.NOTIFICATION && secondItemType != null) {

            // if there are banner and notification first two items
            DataSource.updateFeed(
                    mAdapter.getItem(secondItemType.equals(Type.CONFERENCE) && mAdapter.getItems().size() > 2 ? 2 : 1),
                    newInsightsCallback);

        } else if (firstItemType == Type.CONFERENCE && secondItemType != null) {
            DataSource.updateFeed(mAdapter.getItem(1), newInsightsCallback);
        } else {
            DataSource.updateFeed(mAdapter.getItem(0), newInsightsCallback);
        }


    }

    private void checkForUpdates(boolean force) {
        // Adding 100 ms lets the 30 s checkUpdate tick pass even when it fires slightly early. For
        // example, 29 950 ms elapsed becomes 30 050, which exceeds 30 000.
        long spentTime = Math.abs(System.currentTimeMillis() - lastTimeUpdateRequested) + 100;
        if ((!isLoadding
                && mSwipeRefresh != null && mAdapter != null
                && !mSwipeRefresh.isLoading()
                && spentTime > REQUEST_UPDATE_INTERVAL_MS
                && !feedChecking)
                || (force && !feedChecking && mSwipeRefresh != null)) {

            feedChecking = true;

            lastTimeUpdateRequested = System.currentTimeMillis();

            DataSource.checkFeedUpdate(mAdapter.getNewestSeqNum(), new Callback() {
                @Override
                public void success(Object o) {
                    feedChecking = false;
                    // The callback result is cast to Boolean, and only true sets the flag. It is
                    // consumed later by showNewInsightsIfExists.
                    if ((Boolean) o) {
                        updateAvailable = true;
                        LogUtil.d(FeedFragment.this.getClass(), "Feed Update available!!!!");
                    }

                }
            });

        }
    }

    /**
     * On a tap, scrollTop is true and the bubble starts fading first. It only becomes INVISIBLE
     * when the animation ends, so isShown is still true and the merge below still runs. At the
     * list top, scrollTop is false, and the hide happens inside the isShown branch.
     */
    private void addNewInsights(boolean scrollTop, View noticeBubble) {

        if (scrollTop)
            hideNoticeBubble(noticeBubble);

        if (noticeBubble.isShown()) {
            if (!scrollTop)
                hideNoticeBubble(noticeBubble);

            // With no pending notification data, such as after an earlier merge, the method only
            // scrolls to the top.
            if (notificationDataResponses == null) {
                mRecycler.scrollToPosition(0);
                return;
            }

            if (!newSeqNum.equals("")) {
                mAdapter.swapFeedConteiner(newSeqNum, updateItems, DataWrapper.convertToFeedNotificationItems(notificationDataResponses));
            } else {
                mAdapter.addSameNews(updateItems);
            }

            if (scrollTop) {
                mRecycler.scrollToPosition(0);
            } else {
                // After a top-reached merge, the list scrolls to the last newly added item. For
                // example, 3 pending items means position 2.
                if (updateItems.size() > 0)
                    mRecycler.scrollToPosition(updateItems.size() - 1);
            }
            FeedListCache.getInstance().invalidate();

            // The response is cached under an empty key and under the integer part of seq_num. For
            // example, "1234.0" is stored as "1234".
            CacheManager.putFeed("", response);
            CacheManager.putFeed(String.valueOf((int) Float.parseFloat(response.seq_num)), response);
            CacheManager.addFeedNotifications(notificationDataResponses);
            // Clearing these fields makes a repeated call take the early-return path instead of
            // merging and caching the same data twice.
            response = null;
            notificationDataResponses = null;
        }
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_feed;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new adapter is built on every view creation, with this fragment acting as all four
        // listener interfaces.
        mAdapter = new FeedAdapter(container.getContext(), this, this, this, this, getBaseActivity());

        GoogleAnalyticsHelper.trackScreen(TrackEvent.Feed);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout and list must be wired before loadFeed, because loadFeed may call
        // refreshFeed, which reads both immediately.
        setupFeedRefresh();
        setupFeedList();
        loadFeed(view);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver,
                new IntentFilter("invalidate_feed"));
    }

    @Override
    public void onDestroyView() {
        releaseFeedRefresh();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * A user swipe records the direction but always reloads with When.NOW, whatever direction was
     * swiped.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        latestDirection = direction;
        mSwipeRefresh.setRefreshing(true);
        DataSource.loadFeed(When.NOW, mAdapter, callback);
        LogUtil.d(getClass(), "onRefresh: " + latestDirection);
    }

    /**
     * The parameter shadows the field, so it is copied into the field first; refreshFeed reads
     * only the field.
     */
    private void onRefreshUpdate(SwipyRefreshLayoutDirection latestDirection) {
        this.latestDirection = latestDirection;
        if (this.latestDirection.equals(SwipyRefreshLayoutDirection.TOP)
                && mNoticeBubble.getVisibility() == View.VISIBLE) {
            addNewInsights(false, mNoticeBubble);
        }

        if (isValid()) {
            // refreshFeed is handed to the activity's requestHolder and also called directly.
            // refreshFeed returns early while a load is marked.
            getBaseActivity().requestHolder.wrap(() -> refreshFeed());
        }

        refreshFeed();
    }

    private void changeContentVisibility(boolean connectionError, boolean serverError) {
        if (mConnectionPlaceholder != null) {
            // Placeholders only replace the list when the adapter is empty. With existing items,
            // even an error keeps the list visible and hides both placeholders.
            if (mAdapter.getCount() == 0) {
                mConnectionPlaceholder.setVisibility(connectionError ? View.VISIBLE : View.INVISIBLE);
                mWrongPlaceholder.setVisibility(serverError ? View.VISIBLE : View.INVISIBLE);
                mSwipeRefresh.setVisibility(View.INVISIBLE);
            } else {
                mConnectionPlaceholder.setVisibility(View.INVISIBLE);
                mWrongPlaceholder.setVisibility(View.INVISIBLE);
                mSwipeRefresh.setVisibility(View.VISIBLE);
            }

            // stopLoading runs on every path, which releases the loading mark set by refreshFeed
            // or showNewInsightsIfExists.
            mSwipeRefresh.stopLoading();
        }
    }

    final void refreshFeed() {

        if (mSwipeRefresh == null) return;

        if (mSwipeRefresh.isLoading()) return;

        // The TOP branch shows the spinner, re-enables load-more and asks for items newer than the
        // anchor item. It then swaps the spinner for the loading mark, so other refreshes wait
        // until a callback stops loading.
        if (latestDirection.equals(SwipyRefreshLayoutDirection.TOP)) {
            if (mNoticeBubble.isShown() && !SwipyRefreshLayoutDirection.BOTTOM.equals(
                    latestDirection)) {
                hideNoticeBubble(mNoticeBubble);
            }

            mSwipeRefresh.setRefreshing(true);
            mAdapter.setLoadMore(true);

            if (mAdapter.getItems().size() > 0) {

                updateFeedFromFirstUniqueId();
            }

            mSwipeRefresh.setRefreshing(false);
            mSwipeRefresh.setLoading(true);

        } else {
            if (latestDirection.equals(SwipyRefreshLayoutDirection.TOP)) {
                DataSource.loadFeed(coldRequest ? When.NOW : When.AFTER, mAdapter, callback);

            } else if (latestDirection.equals(SwipyRefreshLayoutDirection.BOTTOM) && mAdapter.getIsLoadMore()) {
                mSwipeRefresh.setLoading(true);
                DataSource.loadFeed(When.BEFORE, mAdapter, callback);

            } else if (latestDirection.equals(SwipyRefreshLayoutDirection.BOTH)) {

                DataSource.loadFeed(When.NOW, mAdapter, callback);
            }

            // The bubble is kept during bottom paging so pending insights remain tappable.
            if (mNoticeBubble != null && mNoticeBubble.isShown() && !SwipyRefreshLayoutDirection.BOTTOM.equals(
                    latestDirection)) {
                hideNoticeBubble(mNoticeBubble);
            }
            coldRequest = false;
        }
    }

    @Override
    public void onBottomReached() {
    }

    @Override
    public void onItemClicked(Type type, ISimpleFeedItem item) {
        // Clicks within 1000 ms of the last accepted click are ignored, and only accepted clicks
        // reset the timer.
        if (!checkValidClick()) return;

        lastTimeClicked = System.currentTimeMillis();
        ActivityNavigator.showFeedItem(getBaseActivity(), type, item, false);

    }

    @Override
    public void onNewsClicked(FeedNewsItem item, boolean playYoutube) {
        if (!checkValidClick()) return;

        lastTimeClicked = System.currentTimeMillis();

        if (isValid()) {
            showFeedNewsItem(getBaseActivity(), item, playYoutube);
        }
    }

    @Override
    public void onMentionedClicked(NewsMentionedItem item) {
        ActivityNavigator.showBookmarkItem(getBaseActivity(), new BookmarkItem(item), false);
    }

    private void showFeedNewsItem(BaseActivity activity, FeedNewsItem item, boolean playYoutube) {
        if (playYoutube) {
            ActivityNavigator.startYoutubeActivity(activity, item.getVideoUrl());
        } else {
            ActivityNavigator.startNewsActivity(
                    this, item.getTitle(),
                    item.getSrcUrl(),
                    item.getAdditionalInfo(),
                    item.getUniqueId(),
                    item.getBookmarkId(),
                    item.getDescription(),
                    item.getVideoUrl(),
                    item.getThumbnail(),
                    item.isBookmarked(),
                    item.getSourceImageRatio());
        }
    }

    @Override
    public void onBannerMenuClicked(FeedAlphaBannerItem.MenuItem menuItem) {
        if (menuItem.equals(FeedAlphaBannerItem.MenuItem.ATTENDEE)) {
            ActivityNavigator.startAlphaConferenceAttendee((BaseActivity) getActivity());
        }

        if (menuItem.equals(FeedAlphaBannerItem.MenuItem.AGENDA)) {
            ActivityNavigator.startAlphaConferenceAgenda((BaseActivity) getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The news screen returns the unique id of an item whose bookmark was toggled, and that id
        // flips the matching item here.
        if (requestCode == Constants.FEED_NEWS_RESULT_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            String id = data.getStringExtra("news_that_need_to_switch_bookmark_state");
            updateBookmarkStateForNews(id);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible forces an immediate check and starts the 30 s loop, and becoming hidden
        // stops it.
        if (isVisibleToUser) {
            checkForUpdates(true);
            mHandler.postDelayed(checkUpdate, REQUEST_UPDATE_INTERVAL_MS);
        }else{
            mHandler.removeCallbacks(checkUpdate);
        }
    }

    private void loadFeed(View view){
        // coldRequest is set just before the ternary, so an empty adapter always gets a When.NOW
        // request here.
        coldRequest = true;

        // nothing cached yet
        if(mAdapter.getItems().size() == 0){
            DataSource.loadFeed(coldRequest ? When.NOW : When.AFTER, mAdapter, callback);
        } else {
            // update from latest ID we have
            onRefreshUpdate(latestDirection = SwipyRefreshLayoutDirection.TOP);
        }

        // show the refresh indicator after the first layout while the list is still empty
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so this runs only after the first layout. If no
                // items arrived within 100 ms, the spinner is shown.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHandler.postDelayed(() -> {
                    if (mAdapter.getItems().size() == 0) {
                        mSwipeRefresh.setRefreshing(true);
                    }
                }, 100);
            }
        });
    }

    private void setupFeedList() {
        mRecycler.setLayoutManager(new LinearLayoutManager(aq().getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // Removing before adding keeps a recreated view from receiving each scroll event twice.
        mRecycler.removeOnScrollListener(mScrollListener);
        mRecycler.addOnScrollListener(mScrollListener);
        mRecycler.addItemDecoration(new FeedItemDecorator(mRecycler.getContext()));
        mRecycler.setItemAnimator(new MyDefaultItemAnimaor());
        mAdapter.bindRecyclerView(mRecycler);
    }

    private void setupFeedRefresh() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(R.color.colorPrimary, R.color.gray, R.color.yellow);
    }

    private void releaseFeedRefresh() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setOnRefreshListener(null);
        }
    }

    private boolean checkValidClick() {
        // The comparison is strict, so a click at exactly 1000 ms after the last accepted one is
        // still rejected.
        return System.currentTimeMillis() - lastTimeClicked > 1000L;
    }

    private void updateBookmarkStateForNews(String id) {
        // The lookup runs as a posted task, and a missing id, adapter, wrapper or item is silently
        // ignored.
        mHandler.post(() -> {
            if (id == null) return;
            if (mAdapter == null) return;
            if (mAdapter.getFeedWrapper() == null) return;

            FeedNewsItem item = mAdapter.getFeedWrapper().getNewsItemByUniqueId(id);
            if (item != null) {
                item.switchBookmarkState();
            }
        });
    }

    public void showNoticeBubble(String description, View bubbleView) {
        if (bubbleView != null) {
            // The bubble becomes VISIBLE only when the slide-in ends, and fill-after is off so no
            // transform lingers. The text goes to the child that matches which bubble was passed.
            final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.notice_bubble_in);
            anim.setFillAfter(false);
            anim.setAnimationListener(new BaseAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bubbleView != null) {
                        bubbleView.setVisibility(View.VISIBLE);
                    }
                }
            });
            aq().id(bubbleView.getId() == R.id.notice_bubble ? R.id.notice_bubble_t : R.id.notice_update_available_bubble_t).text(description);
            bubbleView.startAnimation(anim);
        }
    }

    private void hideNoticeBubble(final View bubbleView) {
        if (bubbleView != null) {
            isFadaoutStarted = true;
            final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.notice_bubble_out);
            anim.setFillAfter(false);
            // At the end of the animation, both bubbles are made INVISIBLE, not just the one that
            // was animated.
            anim.setAnimationListener(new BaseAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (bubbleView != null) {
                        mUpdateBubble.setVisibility(View.INVISIBLE);
                        mNoticeBubble.setVisibility(View.INVISIBLE);
                    }
                    isFadaoutStarted = false;
                }
            });
            bubbleView.startAnimation(anim);
        }
    }

    @OnClick(R.id.notice_bubble)
    public void onNoticeBubbleClicked() {
        // A tap merges the pending insights and scrolls to the top.
        addNewInsights(true, mNoticeBubble);
    }

    @OnClick(R.id.notice_update_bubble)
    public void onUpdateBubbleClicked(){
        addNewInsights(true, mUpdateBubble);
    }

    @OnClick(R.id.wrong_retry)
    public void onWrongRetryClicked() {
        if (mSwipeRefresh != null) {
            // Both retry buttons request the next older page by going through the BOTTOM path.
            onRefreshUpdate(latestDirection = SwipyRefreshLayoutDirection.BOTTOM);
        }
    }

    @OnClick(R.id.retry)
    public void onConnectionRetryClicked() {
        if (mSwipeRefresh != null) {
            onRefreshUpdate(latestDirection = SwipyRefreshLayoutDirection.BOTTOM);
        }
    }

    public void addNotification(Notification notification) {
        mHandler.post(() -> {
            // Status 0 refreshes row 0 and status 1 inserts at row 0. Any other status triggers no
            // notification. The update bubble appears only when the notice bubble is hidden and
            // the notification carries an update.
            int status = mAdapter.addItem(notification);
            if (mRecycler != null && !mNoticeBubble.isShown() && notification.hasUpdate()) {
                mHandler.postDelayed(() -> showNoticeBubble(notification.getDescription(), mUpdateBubble), 5);
            }

            switch (status) {
                case 0:
                    mAdapter.notifyItemChanged(0);
                    break;

                case 1:
                    mAdapter.notifyItemInserted(0);
                    break;
            }
        });
    }

    final boolean checkBannerExists(List<FeedItem> newFeeds) {
        // The result is true only for exactly one CONFERENCE item. For example, [CONFERENCE] gives
        // true, while [CONFERENCE, NEWS] and [] give false.
        return newFeeds.size() == 1 && newFeeds.get(0).getType().equals(Type.CONFERENCE);
    }

    @Override
    public void scrollTop() {
        // An empty list is not scrolled.
        if (mAdapter.getCount() > 0) {
            mRecycler.getLayoutManager().scrollToPosition(0);
        }
    }

    public void stopScroll() {
        mRecycler.stopScroll();
    }
}
