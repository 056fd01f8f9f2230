/*
 * Hosts a pager with a chats page and, when allowed, a contacts page, plus two tab buttons that
 * switch between them. The page count depends on the READ_CONTACTS permission, the create-group
 * argument and a stored group-chat flag. initAdapter builds the pager from onViewCreated, from
 * onResume, and from a local "permission_granted" broadcast, which is registered from onResume
 * until onStop. It rebuilds only when the count changes. A button click notifies an optional
 * listener, marks that button selected and jumps to its page. Becoming visible refreshes both
 * child pages after a delay.
 */
package com.pribedor.android.ui.fragment;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.adapters.ContactsPagerAdapter;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.view.RootViewPager;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseMainFragment implements IScrollUp {

    @Bind(R.id.contacts_pager)
    RootViewPager mPager;
    @Bind(R.id.content_view)
    View mFragmentContent;
    @Bind(R.id.tab_layout)
    View mTabs;
    @Bind(R.id.contacts_btn)
    TextView mContactsBtn;
    @Bind(R.id.network_btn)
    View mNetworkBtn;
    ContactsPagerAdapter mAdapter;

    public static final String TAG = "contacts_fragment";
    /**
     * Argument keys, read back by isCreateGroup and getMessageObject.
     */
    private static final String IS_CRETE_GROUP = "is_creating_group";
    private static final String CHAT_OBJECT = "chat_object";

    // Rebuilds the pager once the contacts permission has been granted
    BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Waits half a second, then recounts. initAdapter rebuilds only if the count now
            // differs from the current adapter's.
            new Handler().postDelayed(() -> initAdapter(getAdapterCount()), 500L);
        }
    };

    /**
     * Set only by the three-argument newInstance and never stored in the arguments, so it is null
     * on any instance built another way.
     */
    private OnTabSelectedListener mOnTabSelectedListener;

    public interface OnTabSelectedListener {
        void onChatsSelected();
        void onContactsSelected();
    }

    /**
     * Network button maps to page 0, and selectTab marks this button selected, so only the other
     * button needs clearing.
     */
    @OnClick(R.id.network_btn)
    void onNetworkClick(View view) {
        selectTab(view, 0);
        if (mContactsBtn != null) mContactsBtn.setSelected(false);
    }

    @OnClick(R.id.contacts_btn)
    void onContactsClick(View view) {
        selectTab(view, 1);
        if (mNetworkBtn != null) mNetworkBtn.setSelected(false);
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_contacts;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * forResult is stored under the create-group key, which decides the contacts button text, the
     * page count and the adapter mode.
     */
    public static ContactsFragment newInstance(ChatMessageObject chatMessageObject, boolean forResult) {
        ContactsFragment contactsFragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHAT_OBJECT, chatMessageObject);
        args.putBoolean(IS_CRETE_GROUP, forResult);
        contactsFragment.setArguments(args);
        return contactsFragment;
    }

    public static ContactsFragment newInstance(ChatMessageObject chatMessageObject, boolean forResult, OnTabSelectedListener listener) {
        ContactsFragment contactsFragment = new ContactsFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHAT_OBJECT, chatMessageObject);
        args.putBoolean(IS_CRETE_GROUP, forResult);
        contactsFragment.setArguments(args);
        contactsFragment.mOnTabSelectedListener = listener;
        return contactsFragment;
    }

    private boolean isCreatingEnabled() {
        // Builds a fresh InternalStorage on each call, so the flag is re-read every time the count
        // is computed.
        return new InternalStorage(getContext()).getConfigurationStorage().isGroupChatEnable();
    }

    private boolean isCreateGroup() {
        // Relies on the arguments Bundle set by newInstance.
        return getArguments().getBoolean(IS_CRETE_GROUP);
    }

    private ChatMessageObject getMessageObject() {
        return (ChatMessageObject) getArguments().getSerializable(CHAT_OBJECT);
    }

    private void initReceiver(Context context) {
        IntentFilter userDataFilter = new IntentFilter("permission_granted");
        LocalBroadcastManager.getInstance(context).registerReceiver(mPermissionReceiver, userDataFilter);
    }

    @Override
    public void onResume() {
        // Registered on the application context; onStop unregisters through the same context.
        initReceiver(getBaseActivity().getApplicationContext());
        initAdapter(getAdapterCount());
        super.onResume();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getBaseActivity().getApplicationContext()).unregisterReceiver(mPermissionReceiver);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initAdapter(getAdapterCount());
        // Forces the visible hint, which schedules the delayed refresh of both pages.
        setUserVisibleHint(true);
        GoogleAnalyticsHelper.trackScreen(TrackEvent.ContactsChatList);
    }

    // Contacts page is only shown when the contacts permission is granted
    final int getAdapterCount() {
        boolean permissionGranted = ActivityCompat.checkSelfPermission(getBaseActivity(), permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        // Without permission the count is 1. With permission, creating a group with the flag on
        // gives 2, creating a group with the flag off gives 1 (the final branch), and not creating
        // a group gives 2.
        int count = !permissionGranted ? 1 : isCreateGroup() && isCreatingEnabled() && permissionGranted ? 2 : !isCreateGroup() ? 2 : 1;
        return count;
    }

    public void onSearch(String query) {
        // Delegates the query to the current adapter.
        mAdapter.onSearch(query);
    }

    private void selectView(View view) {
        if (view != null) view.setSelected(true);
    }

    private void selectPage(int page) {
        // Skips when views are unbound or the page is already shown; the page change is not
        // animated.
        if (mPager == null || mPager.getCurrentItem() == page) return;
        mPager.setCurrentItem(page, false);
    }

    private void selectTab(View view, int page) {
        if (mOnTabSelectedListener != null) {
            if (page == 0) {
                mOnTabSelectedListener.onChatsSelected();
            } else if (page == 1) {
                mOnTabSelectedListener.onContactsSelected();
            }
        }
        selectView(view);
        selectPage(page);
    }

    final void initAdapter(int count) {
        // Returns early when views are not bound, or when the adapter already has this page count,
        // so repeated calls do not reset the pager or its selection.
        if (!validateViews() || (mAdapter != null && count == mAdapter.getCount())) return;

        mContactsBtn.setText(isCreateGroup() ? R.string.new_group : R.string.all_contacts);

        mAdapter = new ContactsPagerAdapter(getFragmentManager(), count, getMessageObject(), isCreateGroup());
        mPager.setAdapter(mAdapter);
        // Starts on page 0 and marks the network button to match it.
        mPager.setCurrentItem(0);
        mNetworkBtn.setSelected(true);

        // With a single page there is nothing to switch, so the tab bar is hidden.
        mTabs.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    public List<ChatItem> getChosenChats(){
        // Returns an empty list before any adapter has been built.
        return mAdapter != null ? mAdapter.getChosenChats() : new ArrayList<>();
    }

    private boolean validateViews() {
        return mTabs != null && mPager != null && mFragmentContent != null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs 700 ms later and acts only when visible with an adapter present; page 0 is cast to
        // ChatListFragment.
        mHandler.postDelayed(() -> {
            if (isVisibleToUser) {
                if (mAdapter == null) return;

                final ChatListFragment chatListFragment = (ChatListFragment) mAdapter.getItem(0);
                final BaseFragment contactsFragment = (BaseFragment) mAdapter.getItem(1);

                if (chatListFragment != null && contactsFragment != null) {
                    chatListFragment.onRefresh(SwipyRefreshLayoutDirection.TOP);
                    // Page 1 is a ContactsListFragment, which gets onVisible; anything else is
                    // cast to CreateGroupFragment and refreshed from the top.
                    if (contactsFragment instanceof ContactsListFragment) {
                        ((ContactsListFragment)contactsFragment).onVisible();
                    } else {
                        ((CreateGroupFragment)contactsFragment).onRefresh(SwipyRefreshLayoutDirection.TOP);
                    }
                }
            }
        }, 700);
    }

    @Override
    public void scrollTop() {
        // Asks the adapter to scroll whichever page is currently shown.
        mAdapter.scrollUpItem(mPager.getCurrentItem());
    }
}
