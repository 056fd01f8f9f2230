/*
 * Feeds a RecyclerView with notifications followed by one trailing progress row, and reports the
 * list's state to the screen through IDataState. Loaded pages come back through dataCallback into
 * onDataLoaded. Those pages come from the constructor's delayed cache load or from requestData.
 * The When value carried by each page decides whether the list is replaced, prepended to or
 * appended to. Shared fields drive the display: isLoadMore controls the progress row and paging,
 * and hasUnreadNotification is kept in step with InternalStorage. readVisibleRange marks a row
 * read on the main thread, then updates the cache and the service on a separate thread.
 */
package com.pribedor.android.adapters;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.NotificationsListBaseViewHolder;
import com.pribedor.android.adapters.holders.PersonalNotificationViewHolder;
import com.pribedor.android.adapters.holders.PersonalReadNotificationViewHolder;
import com.pribedor.android.adapters.holders.ProgressViewHolder;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.Notification;
import com.pribedor.android.model.NotificationsModel;
import com.pribedor.android.model.When;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Positions 0 to n-1 hold notifications and position n is the progress row, so the adapter always
 * has at least one row.
 */
public class NotificationsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for list state; the boolean is whether the list already had items when sent from
     * onError, and whether new items arrived when sent from updateNotifyIcon.
     */
    public interface IDataState {
        enum Type {
            DATA,
            NO_SOURCE,
            ERROR,
            EMPTY,
            FAILURE
        }

        void onEmpty(Type type, boolean isWasData);
    }

    /**
     * Every DataSource request from this adapter uses this one callback; on success, the When
     * value comes from the returned model rather than from the request.
     */
    private BaseCallback<NotificationsModel> dataCallback = new BaseCallback<NotificationsModel>() {
        @Override
        public void onError(String code, boolean fromCache) {
            // FAILURE goes out on every error, then ERROR for code "source" or NO_SOURCE for code
            // "internet" only while the list is empty; other codes send FAILURE alone, and code
            // must be non-null.
            emptyListCallback.onEmpty(IDataState.Type.FAILURE, notifications.size() > 0);
            if (notifications.size() == 0) {
                if (code.equals("source")) {
                    emptyListCallback.onEmpty(IDataState.Type.ERROR, false);
                } else if (code.equals("internet")) {
                    if(notifications.size() == 0) {
                        emptyListCallback.onEmpty(IDataState.Type.NO_SOURCE, false);
                    }
                }
            }
            // Stops the spinner and rebinds the progress row so its visibility matches the current
            // state.
            refreshLayout.setRefreshing(false);
            notifyItemChanged(getItemCount() - 1);

        }

        @Override
        public void onSuccess(NotificationsModel data) {
            onDataLoaded(data.getNotifications(), data.getWhen());
        }
    };
    /**
     * Page size for each request; a NOW page with at least this many items keeps paging enabled.
     */
    private static final int countPagingNotifications = 20;
    /**
     * Whether older pages may still exist; it gates both the progress bar and BEFORE requests.
     */
    private boolean isLoadMore = true;
    /**
     * In-memory copy of the unread flag held in InternalStorage, read once at construction.
     */
    private boolean hasUnreadNotification = false;
    private View.OnClickListener itemClickLister;
    private List<Notification> notifications = new ArrayList<>();
    private SwipyRefreshLayout refreshLayout;
    private IDataState emptyListCallback;
    private InternalStorage storage;

    public NotificationsListAdapter(final SwipyRefreshLayout swipeRefreshLayout, IDataState emptyList) {
        refreshLayout = swipeRefreshLayout;
        emptyListCallback = emptyList;
        storage = new InternalStorage(App.getContext());
        hasUnreadNotification = storage.getHasUnreadNotification();
        // The field was just created empty, so this check always passes and the cache load is
        // always scheduled.
        if (notifications.size() == 0) {
            // After 100 ms, if the cache gives no items, reports EMPTY and starts a bottom
            // refresh.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loadFromCache()) {
                        emptyListCallback.onEmpty(IDataState.Type.EMPTY, false);
                        swipeRefreshLayout.startRefreshing(SwipyRefreshLayoutDirection.BOTTOM);
                    }
                }
            }, 100);
        }
    }

    /**
     * Retrieve cached notifications and load them into the list.
     *
     * @return whether cached notifications were retrieved
     */
    private boolean loadFromCache() {
        // Returns true only when the call returns a non-empty list.
        return DataSource.notificationsList(dataCallback, -1, 0).size() > 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        switch (viewType) {
            // The constants are declared below; any other type, such as PROGRESS_VIEW_TYPE, gets
            // the progress layout.
            case UNREAD_VIEW_TYPE:
                holder = new PersonalNotificationViewHolder(parent, itemClickLister);
                break;
            case READ_VIEW_TYPE:
                holder = new PersonalReadNotificationViewHolder(parent, itemClickLister);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
                holder = new ProgressViewHolder(v);
        }
        return holder;
    }

    private static final int UNREAD_VIEW_TYPE = 0;
    private static final int READ_VIEW_TYPE = 1;
    private static final int PROGRESS_VIEW_TYPE = 2;


    @Override
    public int getItemViewType(int position) {
        // With 3 notifications, positions 0 to 2 map by isRead and position 3 is the progress row.
        return position == notifications.size() ? PROGRESS_VIEW_TYPE : notifications.get(position).isRead() ? READ_VIEW_TYPE : UNREAD_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Notification notification;
        switch (getItemViewType(position)) {
            case READ_VIEW_TYPE:
            case UNREAD_VIEW_TYPE:
                notification = notifications.get(position);
                NotificationsListBaseViewHolder baseHolder = (NotificationsListBaseViewHolder) holder;
                baseHolder.bindView(notification);
                break;
            case PROGRESS_VIEW_TYPE:
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
                // A count of 1 means only the progress row exists, so an empty list hides the bar
                // even when isLoadMore is true.
                if (getItemCount() != 1 && isLoadMore) {
                    ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                } else {
                    ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        return notifications.size() + 1;
    }

    /**
     * Add new notifications to list depends on specification of when
     *
     * @param notifications - new notifications
     * @param when          - specification of when
     */
    public synchronized void onDataLoaded(final ArrayList<Notification> notifications, When when) {
        // Keeps only incoming items with a non-empty action message and an id not already listed;
        // for example, existing ids {1,2} and incoming {2,3,4}, where 4 has no message, give
        // newItems {3}.
        List<Notification> newItems = Stream.of(notifications).filter(notification -> !TextUtils.isEmpty(notification.getActionMessage())).filter(notification -> Stream.of(this.notifications).noneMatch(notification1 -> notification.getId().equals(notification1.getId()))).collect(Collectors.toList());
        boolean isDataExists = newItems.size() > 0;
        refreshLayout.setRefreshing(false);
        // The unread flag is raised only when the list already had items and new ones arrived, so
        // a first load does not raise it; the whole incoming list then becomes the list.
        if (when == When.NOW) {
            if (this.notifications.size() != 0 && isDataExists) {
                hasUnreadNotification = true;
                storage.storeHasUnreadNotification(true);
            }
            this.notifications.clear();
            this.notifications = notifications;
            isLoadMore = notifications.size() >= countPagingNotifications;
            notifyDataSetChanged();
            updateNotifyIcon(isDataExists);
        } else if (when == When.AFTER) {
            // Prepends only the filtered new items and notifies the inserted range.
            this.notifications.addAll(0, newItems);
            notifyItemRangeInserted(0, newItems.size());
            // AFTER raises the unread flag even when newItems is empty.
            hasUnreadNotification = true;
            storage.storeHasUnreadNotification(true);
            updateNotifyIcon(isDataExists);
        } else {
            if (isDataExists) {
                // Other When values append the new items and re-sort; the full refresh follows
                // because sorting can move rows already shown.
                int currentItemCount = this.notifications.size();
                this.notifications.addAll(newItems);
                // Sorts newest first.
                Collections.sort(this.notifications, (lhs, rhs) -> Long.compare(rhs.getTime(), lhs.getTime()));
                notifyItemRangeInserted(currentItemCount, newItems.size());
                notifyDataSetChanged();
            } else {
                // With nothing new, BEFORE ends paging; any other value ends it only when the
                // incoming batch was under 20 items, and the progress row is rebound to hide the
                // bar.
                if (when == When.BEFORE) {
                    isLoadMore = false;
                    notifyItemChanged(getItemCount() - 1);
                } else if (notifications.size() < 20) {

                    isLoadMore = false;
                    notifyItemChanged(getItemCount() - 1);
                }

            }
            updateNotifyIcon(isDataExists);
        }
    }

    /**
     * Reset status.
     */
    public void resetSeent() {
        // Clears the unread flag both in memory and in storage so the two stay equal.
        hasUnreadNotification = false;
        storage.storeHasUnreadNotification(false);
    }

    /**
     * Report the list state to the data state callback.
     *
     * @param requested - whether new notifications arrived
     */
    private void updateNotifyIcon(boolean requested) {
        // Sends exactly one of DATA or EMPTY on each call.
        if (notifications.size() > 0) {
            emptyListCallback.onEmpty(IDataState.Type.DATA, requested);
        }
        if (notifications.size() == 0) {
            emptyListCallback.onEmpty(IDataState.Type.EMPTY, requested);
        }

    }

    /**
     * Return notification object.
     *
     * @param position - position of item
     * @return - notification object
     */
    public Notification getItem(int position) {
        return notifications.get(position);
    }

    /**
     * Request data from service according to the parameter @when.
     *
     * @param when - which part of the list to load.
     */
    public void requestData(final When when) {
        // new Handler() uses the calling thread's Looper, so it must be called from a thread that
        // has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // NOW re-enables paging and requests the first page; because isLoadMore is then
                // true, the BEFORE branch below does not run for it.
                if (when.equals(When.NOW)) {
                    isLoadMore = true;
                    DataSource.notificationsList(dataCallback, 0, countPagingNotifications);
                }
                // With paging off, only the spinner stops; for BEFORE with 20 loaded rows, the
                // request starts at offset 20.
                if (!isLoadMore) {
                    refreshLayout.setRefreshing(false);
                } else if (when.equals(When.BEFORE)) {
                    // The next page starts after the loaded notifications; getItemCount() also
                    // counts the progress row.
                    DataSource.notificationsList(dataCallback, getItemCount() - 1, countPagingNotifications);
                }
            }

        }, 100);
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.itemClickLister = clickListener;
    }

    public boolean hasUnreadMessages() {
        return hasUnreadNotification;
    }

    /**
     * Mark the given notification as read if it is still unread.
     *
     * @param notification - the notification to mark
     */

    public void readVisibleRange(Notification notification) {
        // Marks the list entry on the main thread and updates the cache and the service on a
        // worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The read check uses the passed object's isRead, not the list entry's; every
                // entry with a matching id is marked and rebound, and a thread is started for
                // each.
                for (int i = 0; i < notifications.size(); i++) {
                    if (notification.getId().equals(notifications.get(i).getId())) {
                        if (!notification.isRead()) {
                            notifications.get(i).setRead(true);
                            notifyItemChanged(i);
                            Thread t = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    CacheManager.readNotification(notification.getId());
                                    DataSource.readNotificationForId(notification.getId());
                                }
                            };
                            t.start();
                        }
                    }
                }
            }
        });
    }
}
