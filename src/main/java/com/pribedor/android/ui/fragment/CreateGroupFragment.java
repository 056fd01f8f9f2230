/*
 * Shows a contact list backed by a ChatsStorage and collects the contacts the user ticks into
 * mChosenChats, matching them by chat id. The list supports search, pull-to-refresh and endless
 * scrolling through an EndlessChatListener that shares the same storage. excludePeople is read
 * only once, when onViewCreated builds the storage, so preparePeople has to run before the view is
 * created for the flag to apply. Search and storage callbacks null-check the bound views, because
 * they can arrive after the views have been cleared.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.R;
import com.pribedor.android.components.chat.ChatsStorage;
import com.pribedor.android.listeners.EndlessChatListener;
import com.pribedor.android.listeners.SearchListener;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.pribedor.android.ui.view.SwipyRefreshLayoutSource;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for creating group chats
 */
public class CreateGroupFragment extends BaseFragment implements CreateGroupAdapter.IOnItemClick,
        SwipyRefreshLayoutSource.OnRefreshListener, ChatsStorage.ChatsStorageCallback {

    public static final String TAG = "create_group_fragment";

    /**
     * Contacts ticked so far, returned as-is by getChosenChats. A ticked item with an empty chat
     * id never matches an existing entry, so each tick adds it again, and an untick can never
     * remove it.
     */
    List<ChatItem> mChosenChats = new ArrayList<>();

    @Bind(R.id.contacts_container) RecyclerView mContainer;
    @Bind(R.id.swipe_to_refresh) SwipyRefreshLayout mSwipyRefreshLayout;
    @Bind(R.id.contacts_search_placeholder) View mContactsNoResultPlaceholder;

    CreateGroupAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;
    private EndlessChatListener mScrollListener;
    private ChatsStorage mChatsStorage;
    /**
     * Filled by preparePeople and passed to ChatsStorage.newInstance together with excludePeople
     * when initContainer runs.
     */
    ArrayList<People> inputPeople = new ArrayList<>();
    boolean excludePeople;

    public static CreateGroupFragment newInstance() {
        CreateGroupFragment fragment = new CreateGroupFragment();
        return fragment;
    }

    @Override
    protected void init() {
        mFragmentModel.layout = R.layout.f_contacts_list;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initContainer();
    }

    private void initContainer() {
        // The first argument is fixed to true, and the user id comes from mStorage, which
        // BaseFragment provides.
        mChatsStorage = ChatsStorage.newInstance(true , inputPeople, excludePeople, mStorage.getUserId());
        mAdapter = new CreateGroupAdapter(mChatsStorage, this, true);

        mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mContainer.setLayoutManager(mLayoutManager);
        mContainer.setAdapter(mAdapter);

        // The listener is kept in a field so that updateList can reset its count before a reload.
        mContainer.addOnScrollListener(mScrollListener = new EndlessChatListener(this, mContainer, null, null, mChatsStorage, true));
        mSwipyRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClicked(ChatItem chatItem) {
        // Only items with a chat id open a profile, which gets the first image URL, or an empty
        // string when the item has none.
        if (!TextUtils.isEmpty(chatItem.getChatId())) {
            String url = "";
            if (chatItem.getImageUrl() != null && !chatItem.getImageUrl().isEmpty()) url = chatItem.getImageUrl().get(0);
            ActivityNavigator.startProfileActivity(getBaseActivity(), chatItem.getChatId(), chatItem.getDisplayName(), "", url, false, false);
        }
    }

    @Override
    public void onCheckClicked(ChatItem chatItem, boolean isAdd) {
        // Adding skips chats that are already chosen, so ticking the same chat twice leaves a
        // single entry.
        if (isAdd) {
            if (!containsContact(chatItem)) {
                mChosenChats.add(chatItem);
            }
        } else {
            removeContact(chatItem);
        }
    }

    private boolean containsContact(ChatItem chatItem) {
        for (ChatItem item : mChosenChats) {
            if (!TextUtils.isEmpty(chatItem.getChatId()) && !TextUtils.isEmpty(item.getChatId())
                    && chatItem.getChatId().equals(item.getChatId())) return true;
        }

        return false;
    }

    private void removeContact(ChatItem chatItem) {
        // The match is collected first and removed after the loop, because removing from a list
        // while iterating it with for-each would throw ConcurrentModificationException.
        ChatItem toRemove = null;

        for (ChatItem item : mChosenChats) {
            if (!TextUtils.isEmpty(chatItem.getChatId()) && !TextUtils.isEmpty(item.getChatId())
                    && chatItem.getChatId().equals(item.getChatId())) {
                toRemove = item;
                break;
            }
        }

        if (toRemove != null) mChosenChats.remove(toRemove);
    }

    public List<ChatItem> getChosenChats() {
        return mChosenChats;
    }

    public void onSearch(String text) {
        // A null refresh layout means the views are not bound yet or were cleared, and in that
        // case the search is dropped.
        if (mSwipyRefreshLayout == null) return;
        mChatsStorage.search(text, new SearchListener() {
            @Override
            public void onEmptySearch() {
                if (!validateViews()) return;
                // The chosen list is handed back to the adapter after each search, whether or not
                // it found anything.
                mAdapter.addChosenContacts(mChosenChats);
                mSwipyRefreshLayout.setRefreshing(false);
                mSwipyRefreshLayout.setVisibility(View.GONE);
                // The placeholder shows 300 ms after the list is hidden, checking the bindings
                // again in case they were cleared meanwhile.
                new Handler().postDelayed(() -> {
                    if (validateViews()) mContactsNoResultPlaceholder.setVisibility(View.VISIBLE);
                }, 300);
            }

            @Override
            public void onSearchWithResults() {
                if (!validateViews()) return;
                mAdapter.addChosenContacts(mChosenChats);
                mSwipyRefreshLayout.setRefreshing(false);
                mContactsNoResultPlaceholder.setVisibility(View.GONE);
                // The list comes back 300 ms after the placeholder is hidden, and is scrolled to
                // the top. Both steps are skipped if the views were cleared during the delay.
                new Handler().postDelayed(() -> {
                    if (validateViews()) {
                        mSwipyRefreshLayout.setVisibility(View.VISIBLE);
                        mContainer.scrollToPosition(0);
                    }
                }, 300);
            }
        });
    }

    /**
     * Checks only the two views that the search callbacks touch.
     */
    final boolean validateViews() {
        return mSwipyRefreshLayout != null && mContactsNoResultPlaceholder != null;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        updateList();

        if (mSwipyRefreshLayout != null) mSwipyRefreshLayout.setRefreshing(false);
    }

    /**
     * Copies the input into the existing list rather than replacing it. A null input leaves the
     * list empty.
     */
    public void preparePeople(ArrayList<People> input, boolean exclude) {
        inputPeople.clear();
        if (input != null) inputPeople.addAll(input);
        excludePeople = exclude;
    }

    private void updateList() {
        if (mScrollListener != null) mScrollListener.resetCount();

        if (mChatsStorage != null) mChatsStorage.updateChatsList(this);
    }

    /**
     * Runs when the storage finishes a reload started by updateList, and also stops the refresh
     * spinner.
     */
    @Override
    public void onSuccess() {
        mAdapter.notifyItemChanged(mAdapter.getItemCount());

        if (mSwipyRefreshLayout != null) mSwipyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(String errMsg) {
        if (mSwipyRefreshLayout != null) mSwipyRefreshLayout.setRefreshing(false);

        //implement if need some specific behaviour
        if (getView() == null) {
        } else {
        }
    }

}
