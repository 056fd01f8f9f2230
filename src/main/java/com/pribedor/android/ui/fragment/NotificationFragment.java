/*
 * Shows the user's notifications in a recycler with a swipe-to-refresh layout, and loads older
 * pages when the list is scrolled to its end. Tapping an item opens the screen that notification
 * leads to. Both refreshes and taps are handed to the activity's request holder and then run at
 * once. The adapter reports its load outcome back through onEmpty, which fills the placeholder and
 * updates the unread badge on the activity's tab. Taps are throttled to one per second, and
 * navigation runs later through the fragment's handler.
 */
package com.pribedor.android.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.adapters.MyDefaultItemAnimaor;
import com.pribedor.android.adapters.NotificationsListAdapter;
import com.pribedor.android.adapters.NotificationsListAdapter.IDataState;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.listeners.OnSpecialScrollListener;
import com.pribedor.android.model.ContentInfo;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.When;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.ui.view.SwipyRefreshLayoutSource;
import com.pribedor.android.utils.ConnectionHelper;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;

public class NotificationFragment extends BaseMainFragment implements SwipyRefreshLayoutSource.OnRefreshListener,
        NotificationsListAdapter.IDataState, View.OnClickListener, IScrollUp {
    public static final String TAG = "notification_fragment";
    public static final int ORDER = 3;
    @Bind(R.id.recycler_view)
    RecyclerView recycler;
    @Bind(R.id.swipe_refresh)
    SwipyRefreshLayout swipeRefreshLayout;
    /**
     * Set by onRefresh and read by requestRefresh to choose which page to load. It is null until
     * the first refresh.
     */
    private SwipyRefreshLayoutDirection latestRefreshDirection;
    private NotificationsListAdapter adapter;
    private View latestClickedView;
    /**
     * Starts at construction time, so checkValidClick also rejects taps in the first second after
     * the fragment is created.
     */
    long lastTimeClicked = System.currentTimeMillis();

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_notifications;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    public static NotificationFragment newInstance(){
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        GoogleAnalyticsHelper.trackScreen(TrackEvent.Notifications);
        // setupList dereferences the bound recycler and refresh layout, so it runs only after the
        // superclass has produced the view.
        setupList();
        return v;
    }

    private void setupList() {
        swipeRefreshLayout.setOnRefreshListener(this);
        recycler.setHasFixedSize(true);
        recycler.setItemAnimator(new MyDefaultItemAnimaor());
        // The adapter is created and stored in one expression. requestRefresh, scrollTop and
        // updateUnreadStatus use it without a null check, so they rely on onCreateView having run.
        recycler.setAdapter(adapter = new NotificationsListAdapter(swipeRefreshLayout, this));
        // Reaching the end of the list takes the same path as a bottom swipe, which loads older
        // notifications.
        recycler.addOnScrollListener(
                new OnSpecialScrollListener() {
                    @Override
                    public void onBottomReached() {
                        onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
                    }
                }
        );
        adapter.setItemClickListener(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        latestRefreshDirection = direction;
        // requestRefresh is given to the holder and also called directly, so the request starts
        // now whatever the holder later does with it.
        getBaseActivity().requestHolder.wrap(this::requestRefresh);
        requestRefresh();
    }

    final void requestRefresh() {
        // Only the refresh layout is checked. This guards calls that arrive while no view is
        // bound, but the adapter itself is assumed to exist.
        if (swipeRefreshLayout != null) {
            // BOTTOM maps to When.BEFORE, meaning an older page. TOP, or a null direction before
            // any refresh, maps to When.NOW.
            adapter.requestData(latestRefreshDirection == SwipyRefreshLayoutDirection.BOTTOM ? When.BEFORE : When.NOW);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first load from the top once the hosting activity exists.
        onRefresh(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(this.getClass(), "Notifications invisible");
    }

    @Override
    public void onEmpty(IDataState.Type type, boolean hadData) {
        // A failed load only offers a retry snackbar, and only while isValid holds. Every other
        // type rebuilds the placeholder from ContentInfo.
        if (type.equals(IDataState.Type.FAILURE)){
            if (isValid()) {
                getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
            }
        } else{
            ContentInfo contentInfo = new ContentInfo(type);
            aq().id(R.id.placeholder_text).text(contentInfo.titleRes);
            aq().id(R.id.placeholder_img).image(contentInfo.imageRes);
            // The placeholder is hidden only for DATA. Any other non-failure type shows it.
            aq().id(R.id.data_placeholder).visibility(type.equals(IDataState.Type.DATA) ? View.INVISIBLE : View.VISIBLE);
            // The badge is refreshed only when a load returned data and hadData is true.
            if (hadData && type.equals(IDataState.Type.DATA)) {
                updateUnreadStatus();
            }
        }
    }

    public void updateUnreadStatus() {
        RootActivity activity = (RootActivity) getActivity();
        if (activity != null) {
            // The tab badge mirrors the adapter's unread state. Seen flags are reset only when
            // something was unread.
            activity.updateNotificationTab(adapter.hasUnreadMessages());
            if (adapter.hasUnreadMessages())
                adapter.resetSeent();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // A tap counts only while the fragment is attached and more than a second has passed since
        // the last accepted tap.
        if (getActivity() != null && checkValidClick()) {
            lastTimeClicked = System.currentTimeMillis();
            latestClickedView = v;
            getBaseActivity().requestHolder.wrap(this::navigateNotification);
            getBaseActivity().requestHolder.setHasTimer(false);
            navigateNotification();
        }
    }

    final void navigateNotification(){
        // With no network the tap only triggers the retry snackbar, and the clicked view is kept
        // for a later attempt.
        if (!ConnectionHelper.isNetworkAvailable(latestClickedView.getContext())){
            getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
        } else {
            Handler mHandler = this.mHandler;
            Runnable runnable = () -> {
                if (isValid()) {
                    // A view that is no longer a child of the recycler yields a negative position,
                    // and nothing happens.
                    int pos = recycler.getChildLayoutPosition(latestClickedView);
                    if (pos >= 0) {
                        Notification notification = adapter.getItem(pos);
                        // The animator is removed so the read-state change from readVisibleRange
                        // is not animated. A new animator is put back 500 ms later.
                        recycler.setItemAnimator(null);

                        adapter.readVisibleRange(notification);

                        // restore the item animator once the read state change has been applied
                        this.mHandler.postDelayed(() -> {
                            recycler.setItemAnimator(new MyDefaultItemAnimaor());
                        }, 500);
                        ActivityNavigator.startActivityByNotification((BaseActivity) getActivity(), notification, false);
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            } else {
            }
            // A zero delay still posts the work to the handler's queue, so it runs after the
            // current call returns instead of inline.
            mHandler.postDelayed(runnable, 0);
        }

    }
    private boolean checkValidClick() {
        // The gap must be strictly greater than 1000 ms. For example, a gap of exactly 1000 ms is
        // rejected.
        return System.currentTimeMillis() - lastTimeClicked > 1000;
    }

    public void addNewNotification(final Notification notification) {
        // The single notification is passed to the adapter with When.AFTER.
        adapter.onDataLoaded(new ArrayList<Notification>(){{add(notification );}}, When.AFTER);
    }

    /**
     * Resets seen flags if the list exists, reloads from the top, marks notifications read in the
     * data source and clears the tab badge.
     */
    public void updateNotifications(){
        if (adapter != null)
            adapter.resetSeent();
        onRefresh(SwipyRefreshLayoutDirection.TOP);
        DataSource.markNotificationAsRead();
        RootActivity activity = (RootActivity) getActivity();
        if (activity != null)
            activity.updateNotificationTab(false);
    }


    @Override
    public void scrollTop() {
        // Scrolls only when the adapter holds items. The recycler's layout manager must already be
        // set.
        if (adapter.getItemCount() > 0){
            recycler.getLayoutManager().scrollToPosition(0);
        }
    }
}
