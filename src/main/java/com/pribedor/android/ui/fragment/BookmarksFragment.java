/*
 * Shows bookmarks in a vertical list, with a horizontal row of type filters above it and a refresh
 * layout that reacts to pulls at both ends. On resume the list is filled from cached bookmarks for
 * the current type. After the view is created, when a filter is chosen, or when onUpdate is
 * called, DataSource.bookmarks is asked for a first page of up to mLimitValue items. A top pull
 * reloads from offset 0, and a bottom pull or reaching the end of the list asks for more after the
 * items already shown. The bundle retainer copies mType and lastPosition to and from a Bundle.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindDimen;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarkFiltersAdapter;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.decorators.FeedItemDecorator;
import com.pribedor.android.adapters.items.BookmarkFilterItem;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.listeners.OnSpecialScrollListener;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.ui.view.SwipyRefreshLayoutSource;

import java.util.ArrayList;

public class BookmarksFragment extends BaseMainFragment implements BookmarksAdapter.IOnItemClick,
        BookmarkFiltersAdapter.IOnItemClick, SwipyRefreshLayoutSource.OnRefreshListener, IScrollUp {

    public static final String TAG = "bookmarks_fragment";

    public static final int ORDER = 1;

    @Bind(R.id.bookmarks_container)
    RecyclerView mRecycler;

    @Bind(R.id.bookmarks_filters_container)
    RecyclerView mFiltersRecycler;

    @Bind(R.id.swipe_to_refresh)
    SwipyRefreshLayout mSwipeRefresh;

    @Bind(R.id.placeholder)
    View mPlaceholder;

    BookmarksAdapter mAdapter;
    BookmarkFiltersAdapter mFiltersAdapter;

    /**
     * Current filter. It starts as UNDEFINED and becomes the type of the last filter clicked, and
     * it is passed with every cache read and bookmarks request.
     */
    BookmarkItem.Type mType = BookmarkItem.Type.UNDEFINED;

    /**
     * Set in onRefresh and read by loadBookmarks to choose between loading more, reloading, or
     * only hiding the indicator.
     */
    private SwipyRefreshLayoutDirection lastRefreshDirection;

    /**
     * Page size passed to every bookmarks request.
     */
    int mLimitValue = 100;

    /**
     * Pull distance in pixels, filled by the view binder and handed to the refresh layout in
     * onCreateView.
     */
    @BindDimen(R.dimen.sync_distance)
    int syncDistance;

    /**
     * Saved and restored by the bundle retainer; nothing else in this class reads it.
     */
    int lastPosition = 0;

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_bookmarks;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public static BookmarksFragment newInstance() {
        BookmarksFragment fragment = new BookmarksFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs mAdapter, which setData creates during onViewCreated; that runs before the
        // fragment resumes.
        ArrayList<BookmarkItem> cachedBookmarks = DataWrapper.convertToBookmarkItems(CacheManager.getBookmarksList(mType));
        mAdapter.setData(cachedBookmarks, 0, false, mPlaceholder, mType, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Uses mSwipeRefresh and syncDistance right after super returns, so both must already be
        // filled by then.
        mSwipeRefresh.setDistanceToTriggerSync(syncDistance);
        setupBookmarksRefresh();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must run before the request, because the request takes the adapter's listener and the
        // filters adapter, and setData creates both.
        setData();
        mSwipeRefresh.setRefreshing(false);
        DataSource.bookmarks(
                false,
                mAdapter.getBookmarksListener(),
                mFiltersAdapter,
                null,
                mPlaceholder,
                mType,
                0,
                mLimitValue,
                null);
    }

    /**
     * Same first-page request as onViewCreated, but with true as the first argument.
     */
    public void onUpdate() {
        DataSource.bookmarks(
                true,
                mAdapter.getBookmarksListener(),
                mFiltersAdapter,
                null,
                mPlaceholder,
                mType,
                0,
                mLimitValue,
                null);
    }

    private void setupBookmarksRefresh() {
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(R.color.colorPrimary, R.color.gray, R.color.yellow);
        mSwipeRefresh.setTouchSlop(100);
    }

    @Override
    public void onDestroyView() {
        // Drops the fragment as refresh listener before the base class tears the view down.
        releaseFeedRefresh();
        super.onDestroyView();
    }

    private void releaseFeedRefresh() {
        mSwipeRefresh.setOnRefreshListener(null);
    }

    private void setData() {
        // The null checks let a recreated view reuse the same adapters instead of building new
        // ones; each new view gets its layout managers, adapters and listeners.
        if (mAdapter == null) {
            mAdapter = new BookmarksAdapter(this);
        }
        mRecycler.setLayoutManager(new LinearLayoutManager(aq().getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        mRecycler.addItemDecoration(new FeedItemDecorator(mRecycler.getContext()));
        // Reaching the end of the list is treated as a bottom pull, so paging goes through the
        // same onRefresh path.
        mRecycler.addOnScrollListener(new OnSpecialScrollListener() {
            @Override
            public void onBottomReached() {
                BookmarksFragment.this.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            }
        });
        // The cast holds because the manager was just set to a LinearLayoutManager.
        mAdapter.setScrollManager((LinearLayoutManager) mRecycler.getLayoutManager());
        if (mFiltersAdapter == null) {
            mFiltersAdapter = new BookmarkFiltersAdapter(this);
        }
        mFiltersRecycler.setLayoutManager(new LinearLayoutManager(aq().getContext(), LinearLayoutManager.HORIZONTAL, false));
        mFiltersRecycler.setAdapter(mFiltersAdapter);
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setOnRefreshListener(this);
        }
    }

    @Override
    public void onItemClicked(BookmarkItem bookmarkItem, boolean play) {
        ActivityNavigator.showBookmarkItem((BaseActivity) getActivity(), bookmarkItem, play);
    }

    @Override
    public void onItemClicked(BookmarkFilterItem bookmarkFilterItem) {
        // Switching the filter stores the new type, updates both adapters, and reloads the first
        // page for that type.
        mType = bookmarkFilterItem.getType();
        mAdapter.setSelectedType(mType);
        mFiltersAdapter.deselectAllFilters(mType);
        DataSource.bookmarks(
                false,
                mAdapter.getBookmarksListener(),
                mFiltersAdapter,
                null,
                mPlaceholder,
                mType,
                0,
                mLimitValue,
                null);
        // This request does not receive the refresh layout, so the indicator is turned off here
        // instead.
        mSwipeRefresh.setRefreshing(false);

    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Stored so that loadBookmarks, including a call made later through requestHolder, sees
        // this direction.
        lastRefreshDirection = direction;

        // On a top pull while isValid holds, loadBookmarks is also handed to the activity's
        // requestHolder; the direct call below runs in every case.
        if(lastRefreshDirection.equals(SwipyRefreshLayoutDirection.TOP) && isValid()) {
            getBaseActivity().requestHolder.wrap(() -> loadBookmarks());
        }
        loadBookmarks();
    }

    /**
     * Does nothing while the layout reports a load in progress. Example: with 21 items shown and
     * the adapter allowing more, a bottom pull requests from offset 20. A top pull reloads from
     * offset 0 with an error callback, and any other case only hides the indicator.
     */
    final void loadBookmarks() {
        if (mSwipeRefresh != null && !mSwipeRefresh.isLoading()) {
            if (lastRefreshDirection == SwipyRefreshLayoutDirection.BOTTOM && mAdapter.isLoadMore()) {
                mSwipeRefresh.setRefreshing(false);
                // Setting loading makes the isLoading check above skip further bottom events while
                // this request runs.
                mSwipeRefresh.setLoading(true);
                DataSource.bookmarks(
                        true,
                        mAdapter.getBookmarksListener(),
                        mFiltersAdapter,
                        mSwipeRefresh,
                        mPlaceholder,
                        mType,
                        mAdapter.getItemCount() - 1, mLimitValue,
                        null);
            } else if (lastRefreshDirection == SwipyRefreshLayoutDirection.TOP) {
                mSwipeRefresh.setRefreshing(true);
                DataSource.bookmarks(
                        true,
                        mAdapter.getBookmarksListener(),
                        mFiltersAdapter,
                        mSwipeRefresh,
                        mPlaceholder,
                        mType,
                        0,
                        mLimitValue,
                        new BaseCallback<Boolean>() {
                            @Override
                            public void onError(String msg, boolean accessError) {
                                // Offers a retry only while the fragment is still valid, since
                                // getBaseActivity is used here.
                                if(BookmarksFragment.this.isValid()) {
                                    getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
                                }
                            }

                            @Override
                            public void onSuccess(Boolean object) {

                            }
                        },
                        true);
            } else {
                mSwipeRefresh.setRefreshing(false);
            }
        }
    }

    @Override
    public void scrollTop() {
        // Scrolls only when the list has at least one item.
        if(mAdapter.getItemCount() > 0) {
            mRecycler.getLayoutManager().scrollToPosition(0);
        }
    }
}
