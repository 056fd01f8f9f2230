package com.pribedor.android.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.pribedor.android.R;
import com.pribedor.android.components.BundleConstants;
import com.pribedor.android.components.Constants;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.ui.view.ResponsiveWebView;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

/**
 * Base of the detail screens. The item comes by the unique_id extra or, when the screen is opened by
 * a link, by the unique id the server gives for that link. The m_bookmark menu item adds or removes
 * the bookmark and shows its state; the chat button (chat_it) calls startChat(). With the
 * is_for_chat extra the screen was opened to pick the item for a chat, so startChat() returns it.
 */
public abstract class BookmarkedActivity<T extends BaseViewHolder> extends ViewHolderActivity<T> {

    @Bind(R.id.chat_it)
    FloatingActionButton chatView;

    /**
     * Null until the item's bookmark state is first read; subclasses fill it once from the details.
     */
    protected String bookmarkId;
    protected boolean mInBookmarks;
    protected boolean fromSearch;
    private String mUniqueId;
    private MenuItem mBookmarkMenuItem;
    private boolean mMeasured;

    protected abstract String getItemType();

    protected abstract String getBookmarkId();

    protected abstract void loadObjectDetails(String uniqueId);

    protected abstract void changeLoadingState(boolean isLoading);

    protected void startChat() {
    }

    @Override
    protected void init() {
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.menu = R.menu.m_bookmark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInBookmarks = getIntent().getBooleanExtra(Constants.IS_BOOKMARKED, false);
        fromSearch = getIntent().getBooleanExtra(BundleConstants.IS_FOR_CHAT, false);
    }

    @OnClick(R.id.chat_it)
    void onChatClicked() {
        startChat();
    }

    public String getUniqueId() {
        return mUniqueId;
    }

    /**
     * Loads the item of the unique_id extra, or first asks the server which item the link names.
     */
    protected void loadObjectContent() {
        if (hasDeepLinkUri()) {
            changeLoadingState(true);
            requestHolder.wrap(this::loadObjectContent);
            DataSource.deepLink(getIntent().getData().toString(), new BaseCallback<String>() {
                @Override
                public void onSuccess(String uniqueId) {
                    requestHolder.reset();
                    mUniqueId = uniqueId;
                    loadObjectDetails(uniqueId);
                }

                @Override
                public void onError(String message, boolean accessProblem) {
                    changeLoadingState(false);
                    notifyRetryLastRequest(chatView);
                }
            });
        } else {
            mUniqueId = getIntent().getStringExtra(Constants.UNIQUE_ID);
            loadObjectDetails(mUniqueId);
        }
    }

