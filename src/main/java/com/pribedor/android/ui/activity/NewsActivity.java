/*
 * Shows one news item as a native header and description, with the full source page in a WebView
 * inside a sliding panel below them. Content arrives in two passes through loadData. First a
 * cached or intent-built NewsDetails is drawn at once. Then the DataSource callback redraws it and
 * adds mentioned items, related news and tags. The app bar's collapse fraction, the panel state,
 * the bottom-of-scroll listener and NewsWebViewClient's progress reports together decide when the
 * panel can be dragged and when the read-full link appears. Results returned to the caller carry
 * the news id or, when opened from search, a chat message.
 */
package com.pribedor.android.ui.activity;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.NewsMentionedAdapter;
import com.pribedor.android.adapters.NewsTagsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.NewsTagItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.listeners.BaseImageLoadingListener;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.model.NewsMetaData;
import com.pribedor.android.model.raw.NewsDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.NewsActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.ui.view.ResponsiveWebView;
import com.pribedor.android.ui.view.SlideableLayout;
import com.pribedor.android.ui.view.SlideableLayout.PanelSlideListener;
import com.pribedor.android.ui.view.SlideableLayout.PanelState;
import com.pribedor.android.utils.ConnectionHelper;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;
import com.pribedor.android.utils.ViewUtils;

import java.io.File;

public class NewsActivity extends BookmarkedActivity<NewsActivityViewHolder> implements NewsMentionedAdapter.OnMentionClickListener, BookmarksAdapter.IOnItemClick, NewsTagsAdapter.OnTagClickListener {

    /**
     * Null until loadData gets a cached copy, builds one from intent extras, or receives one from
     * the network callback; most handlers check it before use.
     */
    NewsDetails newsDetails;
    NewsMentionedAdapter mentionedAdapter;
    BookmarksAdapter relatedNewsAdapter;
    NewsTagsAdapter tagsAdapter;
    /**
     * Set once initWebView has configured the WebView; onResume uses it to reattach the client
     * that destroyWebView removed.
     */
    boolean isContentLoaded;
    /**
     * Makes populateNewsAndShowReadFull fill the metadata sections only once, although app bar
     * offset changes call it repeatedly.
     */
    boolean metaPopulated;
    /**
     * 1 when the app bar is fully expanded and 0 when fully collapsed; it starts at 0, so
     * isBarInState is true before any offset callback.
     */
    float appBarOffsetPercentage;
    /**
     * Measured height of the read-full container, taken after layout in initSlidingPanel and used
     * as the panel height once the description's bottom is reached.
     */
    int fullContentTitleHeight = 0;
    /**
     * False only for the first setImage call, which loads the thumbnail; later calls load the
     * source image.
     */
    boolean thumbnailLoaded = false;
    /**
     * Written by NewsWebViewClient once page progress is high enough, and never reset here.
     */
    boolean webSourceLoaded = false;

    @OnClick(R.id.chat_it)
    void onChatClick() {
        // Nothing is sent before details exist, because the chat message is built from them.
        if (newsDetails != null) {
            final ChatMessageObject chatContent = FeedObjectsCutter.detailsObjectToChatContent(newsDetails);
            // When opened from search, the screen returns the message to its caller as a result
            // under message_object and closes, instead of opening a new chat screen.
            if (fromSearch) {
                setResult(RESULT_OK, new Intent() {
                    {
                        putExtra("message_object", chatContent);
                    }
                });
                finish();
            } else {
                ActivityNavigator.startChatContainerActivity(this, chatContent, false);
            }
        }
    }

    @OnClick(R.id.forward)
    void onForward() {
        if (viewHolder.webView.canGoForward()) {
            viewHolder.webView.goForward();
            // Refreshes the arrow icons to match the new history position.
            invalidateNavigationPanel();
        }
    }

    @OnClick(R.id.backward)
    void onBackward() {
        if (viewHolder.webView.canGoBack()) {
            // Uses the activity's own back step, which skips about:blank entries, rather than
            // webView.goBack.
            goBackInWebView();
            invalidateNavigationPanel();
        }
    }

    /**
     * Whole seconds since the epoch, set when the activity is created, so a read-full click in
     * that same second is also ignored.
     */
    long lastTimeClicked = System.currentTimeMillis() / 1000;

