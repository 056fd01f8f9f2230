/*
 * Base for feed rows whose root is a swipe menu with report, downvote, more, share, discuss and
 * bookmark buttons. One click listener dispatches by view id to a handler, and each handler passes
 * the bound ISimpleFeedItem to feedActionListener. Binding stores that item, syncs its bookmark
 * flag from CacheManager, and attaches a swipe listener once per layout. That listener forwards
 * swipe events to a single static SwipeToActionHolder shared by all rows. The share, downvote and
 * bookmark buttons are ViewFlippers, which the row advances before handing them to the listener.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.view.SmartSwipeHorizontalMenuLayout;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SwipeSwitchListener;

public abstract class FeedActionableViewHolder extends FeedViewHolder {

    /**
     * Created lazily by getSwipeHolder and shared by every instance, so all rows report swipe
     * events to the same object.
     */
    private static FeedAdapter.SwipeToActionHolder swipeSwitchListener;
    FeedAdapter.OnFeedActionListener feedActionListener;
    SwipeHorizontalMenuLayout swipeLayout;
    ISimpleFeedItem simpleFeedItem;
    TextView bookmarkTextView;

    /**
     * No handler checks feedActionListener for null, so it must be set before the first tap on any
     * button except more.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.report_btn:
                    onReportClicked(v);
                    break;
                case R.id.downvote_btn:
                    onDownvoteClicked(v);
                    break;
                case R.id.more_btn:
                    onMoreClicked(v);
                    break;
                case R.id.share_btn:
                    onShareClicked(v);
                    break;
                case R.id.discuss_btn:
                    onDiscussClicked(v);
                    break;
                case R.id.bookmark_btn:
                    onBookmarkClicked(v);
                default:
                    break;
            }
        }
    };

    public FeedActionableViewHolder(ViewGroup container, int resId) {
        super(container, resId);
        // The layout's root must be a SwipeHorizontalMenuLayout that contains all six button ids
        // and bookmark_txt; otherwise the cast or a listener assignment fails.
        swipeLayout = (SwipeHorizontalMenuLayout) itemView;
        swipeLayout.findViewById(R.id.report_btn).setOnClickListener(clickListener);
        swipeLayout.findViewById(R.id.downvote_btn).setOnClickListener(clickListener);
        swipeLayout.findViewById(R.id.more_btn).setOnClickListener(clickListener);
        swipeLayout.findViewById(R.id.share_btn).setOnClickListener(clickListener);
        swipeLayout.findViewById(R.id.discuss_btn).setOnClickListener(clickListener);
        swipeLayout.findViewById(R.id.bookmark_btn).setOnClickListener(clickListener);
        bookmarkTextView = (TextView) swipeLayout.findViewById(R.id.bookmark_txt);
        swipeLayout.setSwipeEnable(true);
    }

    /**
     * Creates the shared holder on the first call and returns the same instance afterwards.
     */
    public static FeedAdapter.SwipeToActionHolder getSwipeHolder() {
        if (swipeSwitchListener == null) {
            swipeSwitchListener = new FeedAdapter.SwipeToActionHolder();
        }
        return swipeSwitchListener;
    }

    @Override
    public void bindViewHolder(FeedItem items, @Nullable DisplayImageOptions imageOptions, int adapterType) {
        super.bindViewHolder(items, imageOptions, adapterType);
        // Items that do not implement ISimpleFeedItem get no bookmark or swipe setup, and
        // simpleFeedItem keeps the value from the previous bind.
        if (items instanceof ISimpleFeedItem) {
            simpleFeedItem = (ISimpleFeedItem) items;

            updateBookmarkState();

            setSwipeListener();
        }
    }

    private void setSwipeListener() {
        // The listener is installed only when the layout has none, so rebinding a reused row does
        // not stack listeners. The cast requires the root to be a SmartSwipeHorizontalMenuLayout.
        if (((SmartSwipeHorizontalMenuLayout) swipeLayout).getSwipeListener() == null) {
            swipeLayout.setSwipeListener(new SwipeSwitchListener() {
                @Override
                public void beginMenuClosed(SwipeMenuLayout view) {
                    getSwipeHolder().beginMenuClosed(view);
                }

                @Override
                public void beginMenuOpened(SwipeMenuLayout view) {
                    getSwipeHolder().beginMenuOpened(view);
                }

                @Override
                public void endMenuClosed(SwipeMenuLayout view) {
                    getSwipeHolder().endMenuClosed(view);
                }

                @Override
                public void endMenuOpened(SwipeMenuLayout view) {
                    getSwipeHolder().endMenuOpened(view);
                    // Re-reading the cache when the menu finishes opening keeps the bookmark icon
                    // current even if the state changed after bind.
                    updateBookmarkState();
                }
            });
        }
    }

    private void updateBookmarkState() {
        setSwipeListener();
        // The cache decides the state: the item's flag is overwritten from it, and then the icon
        // follows the flag.
        simpleFeedItem.setBookmarked(CacheManager.isBookmarked(simpleFeedItem.getId()));
        setBookmarkViewState(simpleFeedItem.isBookmarked());
    }

    /**
     * Alternative bind that skips the base FeedViewHolder binding and only refreshes the bookmark
     * state and swipe listener for the given item.
     */
    public void bindViewHolder(ISimpleFeedItem items) {
        this.simpleFeedItem = items;

        updateBookmarkState();
    }

    private void setBookmarkViewState(boolean isBookmarked) {
        int res = isBookmarked
                ? R.drawable.feed_full_bookmark_action_selector
                : R.drawable.feed_empty_bookmark_action_selector;
        bookmarkTextView.setCompoundDrawablesWithIntrinsicBounds(0, res, 0, 0);
    }

    /**
     * The menu closes while the listener changes the bookmark. The tapped view is passed as the
     * flipper, and its bookmark_txt child as the label.
     */
    private void onBookmarkClicked(View v) {
        showProgress(v.getId());
        swipeLayout.smoothCloseMenu();

        feedActionListener.onChangeBookmarkState(simpleFeedItem,
                (ViewFlipper) v,
                (TextView) v.findViewById(R.id.bookmark_txt));
    }

    private void onDiscussClicked(View v) {
        ChatMessageObject object = FeedObjectsCutter.sipleFeedItemToChatContent(simpleFeedItem);
        feedActionListener.showDiscuss(object);
    }

    private void onShareClicked(View v) {
        showProgress(v.getId());
        feedActionListener.showShare(simpleFeedItem,
                (ViewFlipper) v);
    }

    private void onMoreClicked(View v) {
        feedActionListener.showMore(v.getContext().getApplicationContext());
    }

    /**
     * Downvote, more and report pass the application context rather than the activity.
     */
    private void onDownvoteClicked(View v) {
        showProgress(v.getId());
        feedActionListener.onDownvoteItem(v.getContext().getApplicationContext(),
                simpleFeedItem,
                (ViewFlipper) v);
    }

    private void onReportClicked(View v) {
        feedActionListener.showReport(v.getContext().getApplicationContext(),
                simpleFeedItem);
    }

    private void showProgress(int id) {
        changeProgressState(id, 0);
    }

    private void hideProgressForId(int id) {
        changeProgressState(id, 1);
    }

    /**
     * Advances the flipper only if it currently shows child index. showProgress uses 0, so a
     * flipper on child 0 moves to child 1, and a second tap while it is on child 1 leaves it
     * there.
     */
    private void changeProgressState(int id, int index) {
        ViewFlipper flipper = (ViewFlipper) itemView.findViewById(id);
        if (flipper.indexOfChild(flipper.getCurrentView()) == index) {
            flipper.showNext();
        }
    }

    public void setSwipeEnabled(boolean isSwipeEnabled) {
        swipeLayout.setSwipeEnable(isSwipeEnabled);
    }

}
