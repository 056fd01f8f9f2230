/*
 * Scroll listener for a chat list that does two jobs. It slides a header view and a divider upward
 * along with the list's scroll offset, and it asks ChatsStorage for more chats when the user nears
 * the end. The paging state (loading flag, page counter, search flag and counts) is static, so
 * every instance shares it and showLoading can read it without an instance. resetCount must be
 * called to start paging again from page one.
 */
package com.pribedor.android.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribedor.android.components.chat.ChatsStorage;

public class EndlessChatListener extends RecyclerView.OnScrollListener {
    public static boolean loading = true; // True if we are still waiting for the last set of data to load.
    /**
     * Static, so all instances share these counters, and whichever instance scrolls last
     * overwrites them.
     */
    private static int firstVisibleItem, visibleItemCount, totalItemCount, currentPage = 1;
    private static boolean isSearching;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private View mNoContactsView;
    private View mDivider;
    private RecyclerView mChatContainer;
    private ChatsStorage chatsStorage;
    private boolean onlyPeople;
    private ChatsStorage.ChatsStorageCallback callback;


    public EndlessChatListener(ChatsStorage.ChatsStorageCallback chatsStorageCallback, RecyclerView chatContainer,
                               View noContactsView, View divider, ChatsStorage storage, boolean onlyPeopleChats) {
        callback = chatsStorageCallback;
        mChatContainer = chatContainer;
        mNoContactsView = noContactsView;
        mDivider = divider;
        chatsStorage = storage;
        onlyPeople = onlyPeopleChats;

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int mScrollY = mChatContainer.computeVerticalScrollOffset();
        if (mNoContactsView != null && mDivider != null) {
            // The offset is clamped to the range from 0 to the header height, so the header slides
            // fully out but no further; e.g. an offset of 300 with a 120 px header gives a
            // translation of -120.
            if (mScrollY < 0) {
                mScrollY = 0;
            } else if (mScrollY > mNoContactsView.getHeight()) {
                mScrollY = mNoContactsView.getHeight();
            }
            float translation = -mScrollY;
            mNoContactsView.setTranslationY(translation);
            mDivider.setTranslationY(translation);
        }
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = recyclerView.getLayoutManager().getItemCount();
        firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

        if (loading) {

            // A larger item count means the requested page has arrived, so loading is cleared and
            // the new total is remembered.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // The check assumes 25 items per page: fewer than currentPage*25 items means the last page
        // came back short, so no more is requested unless searching or showing people only. E.g.
        // page 2 with 40 items returns here.
        if (currentPage * 25 > totalItemCount && !isSearching && !onlyPeople) {
            return;
        }

        int visibleThreshold = 10;
        // Requests more once the items outside the visible window are no more than the first
        // visible index plus 10; e.g. 50 items, 8 visible and a first index of 32 give 42 <= 42.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            currentPage++;
            chatsStorage.loadMoreChats(callback);
            loading = true;
        }
    }

    public void resetCount() {
        resetCount(true);
    }

    public void resetCount(boolean isLoading) {
        previousTotal = 0;
        loading = isLoading;
        currentPage = 1;
    }

    /**
     * True while the last page was full or a load is still in flight; it reads the shared static
     * state.
     */
    public static boolean showLoading() {
        return currentPage * 25 <= totalItemCount || loading;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public boolean isSearching() {
        return isSearching;
    }

    public void setSearching(boolean isSearching) {
        EndlessChatListener.isSearching = isSearching;
    }
}