    @OnClick({R.id.read_full_btn, R.id.content_subtitle, R.id.header_subtitle, R.id.read_full_2_btn})
    void onReadFullClicked() {
        if (newsDetails != null) {
            long currentTime = System.currentTimeMillis() / 1000;
            // ignore repeated clicks within the same second
            if (Math.abs(lastTimeClicked - currentTime) != 0) {
                lastTimeClicked = currentTime;
                // Nudges the description scroll view down by 5 pixels before the panel expands.
                viewHolder.newsContent.scrollTo(0, viewHolder.newsContent.computeVerticalScrollOffset() + 5);
                // showPanel runs now and again 200 ms later, so the expanded state is applied a
                // second time after the nudge and the app bar collapse have begun.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPanel();
                    }
                }, 200);
                showPanel();
            }
        }
    }

    @Override
    public void onMentionClicked(NewsMentionedItem item) {
        // Mentioned items are wrapped as bookmark items, so they open through the same navigator
        // path as related news.
        ActivityNavigator.showBookmarkItem(this, new BookmarkItem(item), false);
    }

    @Override
    public void onTagClicked(NewsTagItem item) {
        ActivityNavigator.startNewsByTag(this, item.getTag(), item.getTitle());
    }

    @Override
    public void onItemClicked(BookmarkItem item, boolean fromCards) {
        ActivityNavigator.showBookmarkItem(this, item, fromCards);
    }

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_web;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.menu = R.menu.m_bookmark;
        mActivityModel.title = 0;
        mActivityModel.titleTextColor = R.color.text_darker_gray;
        mActivityModel.titleSize = R.dimen.toolbar_small_title_size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapters are kept in fields as they are passed to the holder, because the metadata
        // code fills them later.
        viewHolder = new NewsActivityViewHolder(this, mentionedAdapter = new NewsMentionedAdapter(this),
                relatedNewsAdapter = new BookmarksAdapter(this), tagsAdapter = new NewsTagsAdapter(this));

        if (mStorage.isAuthorized()) {
            GoogleAnalyticsHelper.trackScreen(TrackEvent.News);
            Bundle extras = getIntent().getExtras();
            // Without extras, only content loading runs; toolbar setup and WebView configuration
            // are skipped.
            if (null == extras) {
                loadObjectContent();
            } else {
                // Layout change animations are turned on only when the screen was not opened
                // through a deep link.
                if (!hasDeepLink() && !hasDeepLinkUri())
                    viewHolder.newsContainerView.setLayoutTransition(new LayoutTransition());

                initToolbar();

                // Starts with the web progress bar hidden.
                changeLoadingState(false);

                loadObjectContent();

                initWebView();
            }
        } else {
            // Users who are not authorized go to the sign-in screen, and the intent's data URI is
            // passed along.
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (newsDetails != null) {
            // Re-reads the bookmark state from CacheManager on each resume, so a change made while
            // this screen was in the background is shown.
            refreshBookmarkState();
        }

        // Undoes pauseTimers from destroyWebView; WebView timers are shared by every WebView in
        // the process.
        viewHolder.webView.resumeTimers();

        if (isContentLoaded && viewHolder.exists()) {
            // destroyWebView detached the client, so without this, page events would stop reaching
            // the activity after onStop.
            viewHolder.webView.setWebViewClient(mWebViewClient);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (viewHolder.exists()) {
            // Loading is stopped and timers paused only for video pages; other pages keep their
            // state while hidden.
            if (newsDetails != null && isVideoUrl()) {
                destroyWebView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        destroyWebView();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance reloads content on each new intent.
        loadObjectContent();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen and never steps through the WebView history; the result
        // tells the caller which news item to refresh the bookmark state for.
        setResult();
        finish();
    }

    @Override
    protected void onHomeClicked() {
        // The toolbar home button reports the same result as Back.
        setResult();
        super.onHomeClicked();
    }

    @Override
    protected String getItemType() {
        return "NEWS";
    }

    @Override
    protected String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    protected void loadObjectDetails(String uniqueId) {
        // Registers loadData as the retry action for this request; onSuccess resets the holder
        // once the network copy arrives.
        requestHolder.wrap(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });

        loadData();
    }

    private void parseData(Bundle mArgs) {
        // Runs only when the screen was not opened from a URI and no cached copy was found.
        // Missing extras give null strings and a ratio of 0, which setImage then replaces by
        // parsing the thumbnail URL.
        if (getIntent().getData() == null && newsDetails == null) {
            newsDetails = new NewsDetails(mArgs.getString("unique_id"));
            newsDetails.setTitle(mArgs.getString("title"));
            newsDetails.setDescription(mArgs.getString("description"));
            newsDetails.setAdditionalInfo(mArgs.getString("additional_info"));
            newsDetails.setThumb(mArgs.getString("thumbnail_url"));
            newsDetails.setUrl(mArgs.getString("content_url"));
            newsDetails.setVideoLink(mArgs.getString("video_url"));
            newsDetails.setImageRatio(mArgs.getFloat("image_ratio"));
        }
    }

    final void loadData() {
        // getNewsDetails returns whatever it has at once, possibly null, and delivers the network
        // copy later through the callback, so this method renders twice.
        newsDetails = DataSource.getNewsDetails(getUniqueId(), new BaseCallback<NewsDetails>() {
            @Override
            public void onSuccess(final NewsDetails newsDetails) {
                // The request succeeded, so the retry action registered in loadObjectDetails is
                // dropped.
                requestHolder.reset();
                NewsActivity.this.newsDetails = newsDetails;

                populateNews(newsDetails, false);
                // Metadata sections are filled here only if the app bar is fully expanded or
                // collapsed; otherwise the offset listener fills them later.
                populateNewsAndShowReadFull();
                measureEvent(TrackEvent.News);
            }

            @Override
            public void onError(String message, boolean canceled) {
                if (viewHolder.exists()) {
                    // Shows a retry prompt tied to the chat view.
                    notifyRetryLastRequest(viewHolder.chat);
                }
            }
        });

        if (newsDetails == null) {
            parseData(getIntent().getExtras());
        } else {
            // A cached copy can already carry metadata, so its sections are filled now without
            // waiting for the app bar check.
            populateNewsMetadata(true);
        }

        // populateNews ignores a null newsDetails, which happens when the screen came from a URI
        // and nothing was cached.
        populateNews(newsDetails, true);

        showChatIfLoaded(newsDetails);
    }

    private void populateNewsAndShowReadFull() {
        // Example: data arrives while the bar is at 0.6, so nothing happens until a later offset
        // change reaches 0 or 1 and calls this again.
        if (isBarInState() && newsDetails != null && newsDetails.getMetaData() != null && !metaPopulated) {
            metaPopulated = true;
            populateNewsMetadata(false);

            // If the page finished loading earlier, NewsWebViewClient's bar check held the
            // read-full link back, so it is shown now.
            if (webSourceLoaded)
                enableSourceLink();
        }
    }

    final boolean isBarInState() {
        // Exact comparisons work because the offset listener gives exactly 1 at offset 0 and
        // exactly 0 when the offset's magnitude equals the scroll range.
        return appBarOffsetPercentage == 0F || appBarOffsetPercentage == 1F;
    }

    private void populateNewsMetadata(boolean fromCache) {
        if (viewHolder.exists() && newsDetails != null && newsDetails.getMetaData() != null) {
            NewsMetaData metaData = newsDetails.getMetaData();

            if (metaData.hasMentioned()) {
                viewHolder.mentionedContainerView.setVisibility(View.VISIBLE);
                viewHolder.mentionedTitleTextView.setText(metaData.getMentioned().getTitle().toUpperCase());
                // The grid's span count comes from the number of mentioned items.
                int itemsToFill = ViewUtils.getInThisArticleSnap(newsDetails.getMetaData().getMentioned().getItems().size());
                ((GridLayoutManager)viewHolder.mentionedRecyclerView.getLayoutManager()).setSpanCount(itemsToFill);
                mentionedAdapter.setData(metaData.getMentioned().getItems());
            }

            if (metaData.hasRelatedNews()) {
                viewHolder.relatedNewsContainerView.setVisibility(View.VISIBLE);
                viewHolder.relatedTitleTextView.setText(metaData.getRelatedNews().getTitle().toUpperCase());
                relatedNewsAdapter.setData(metaData.getRelatedNews().getItems(), 0, false, null, BookmarkItem.Type.UNDEFINED, false, false);
                viewHolder.showFullContent.setVisibility(View.VISIBLE);
            }

            if (metaData.hasTags()) {
                viewHolder.tagsNewsContainerView.setVisibility(View.VISIBLE);
                viewHolder.tagsTitleTextView.setText(metaData.getTags().getTitle().toUpperCase());
                tagsAdapter.setData(metaData.getTags().getItems());
            }

            // After the sections change height, the description scrolls back to the top 200 ms
            // later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewHolder.newsContent.smoothScrollTo(0, 0);
                }
            }, 200);
        }
    }

    /**
     * Maps the mentioned count to a span count. Counts 1 to 3 stay as they are, 4 or 5 give 2, and
     * 0 or 6 and more give 3. For example, 5 gives 2 and 7 gives 3.
     */
    private int getInThisArticleSnap() {
        int itemsCount = newsDetails.getMetaData().getMentioned().getItems().size();

        if (itemsCount < 1 || itemsCount > 3) {
            if (itemsCount >= 4 && itemsCount <= 5) {
                itemsCount = 2;
            } else {
                itemsCount = 3;
            }
        }

        return itemsCount;
    }

    private void initToolbar() {
        // The news title appears only in the expandable layout; otherwise the toolbar title is the
        // empty string resource.
        mToolBar.setTitle(viewHolder.isExpandableUI() ? R.string.news : R.string.empty_string);
        initActionBar();

        mToolBar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
        viewHolder.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.d(getClass(), "Vertical offset: " + verticalOffset);
                // Fraction of the bar still shown. With a scroll range of 400 and an offset of
                // -100 it is 1 - 100/400 = 0.75, so the header image and title get alpha 0.75 and
                // the shadow 0.25.
                appBarOffsetPercentage = 1 - (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                if (viewHolder.headerImage != null) {
                    viewHolder.headerImage.setAlpha(appBarOffsetPercentage);
                    viewHolder.shadow.setAlpha(1 - appBarOffsetPercentage);
                    viewHolder.headerTitle.setAlpha(appBarOffsetPercentage);
                    changeIconsColor(appBarOffsetPercentage, mInBookmarks);
                    // Each offset change retries the metadata fill, which waits for the bar to
                    // settle fully open or fully closed.
                    populateNewsAndShowReadFull();
                }
            }
        });
    }

    private void populateNews(final NewsDetails feed, boolean fromCache) {
        // Skips all work after the state has been saved or while the activity is finishing.
        if (feed != null && !isStateSaved() && !isFinishing()) {
            // Bookmark state is taken from the first details that arrive; later calls keep that
            // bookmarkId.
            if (bookmarkId == null) {
                mInBookmarks = CacheManager.isBookmarked(feed.getId(), BookmarkItem.Type.NEWS);
                bookmarkId = feed.getBookmarkId();
                updateBookmarkItemState();
            }

            setData(fromCache);
        }
    }

    private void refreshBookmarkState() {
        // Requires newsDetails to be non-null; onResume checks this before calling.
        mInBookmarks = CacheManager.isBookmarked(newsDetails.getId(), BookmarkItem.Type.NEWS);
        bookmarkId = getIdForBookmark(newsDetails.getId(), newsDetails.getBookmarkId());
        updateBookmarkItemState();
    }

    public void addOnScrollListener(ResponsiveScrollView recycler) {
        // Both overloads hand the scrolling view to the base class together with the chat view.
        addScrollListener(recycler, viewHolder.chat);
    }

    public void addOnScrollListener(ResponsiveWebView recycler) {
        addScrollListener(recycler, viewHolder.chat);
    }

    private void setResult() {
        Intent result = new Intent();

        result.putExtra("news_that_need_to_switch_bookmark_state", getUniqueId());
        setResult(RESULT_OK, result);
    }

    @Override
    public void changeLoadingState(boolean isLoading) {
        if (viewHolder.exists()) {
            viewHolder.webProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    public String goBackInWebView() {
        // copyBackForwardList gives a snapshot whose current index anchors the offsets below.
        WebBackForwardList backupHistory = viewHolder.webView.copyBackForwardList();

        String previousUrl = null;
        // Walks back from offset -1 while the WebView can move that far, skipping about:blank
        // entries. Example: history is article, about:blank, page2 at index 2. Offset -1 hits the
        // blank entry, offset -2 reaches the article, and goBackOrForward(-2) jumps there.
        for (int i = -1; viewHolder.webView.canGoBackOrForward(i); i--) {
            if (backupHistory.getItemAtIndex(backupHistory.getCurrentIndex() + i).getUrl().equals("about:blank")) {
                continue;
            }
            viewHolder.webView.goBackOrForward(i);
            previousUrl = backupHistory.getItemAtIndex(-i).getUrl();
            break;
        }

        return previousUrl;
    }

    public boolean canGoBackInWebView() {
        // Uses the same scan as goBackInWebView but does not navigate; it gives false when every
        // earlier entry is about:blank.
        WebBackForwardList backupHistory = viewHolder.webView.copyBackForwardList();

        String previousUrl = null;
        for (int i = -1; viewHolder.webView.canGoBackOrForward(i); i--) {
            if (backupHistory.getItemAtIndex(backupHistory.getCurrentIndex() + i).getUrl().equals("about:blank")) {
                continue;
            }
            previousUrl = backupHistory.getItemAtIndex(-i).getUrl();
            return previousUrl != null;
        }

        return false;
    }

    private void showScrollingPanel() {
        // The spacer and the panel take the measured read-full height, so the collapsed panel
        // shows below the description.
        viewHolder.showFullContentFake.getLayoutParams().height = fullContentTitleHeight;

        viewHolder.slidingPanel.setPanelHeight(fullContentTitleHeight, true);
        viewHolder.slidingPanel.requestLayout();
        viewHolder.showFullContentFake.requestLayout();

        if (!viewHolder.slidingPanel.getPanelState().equals(SlideableLayout.PanelState.COLLAPSED))
            viewHolder.slidingPanel.setPanelState(SlideableLayout.PanelState.COLLAPSED);

        if (viewHolder.webContainer != null) {
            // The web container is shown again after onBottomLeft hid it.
            viewHolder.webContainer.setVisibility(View.VISIBLE);
        }
    }

    final void invalidateNavigationPanel() {
        if (viewHolder.exists()) {
            // The navigation bar is only ever made visible here; once shown, it stays.
            if (canGoBackInWebView() || viewHolder.webView.canGoForward()) {
                viewHolder.navigationBar.setVisibility(View.VISIBLE);
            }

            // Black arrows mark a possible step and grey arrows an impossible one.
            if (canGoBackInWebView()) {
                viewHolder.backward.setImageResource(R.drawable.ic_chevron_left_black_24dp);
            } else {
                viewHolder.backward.setImageResource(R.drawable.ic_chevron_left_grey_500_24dp);
            }

            if (viewHolder.webView.canGoForward()) {
                viewHolder.forward.setImageResource(R.drawable.ic_chevron_right_black_24dp);
            } else {
                viewHolder.forward.setImageResource(R.drawable.ic_chevron_right_grey_500_24dp);
            }
        }
    }

    final void enableSourceLink() {
        // Lets the user drag the panel and shows the read-full container; NewsWebViewClient and
        // populateNewsAndShowReadFull call it once the page is loaded and the app bar is settled.
        viewHolder.slidingPanel.setTouchEnabled(true);
        viewHolder.readFullArticleContainer.setVisibility(View.VISIBLE);
    }

    private void initCollabsedState() {
        // On collapse, hides the page and sets spacer and panel back to zero height, undoing the
        // heights set on expansion.
        viewHolder.webView.setVisibility(View.INVISIBLE);
        viewHolder.showFullContentFake.getLayoutParams().height = 0;
        viewHolder.slidingPanel.setPanelHeight(0, false);
        viewHolder.showFullContentFake.requestLayout();
        viewHolder.slidingPanel.requestLayout();
    }

    final void showPanel() {
        viewHolder.slidingPanel.setTouchEnabled(true);

        if (viewHolder.exists()) {
            // The app bar collapses with animation as the panel expands.
            viewHolder.appBarLayout.setExpanded(false, true);

            viewHolder.webView.setVisibility(View.VISIBLE);
            viewHolder.webContainer.setVisibility(View.VISIBLE);
            viewHolder.slidingPanel.setPanelState(SlideableLayout.PanelState.EXPANDED);
            viewHolder.slidingPanel.requestLayout();
        }
    }

    private void initPlayButton() {
        if (viewHolder.exists()) {
            // The play button appears only when the video link names a YouTube host.
            viewHolder.playBtn.setVisibility(!TextUtils.isEmpty(newsDetails.getVideoLink()) && (newsDetails.getVideoLink().contains("youtube.com") || newsDetails.getVideoLink().contains("youtu.be")) ? View.VISIBLE : View.GONE);

            if (isVideoUrl()) {
                // Tapping the image opens the video in the YouTube screen.
                viewHolder.getNewsImageView().setOnClickListener(isVideoUrl() ? new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.startYoutubeActivity(NewsActivity.this, newsDetails.getVideoLink());
                    }
                } : null);
            }
        }
    }

    /**
     * Renders the current newsDetails; it runs for the cached pass and again for the network pass,
     * so every step here is applied twice in a normal load.
     */
    private void setData(boolean fromCache) {
        if (viewHolder.exists()) {
            viewHolder.checkTitleState();
            viewHolder.webContainer.setVisibility(View.VISIBLE);
            viewHolder.readFull2TextView.setVisibility(View.VISIBLE);

            addOnScrollListener(viewHolder.newsContent);
            addOnScrollListener(viewHolder.webView);

            initSlidingPanel();
            setImage();

            viewHolder.getTitleTextView().setText(newsDetails.getTitle());

            // A subtitle that is already set is kept, so the second pass does not overwrite it.
            if (TextUtils.isEmpty(viewHolder.getSubtitleTextView().getText().toString()))
                viewHolder.getSubtitleTextView().setText(newsDetails.getAdditionalInfo().concat(""));

            String resultDescription = !TextUtils.isEmpty(newsDetails.getDescription()) ? newsDetails.getDescription() : "";
            // Html.fromHtml ends paragraph blocks with newline characters, which are trimmed so no
            // blank lines trail the description.
            viewHolder.newsDescription.setText(noTrailingWhiteLines(Html.fromHtml(resultDescription)));
            // LinkMovementMethod makes links in the description clickable.
            viewHolder.newsDescription.setMovementMethod(LinkMovementMethod.getInstance());
            setVisibilityAnimated(viewHolder.newsDescription);

            // Each call loads the article URL into the WebView again.
            loadCurrentUrl();

            initPlayButton();
        }
    }

    private CharSequence noTrailingWhiteLines(CharSequence text) {
        // Example: text ending in two newlines loses both; text made only of newlines becomes
        // empty, and empty text is returned unchanged.
        if (text.length() == 0) {
            return text;
        }

        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }

        return text;
    }

    private void initSlidingPanel() {
        // Dragging stays off until enableSourceLink or showPanel turns it on.
        viewHolder.slidingPanel.setTouchEnabled(false);
        viewHolder.slidingPanel.addPanelSlideListener(mPanelSlideListener);
        viewHolder.newsContent.setOnBottomReachedListener(mOnBottomReachedListener);

        viewHolder.webView.setVisibility(View.VISIBLE);
        viewHolder.webContainer.setVisibility(View.VISIBLE);

        viewHolder.slidingPanel.setOverlayed(true);
        viewHolder.slidingPanel.setClipPanel(false);
        viewHolder.slidingPanel.setCoveredFadeColor(Color.TRANSPARENT);
        viewHolder.slidingPanel.setShadowHeight(0);
        // The panel starts collapsed at zero height and stays hidden until the description is
        // scrolled to its end.
        viewHolder.slidingPanel.setPanelHeight(0, true);
        viewHolder.slidingPanel.setPanelState(SlideableLayout.PanelState.COLLAPSED);

        // Waits for a layout pass to measure the read-full container, then removes itself, so each
        // registration measures once.
        viewHolder.showFullContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (viewHolder.exists()) {
                    fullContentTitleHeight = viewHolder.readFullArticleContainer.getHeight();
                    viewHolder.showFullContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // If the description can still scroll down, its bottom has not been reached,
                    // so the panel stays at zero height.
                    if (viewHolder.newsContent.canScrollVertically(1)) {
                        viewHolder.slidingPanel.setPanelHeight(0, true);
                    }
                }
            }
        });
    }

    private boolean isVideoUrl() {
        String youtube = "www.youtube.com";
        String youtubeLink = "youtu.be";

        // Checks the page URL and the video link for the YouTube host names; false before details
        // exist or after the holder is gone.
        return newsDetails != null && viewHolder.exists() && (newsDetails.getUrl().contains(youtube) && newsDetails.getUrl().contains(youtubeLink) || newsDetails.getVideoLink().contains(youtube) || newsDetails.getVideoLink().contains(youtubeLink));
    }

    /**
     * One client instance serves the screen; onResume reattaches it after destroyWebView cleared
     * it.
     */
    private WebViewClient mWebViewClient = new NewsWebViewClient(this);

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Guarded, so the settings are applied once per activity.
        if (!isContentLoaded) {
            viewHolder.webView.resumeTimers();

            viewHolder.webView.getSettings().setDomStorageEnabled(true);
            viewHolder.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            viewHolder.webView.getSettings().setAllowFileAccess(true);
            viewHolder.webView.getSettings().setAppCacheEnabled(true);
            viewHolder.webView.getSettings().setDatabaseEnabled(true);
            // The app cache limit is 1024 * 1024 * 5 = 5,242,880 bytes, stored in the code cache
            // directory below.
            viewHolder.webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5);

            File dir = ContextCompat.getCodeCacheDir(viewHolder.webView.getContext());

            // The directory is created if it is missing, before its path is given to the WebView.
            if (!dir.exists())
                dir.mkdirs();

            viewHolder.webView.getSettings().setAppCachePath(dir.getAbsolutePath());
            viewHolder.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            viewHolder.webView.getSettings().setJavaScriptEnabled(true);
            viewHolder.webView.setWebChromeClient(new WebChromeClient());
            // The touch listener decides whether the panel or the page receives vertical drags.
            viewHolder.webView.setOnTouchListener(mOnTouchListener);
            viewHolder.webView.setWebViewClient(mWebViewClient);

            isContentLoaded = true;
        }
    }

    private ResponsiveScrollView.OnBottomReachedScroll mOnBottomReachedListener = new ResponsiveScrollView.OnBottomReachedScroll() {

        // Records that onBottomReached ran, so onBottomLeft only undoes a panel that was actually
        // shown.
        boolean bootomReached = false;

        @Override
        public void onBottomReached() {
            if (viewHolder.slidingPanel != null) {
                // Reaching the bottom of the description reveals the collapsed panel at the
                // read-full height.
                showScrollingPanel();
            }

            bootomReached = true;
        }

        @Override
        public void onBottomLeft() {
            if (viewHolder.slidingPanel != null) {
                if (bootomReached) {

                    // Leaving the bottom shrinks spacer and panel back to zero and hides the web
                    // container.
                    viewHolder.showFullContentFake.getLayoutParams().height = 0;

                    viewHolder.showFullContentFake.requestLayout();
                    viewHolder.slidingPanel.setPanelHeight(0, true);
                    viewHolder.webContainer.setVisibility(View.INVISIBLE);

                    if (!viewHolder.slidingPanel.getPanelState().equals(SlideableLayout.PanelState.COLLAPSED))
                        viewHolder.slidingPanel.setPanelState(SlideableLayout.PanelState.COLLAPSED);

                    bootomReached = false;
                }
            }
        }
    };

    private OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    if (viewHolder.exists()) {
                        // While the panel is expanded and the page is not over-scrolled at its
                        // top, the parent is told not to intercept, so drags scroll the web page;
                        // otherwise the sliding panel can take the gesture.
                        boolean panelExpanded = viewHolder.slidingPanel.getPanelState() == SlideableLayout.PanelState.EXPANDED;
                        v.getParent().requestDisallowInterceptTouchEvent(panelExpanded && !viewHolder.webView.isTopOverScrolled());
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    // Lifting the finger always hands interception back to the parent.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
            }
            // The event is passed to the WebView itself, and the listener always reports it as
            // handled.
            v.onTouchEvent(event);
            return true;
        }
    };

    private PanelSlideListener mPanelSlideListener = new PanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
            if (viewHolder.exists()) {
                // Any state change clears the WebView's top over-scroll flag, which the touch
                // listener reads.
                if (viewHolder.webView != null)
                    viewHolder.webView.setTopOverScrolled(false);

                if (!newState.equals(PanelState.DRAGGING)) {
                    String mTitle = newsDetails != null ? newsDetails.getAdditionalInfo() : "";
                    // Expanded shows the item's additional info as the title; the other settled
                    // states show the news string.
                    String title = newState.equals(PanelState.EXPANDED) ? mTitle : getString(R.string.news);

                    viewHolder.setTitle(title);
                    viewHolder.webView.setVisibility(View.VISIBLE);
                    viewHolder.chechShadowState();
                }
                if (newState.equals(PanelState.COLLAPSED)) {
                    initCollabsedState();
                    viewHolder.checkTitleState();
                } else if (newState.equals(PanelState.EXPANDED)) {
                    viewHolder.checkTitleState();
                    // On expansion, the description scrolls up 10 pixels, and the spacer and panel
                    // take the read-full height.
                    viewHolder.newsContent.scrollBy(0, -10);
                    viewHolder.showFullContentFake.getLayoutParams().height = viewHolder.readFullArticleContainer.getHeight();
                    viewHolder.showFullContentFake.requestLayout();
                    viewHolder.slidingPanel.setPanelHeight(viewHolder.readFullArticleContainer.getHeight(), true);
                }
                // Final visibility: the page is visible only while dragging or expanded,
                // overriding the VISIBLE set above for the other states.
                viewHolder.webView.setVisibility((newState.equals(PanelState.DRAGGING) || newState.equals(PanelState.EXPANDED)) ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    private void loadCurrentUrl() {
        viewHolder.webView.loadUrl(newsDetails.getUrl());

        if (isVideoUrl()) {
            // Video pages render with a hardware layer.
            viewHolder.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public void setImage() {
        if (viewHolder.exists()) {
            // The first call loads the thumbnail and later calls load the source image;
            // thumbnailLoaded flips below.
            String imageUrl = thumbnailLoaded ? newsDetails.getSourceImageUrl() : newsDetails.getThumbnail();

            // A ratio of 0 means none was given, so one is parsed from the thumbnail URL.
            if (newsDetails.getSourceImageRatio() == 0F) {
                newsDetails.setImageRatio(TextUtils.parsePictureUrlRatio(newsDetails.getThumbnail()));
            }

            viewHolder.setContentImageAspectRatio(newsDetails.getSourceImageRatio());

            thumbnailLoaded = true;
            ImageView imageView = viewHolder.getNewsImageView();
            // The placeholder background differs for items with a video link.
            imageView.setBackgroundResource(TextUtils.isEmpty(newsDetails.getVideoLink()) ? R.drawable.drawable_simple_news_placeholder : R.drawable.drawable_video_news_placeholder);

            if (!TextUtils.isEmpty(newsDetails.getSourceImageUrl()) || !TextUtils.isEmpty(newsDetails.getThumbnail())) {
                viewHolder.imageContent.setVisibility(View.VISIBLE);
                viewHolder.contentDividerImage.setVisibility(View.GONE);
                viewHolder.getNewsImageView().setVisibility(View.VISIBLE);

                File imageFile = ImageLoader.getInstance().getDiskCache().get(imageUrl);
                // The image is requested only when the network is up or the disk cache holds a
                // file larger than 1024 bytes for this URL.
                if (ConnectionHelper.isNetworkAvailable(getApplicationContext()) || (imageFile != null && imageFile.length() > 1024)) {
                    ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageUtils.getDefaultImageOptionsNoAnim(), new BaseImageLoadingListener() {
                    });
                }
            } else {
                viewHolder.imageContent.setVisibility(View.GONE);
                viewHolder.contentDividerImage.setVisibility(View.VISIBLE);
                viewHolder.getNewsImageView().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Does not destroy the WebView. It stops loading, pauses the shared timers and detaches the
     * client, and onResume can undo all three.
     */
    public void destroyWebView() {
        if (viewHolder.exists()) {
            viewHolder.webView.stopLoading();

            viewHolder.webView.pauseTimers();
            viewHolder.webView.setWebViewClient(null);
        }
    }

    @Override
    public AssetManager getAssets() {
        // Assets are read through the current Resources object.
        return getResources().getAssets();
    }
}