    /**
     * The cached bookmark's id when the cache holds the item as bookmarked, else the details' id.
     */
    protected String getIdForBookmark(String uniqueId, String bookmarkId) {
        BookmarksDateResponse cached = CacheManager.getBookmark(uniqueId);
        if (cached.bookmarkInfo != null && cached.bookmarkInfo.is_bookmarked
                && !TextUtils.isEmpty(cached.bookmarkInfo.bookmark_id)) {
            return cached.bookmarkInfo.bookmark_id;
        }
        return bookmarkId;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        mBookmarkMenuItem = menu.findItem(R.id.op_bookmark);
        updateBookmarkItemState();
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.op_bookmark) {
            changeBookmarkState();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void changeBookmarkState() {
        final String uniqueId = getUniqueId();
        String bookmarkToRemove = mInBookmarks ? getIdForBookmark(uniqueId, getBookmarkId()) : null;
        // Nothing to act on before the item (and, to remove it, its bookmark id) is known.
        if (TextUtils.isEmpty(uniqueId) || (mInBookmarks && TextUtils.isEmpty(bookmarkToRemove))) {
            return;
        }
        mBookmarkMenuItem.setEnabled(false);
        BaseCallback<String> callback = new BaseCallback<String>() {
            @Override
            public void onSuccess(String newBookmarkId) {
                // An empty id means the bookmark was removed.
                mInBookmarks = !TextUtils.isEmpty(newBookmarkId);
                bookmarkId = newBookmarkId;
                mBookmarkMenuItem.setEnabled(true);
                updateBookmarkItemState();
                GoogleAnalyticsHelper.trackScreen(mInBookmarks ? TrackEvent.BookmarkOn : TrackEvent.BookmarkOff);
            }

            @Override
            public void onError(String message, boolean accessProblem) {
                mBookmarkMenuItem.setEnabled(true);
                if (!isFinishing()) {
                    SnackbarUtils.showSnackbar(getSnackbarParent(), getString(R.string.unable_to_connect));
                }
            }
        };
        if (mInBookmarks) {
            DataSource.removeBookmark(bookmarkToRemove, uniqueId, getItemType(), callback);
        } else {
            DataSource.addBookmark(getItemType(), uniqueId, callback);
        }
    }

    /**
     * Shows mInBookmarks on the menu icon, in the white or the dark variant of the theme.
     */
    protected void updateBookmarkItemState() {
        setBookmarkIcon(mInBookmarks);
    }

    private void setBookmarkIcon(boolean inBookmarks) {
        if (mBookmarkMenuItem != null) {
            mBookmarkMenuItem.setTitle(inBookmarks ? R.string.remove_bookmark : R.string.bookmark);
            if (mActivityModel.themeWhite) {
                mBookmarkMenuItem.setIcon(inBookmarks ? R.drawable.ic_bookmark_white_on : R.drawable.ic_bookmark_white_off);
            } else {
                mBookmarkMenuItem.setIcon(inBookmarks ? R.drawable.feed_full_bookmark_action_selector
                        : R.drawable.feed_empty_bookmark_action_selector);
            }
        }
    }

    /**
     * For toolbars over a collapsing header: white icons while more than half of the header shows
     * (percentage 1 = expanded), dark ones below that.
     */
    protected void changeIconsColor(float percentage, boolean inBookmarks) {
        boolean white = percentage > 0.5f;
        if (white != mActivityModel.themeWhite) {
            mActivityModel.themeWhite = white;
            if (mToolBar != null) {
                mToolBar.setNavigationIcon(white ? R.drawable.ic_feed_news_arrow_back_white : R.drawable.ic_feed_news_arrow_back);
            }
            setBookmarkIcon(inBookmarks);
        }
    }

    /**
     * The chat button needs the details, so it shows only once they are loaded.
     */
    protected void showChatIfLoaded(Object details) {
        if (details != null) {
            showActionButton(chatView, false);
        } else {
            hideActionButton(chatView);
        }
    }

    /**
     * Reports the time from the screen's creation to its first loaded details, once.
     */
    protected void measureEvent(TrackEvent event) {
        if (!mMeasured) {
            mMeasured = true;
            GoogleAnalyticsHelper.measureScreenLoadTime(event, birthTimeMillis);
        }
    }

    /**
     * Fades a hidden view in; a visible one is left as it is.
     */
    protected void setVisibilityAnimated(final View view) {
        new Handler().post(() -> {
            if (view != null && view.getVisibility() != View.VISIBLE) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                view.startAnimation(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void showActionButton(final FloatingActionButton actionButton, boolean withDelay) {
        if (actionButton != null) {
            if (withDelay) {
                handler.postDelayed(() -> showActionButton(actionButton, false), 500);
            } else {
                actionButton.show(new FloatingActionButton.OnVisibilityChangedListener() {
                    @Override
                    public void onShown(FloatingActionButton fab) {
                        Animation animation = AnimationUtils.loadAnimation(BookmarkedActivity.this, R.anim.bounce);
                        actionButton.startAnimation(animation);
                        super.onShown(fab);
                    }
                });
            }
        }
    }

    protected void hideActionButton(FloatingActionButton actionButton) {
        if (actionButton != null && actionButton.getVisibility() != View.INVISIBLE) {
            actionButton.hide();
        }
    }

    /**
     * The button hides while the content scrolls and comes back when it stops.
     */
    protected void addScrollListener(ResponsiveScrollView scrollView, final FloatingActionButton actionButton) {
        if (scrollView != null) {
            scrollView.setOnScrollStateListener(new ResponsiveScrollView.OnScrollStateListener() {
                @Override
                public void onStartScroll() {
                    hideActionButton(actionButton);
                }

                @Override
                public void onEndScroll() {
                    showActionButton(actionButton, false);
                }
            });
        }
    }

    protected void addScrollListener(ResponsiveWebView webView, final FloatingActionButton actionButton) {
        if (webView != null) {
            webView.setOnScrollStateListener(new ResponsiveWebView.OnScrollStateListener() {
                @Override
                public void onStartScroll() {
                    hideActionButton(actionButton);
                }

                @Override
                public void onEndScroll() {
                    showActionButton(actionButton, false);
                }
            });
        }
    }
}
