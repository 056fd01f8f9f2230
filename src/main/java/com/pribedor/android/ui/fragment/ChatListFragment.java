/*
 * Shows the user's chat list in a RecyclerView with pull-to-refresh, search, and a banner asking
 * for contacts permission. Setup waits for the first global layout, so the banner has a measured
 * height for padding the list and offsetting the refresh indicator; only then are ChatsStorage,
 * the adapter and EndlessChatListener created. ChatsStorage reports loads through onSuccess and
 * onError, and search outcomes through mSearchListener, which switches between the list, the
 * banner and the no-results view. Whether READ_CONTACTS is granted decides, in initViews,
 * restoreViews and the permission callback, whether the banner and divider show and the list is
 * padded below them.
 */
package com.pribedor.android.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.Bind;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.adapters.ChatListAdapter;
import com.pribedor.android.adapters.MyDefaultItemAnimaor;
import com.pribedor.android.adapters.decorators.AdaptiveItemDecorator;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.components.contact.ContactResolver;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.listeners.EndlessChatListener;
import com.pribedor.android.listeners.SearchListener;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.ui.view.SwipyRefreshLayoutSource;

/**
 * Fragment for Chats list.
 */
public class ChatListFragment extends BaseFragment 
        implements ChatsStorage.ChatsStorageCallback, ChatListAdapter.IOnItemClick,
        SwipyRefreshLayoutSource.OnRefreshListener, IScrollUp {

    /**
     * Returned by getFragmentTag.
     */
    public static final String TAG = "chat_list_fragment";
    /**
     * The same code is passed to requestPermissions and checked in onRequestPermissionsResult; the
     * two must match for the grant to be handled.
     */
    private static final int READ_CONTACTS_PERMISSION_CODE = 12;

    /**
     * Stays null until the first layout of the view and is set back to null in onDestroyView,
     * which is why callers check it first.
     */
    private ChatsStorage chatsStorage;
    private ChatListAdapter mAdapter;

    /**
     * These bound views are null outside bind and unbind, hence the null checks and validateViews.
     */
    @Bind(R.id.swipe_to_refresh) SwipyRefreshLayout mSwipeRefresh;
    @Bind(R.id.chat_list_container) RecyclerView mChatContainer;
    @Bind(R.id.no_contacts_layout) View mNoContactsView;
    @Bind(R.id.chat_container_divider) View mDivider;
    @Bind(R.id.chat_screen_container) View mChatScreenContainer;
    @Bind(R.id.chats_search_placeholder) View mChatNoResultsContainer;

    /**
     * Created in initViews, so it is null until the first layout has run.
     */
    EndlessChatListener mScrollListener;

    /**
     * Create a new instance of the Chat list fragment
     * @return Fragment
     */
    public static ChatListFragment newInstance(ChatMessageObject chatMessageObject) {
        ChatListFragment chatListFragment = new ChatListFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments so that getChatMessageObject can read it back and pass it on
        // when a chat is opened.
        bundle.putSerializable("message_object", chatMessageObject);
        chatListFragment.setArguments(bundle);
        return chatListFragment;
    }

    @OnClick(R.id.find_contacts_btn)
    void onContactsClick() {
        // Uses the fragment's requestPermissions rather than the activity's, so the result reaches
        // this fragment's onRequestPermissionsResult.
        final String[] permission = { Manifest.permission.READ_CONTACTS };
        int readContactsPermission = ActivityCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.READ_CONTACTS);
        if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(permission, READ_CONTACTS_PERMISSION_CODE);
        } else {
            onContactsClickSuccess();
        }
    }

    private void onContactsClickSuccess() {
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_chat_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Before layout, mNoContactsView.getHeight() is 0. Deferring setup until layout lets
        // initViews use the banner's real height.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A global layout listener fires on every layout pass; removing it first makes
                // this setup run once per view.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                chatsStorage = ChatsStorage.newInstance(mStorage.getUserId());
                initViews();
                // This must follow initViews, which creates mAdapter.
                chatsStorage.addListener(mAdapter);
                if (mChatContainer != null) {
                    // Removing before adding keeps the listener from being registered twice.
                    mChatContainer.removeOnScrollListener(mScrollListener);
                    mChatContainer.addOnScrollListener(mScrollListener);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The storage is dropped with the view; the next view's layout listener builds a new one
        // for the current user id.
        if (chatsStorage != null) {
            chatsStorage.removeListener();
        }
        chatsStorage = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume, so a permission granted while the fragment was paused hides
        // the banner.
        restoreViews();

        if (chatsStorage != null) {
            // On the first resume the layout listener has not run yet, so this is skipped.
            chatsStorage.updateChatsFromCache();
        }
    }

    final void restoreViews() {
        final boolean permission = ActivityCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        // Does nothing until the banner has been measured; before the first layout, initViews
        // applies the same state instead.
        if (mChatContainer == null || mNoContactsView == null || mNoContactsView.getHeight() == 0) return;

        // Without permission, the list starts below the banner. For example, a 120px banner gives
        // a 120px top padding.
        mChatContainer.setPadding(0,
                permission ? 0 : mNoContactsView.getHeight(),
                0,
                0);

        mNoContactsView.setVisibility(permission ? View.INVISIBLE : View.VISIBLE);
        mDivider.setVisibility(permission ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateList() {
        if (mScrollListener != null && mChatContainer != null) {
            mScrollListener.setSearching(false);

            final int visibleItemCount  = mChatContainer.getChildCount();
            final int totalItemCount    = mChatContainer.getLayoutManager().getItemCount();
            // The cast holds because initViews installs a LinearLayoutManager.
            final int firstVisibleItem  = ((LinearLayoutManager) mChatContainer.getLayoutManager()).findFirstVisibleItemPosition();
            // Passes whether more items lie below the screen than above it. For example, with 50
            // items, 10 on screen and the first visible at 5: 50-10=40 > 5 gives true. With the
            // first visible at 45, it gives false.
            mScrollListener.resetCount(totalItemCount - visibleItemCount > firstVisibleItem);
        }

        if (chatsStorage != null) {
            // The storage answers through this fragment's onSuccess or onError.
            chatsStorage.updateChatsList(this);
        }
    }

    private void initViews() {
        // Without an activity, no adapter or scroll listener is created, and later null checks
        // skip them.
        if (getBaseActivity() == null) return;
        final boolean permissionGranted = ActivityCompat.checkSelfPermission(getBaseActivity(), android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;

        if (permissionGranted) importContact();

        mAdapter = new ChatListAdapter(this, chatsStorage);

        mChatScreenContainer   .setVisibility(View.VISIBLE);
        mNoContactsView        .setVisibility(permissionGranted ? View.INVISIBLE : View.VISIBLE);
        mDivider               .setVisibility(permissionGranted ? View.INVISIBLE : View.VISIBLE);

        mChatContainer.setLayoutManager(new LinearLayoutManager(aq().getContext(), LinearLayoutManager.VERTICAL, false));
        mChatContainer.setAdapter(mAdapter);
        mChatContainer.setItemAnimator(new MyDefaultItemAnimaor());
        mChatContainer.addItemDecoration(new AdaptiveItemDecorator(mChatContainer.getContext()));
        mChatContainer.setPadding(0,
                permissionGranted ? 0 : mNoContactsView.getHeight(),
                0,
                0);

        final int indicatorSize = getBaseActivity().getResources()
                .getDimensionPixelSize(R.dimen.chat_swipe_indicator_offset);
        // The indicator starts at the banner's bottom and travels indicatorSize further. For
        // example, with a 120px banner and a 64px offset it moves from 120 to 184; with permission
        // granted it moves from 0 to 64.
        mSwipeRefresh.setProgressViewOffset(false,
                permissionGranted ? 0 : mNoContactsView.getHeight(),
                indicatorSize + (permissionGranted ? 0 : mNoContactsView.getHeight()));

        mSwipeRefresh.setOnRefreshListener(this);
        // Lets rows draw into the top padding, so they scroll up behind the banner instead of
        // being cut off at its edge.
        mChatContainer.setClipToPadding(false);
        mScrollListener = new EndlessChatListener(this, mChatContainer, mNoContactsView, mDivider, chatsStorage, false);
        if (mNoContactsView.getVisibility() == View.INVISIBLE) {
        }
    }

    @Override
    public void onSuccess() {
        // Without an adapter nothing happens, and RootActivity is not told that chats loaded.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getItemCount());

            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }

            //notify the activity that the chats are loaded
            if (getActivity() != null && getActivity() instanceof RootActivity) {
                ((RootActivity) getActivity()).onChatsLoadedEvent();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == READ_CONTACTS_PERMISSION_CODE) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first entry.
            if (grantResults.length > 0
                && grantResults[0]!= PackageManager.PERMISSION_DENIED) {
                importContact();
                // sendBroadcastSync delivers the "permission_granted" intent to local receivers
                // before it returns.
                sendPermissionBroadcast();
                if (mNoContactsView != null) {
                    mNoContactsView.setVisibility(View.INVISIBLE);
                }
                if (mChatContainer != null) {
                    // With the banner hidden, the top padding goes back to 0 and the scroll
                    // listener, which was built around the banner and divider, is detached.
                    mChatContainer.removeOnScrollListener(mScrollListener);
                    mChatContainer.setPadding(0, 0, 0, 0);
                }
                if (mDivider != null) {
                    mDivider.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void sendPermissionBroadcast() {
        Intent intent = new Intent("permission_granted");
        LocalBroadcastManager.getInstance(
            getBaseActivity().getApplicationContext()).sendBroadcastSync(intent);
    }

    @Override
    public void onError(String errorMessage) {
        // The spinner stops even when isValid fails, so a failed load never leaves it running.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
        if (isValid()) {
            getBaseActivity().notifyRetryLastRequest(getBaseActivity().getSnackbarParent());
        }
    }

    public void onSearch(String name) {
        // Relies on chatsStorage and mScrollListener, which exist only after the first layout.
        chatsStorage.search(name, mSearchListener);
        mScrollListener.setSearching(true);
        mScrollListener.resetCount();
    }

    private SearchListener mSearchListener = new SearchListener() {

        @Override
        public void onEmptySearch() {
            if (validateViews()) {
                mChatScreenContainer.setVisibility(View.INVISIBLE);
                mNoContactsView.setVisibility(View.INVISIBLE);
                mDivider.setVisibility(View.INVISIBLE);

                // The no-results view appears 300ms after the others hide. validateViews runs
                // again because the view may be destroyed during the delay.
                new Handler().postDelayed(() -> {
                    if (validateViews()) {
                        mChatNoResultsContainer.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }
        }

        @Override
        public void onSearchWithResults() {
            if (validateViews()) {
                // restoreViews puts the banner back as the permission state requires. The
                // placeholder hides at once, and the list reappears at the top 400ms later.
                restoreViews();
                new Handler().postDelayed(() -> {
                    if (validateViews()) {
                        mChatScreenContainer.setVisibility(View.VISIBLE);
                        mChatContainer.scrollToPosition(0);
                    }
                }, 400);
                mChatNoResultsContainer.setVisibility(View.GONE);
            }
        }
    };

    private ChatMessageObject getChatMessageObject() {
        // Reads back the object given to newInstance, which may be null if null was passed there.
        return (ChatMessageObject) getArguments()
                .getSerializable("message_object");
    }

    @Override
    public void onChatItemClicked(ChatItem chatItem) {
        ActivityNavigator.startChatActivity(getBaseActivity(), chatItem, getChatMessageObject(), null);
    }

    /**
     * True only when all five listed bound views are set, that is, between bind and unbind.
     */
    final boolean validateViews() {
        return mNoContactsView != null
                && mSwipeRefresh != null
                && mDivider != null
                && mChatNoResultsContainer != null
                && mChatContainer != null;
    }

    private void importContact() {
        ContactResolver.getInstance().tryStartExport();
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // When the fragment is valid, loadChats is also handed to the activity's requestHolder.
        // The direct call below runs either way.
        if (isValid()) {
            //start loading latest chats
            getBaseActivity().requestHolder.wrap(this::loadChats);
        }
        loadChats();
    }

    final void loadChats() {
        // The spinner stops as soon as the update is requested; onSuccess and onError also stop
        // it.
        updateList();

        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void scrollTop() {
        // Scrolls only when the list has at least one item.
        if (mAdapter.getItemCount() > 0) {
            mChatContainer.getLayoutManager().scrollToPosition(0);
        }

    }
}
