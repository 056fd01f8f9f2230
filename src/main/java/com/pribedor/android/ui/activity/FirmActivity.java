/*
 * Shows a firm's detail screen: a header, the description, mentions, tags, jobs and related news,
 * plus bookmark state and a chat action button. onCreate sends unauthorized users to sign-in.
 * Otherwise it builds the view holder and starts loading. loadData asks DataSource for
 * FirmDetails, and both the value it returns at once and the value from the callback go through
 * populateData. populateData stores the first non-null details in currentFirmDetails and fills the
 * header. The avatar load then triggers setContent once, whether it completes, fails or is
 * cancelled, so the body waits on the image.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.FirmJobsAdapter;
import com.pribedor.android.adapters.NewsMentionedAdapter;
import com.pribedor.android.adapters.TagsAdapter;
import com.pribedor.android.adapters.decorators.MarginItemDecorator;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.listeners.BaseImageLoadingListener;
import com.pribedor.android.model.FirmDetails;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.model.NewsMetaData;
import com.pribedor.android.model.Tag;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.FirmActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageUtils;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;
import com.pribedor.android.utils.ViewUtils;

import java.util.ArrayList;

public class FirmActivity extends BookmarkedActivity<FirmActivityViewHolder> implements View.OnClickListener,
        TagsAdapter.OnExpandClickListener, FeedMentionedInNewsAdapter.IMentionedClickListener,
        BookmarksAdapter.IOnItemClick, NewsMentionedAdapter.OnMentionClickListener,
        TagsAdapter.OnTagClickListener, FirmActivityViewHolder.OnChangeToolbarThemeListener {

    /**
     * Set by setContent and never cleared, so the avatar listener fills the body at most once per
     * screen.
     */
    boolean contentPopulated = false;
    /**
     * Created in setContent only when the metadata has jobs; onClick's job branch reads it.
     */
    private FirmJobsAdapter jobsAdapter;
    /**
     * Holds at most eight tags after setContent; onExpandClick replaces it with one holding the
     * full list.
     */
    private TagsAdapter tagsAdapter;
    /**
     * The first non-null details received; populateData never replaces it with later results.
     */
    FirmDetails currentFirmDetails;
    /**
     * Once true, the delayed collapse in onFirmDescriptionChanged no longer shortens the
     * description.
     */
    boolean expanded;

    /**
     * Acts only when the new text equals the firm's about text, which setContent sets, so
     * unrelated text changes are ignored.
     */
    @OnTextChanged(R.id.firm_description)
    public void onFirmDescriptionChanged(CharSequence text) {
        if (currentFirmDetails != null) {
            String content = text.toString();
            if (content.equals(currentFirmDetails.getAbout())) {
                // Collapse long descriptions to four lines once the text has been laid out
                handler.postDelayed(() -> {
                    // Five or more lines, for example seven, collapse to four and reveal the
                    // label; a text of exactly four lines stays as it is with no label.
                    if (viewHolder.firmDesc != null && viewHolder.firmDesc.getLayout() != null &&
                            !expanded && viewHolder.firmDesc.getLayout().getLineCount() >= 5) {
                        viewHolder.firmDesc.setMaxLines(4);
                        viewHolder.continueReadingTitle.setVisibility(View.VISIBLE);
                    }
                }, 10);
            }
        }
    }

    @OnClick(R.id.continue_reading_title)
    public void onContinueReadingClicked() {
        // Setting expanded first keeps any later description change from collapsing the text
        // again.
        expanded = true;
        viewHolder.continueReadingTitle.setVisibility(View.GONE);
        viewHolder.firmDesc.setMaxLines(Integer.MAX_VALUE);
    }

    @OnClick(R.id.firm_assets_show_more)
    void onShowMoreAssetsClicked(View view) {
        // The button hides itself before onExpandClick swaps in the full tag list.
        view.setVisibility(View.GONE);
        onExpandClick();
    }

    @Override
    public void onTagClicked(Tag tag) {
        ActivityNavigator.startNewsByTag(this, tag.getSlug(), tag.getName());
    }

    @Override
    public void onItemClicked(BookmarkItem bookmarkItem, boolean playTts) {
        ActivityNavigator.showBookmarkItem(this, bookmarkItem, playTts);
    }

    @Override
    public void onMentionClicked(NewsMentionedItem item) {
        // Wraps the mention in a BookmarkItem and opens it with the last argument false, the same
        // way onMentionedClicked does.
        ActivityNavigator.showBookmarkItem(this, new BookmarkItem(item), false);
    }

    @Override
    protected void init() {
        super.init();
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_darker_gray;
        mActivityModel.layout = R.layout.a_firm;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back_white;
        mActivityModel.themeWhite = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view other than firm_url is treated as a job row. Its layout position in
        // firmJobsContainer indexes jobsAdapter's list, so the view must be a direct child of that
        // RecyclerView and jobsAdapter must already exist.
        switch (id) {
            case R.id.firm_url: {
                // Needs currentFirmDetails to be loaded before the website view is tapped.
                ActivityNavigator.startWebWithBrowserActivity(this, currentFirmDetails.getWebsite(), currentFirmDetails.getAdditionalInfo());
                break;
            }
            default:{
                FeedJobItem job;
                job = (FeedJobItem) jobsAdapter.getJobs().get(getPositionInViewHolder(v));
                ActivityNavigator.startJobActivity(this, job.getId(), job.getTitle(), job.getDescription(), job.getAdditionalInfo(), false, false);
            }
        }
    }

    private int getPositionInViewHolder(View view) {
        return viewHolder.firmJobsContainer.getChildLayoutPosition(view);
    }

    /**
     * Rereads the bookmark flag and id from the cache on every resume, so changes made on other
     * screens show up. Does nothing until details have loaded.
     */
    private void refreshBookmarkState() {
        if (currentFirmDetails != null) {
            mInBookmarks = CacheManager.isBookmarked(currentFirmDetails.getUniqueId(), BookmarkItem.Type.FIRM);
            this.bookmarkId = getIdForBookmark(currentFirmDetails.getUniqueId(), currentFirmDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the chat button and attaches a scroll listener for it on the scroll container;
        // onPause hides the button again.
        showActionButton(viewHolder.chat, true);
        FirmActivity.this.addScrollListener(viewHolder.scrollContainer, viewHolder.chat);
        refreshBookmarkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideActionButton(viewHolder.chat);
    }

    /**
     * Does nothing before details load. When the screen was opened from search, the chat content
     * goes back to the caller as the "message_object" extra with RESULT_OK and the screen
     * finishes; otherwise a chat screen opens.
     */
    @Override
    public void startChat() {
        if (currentFirmDetails != null) {
            final ChatMessageObject content = FeedObjectsCutter.detailsObjectToChatContent(currentFirmDetails);
            if (fromSearch) {
                // An anonymous Intent subclass whose initializer block adds the extra; content is
                // final so the block can capture it.
                Intent returnIntent = new Intent() {{
                    putExtra("message_object", content);
                }};
                setResult(RESULT_OK, returnIntent);
                finish();
            } else ActivityNavigator.startChatContainerActivity(this, content, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unauthorized users go to sign-in with the intent's data URI passed along, and this
        // screen finishes without building a view holder.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            // Must come before loadObjectContent, because loading, populateData and
            // changeLoadingState all use viewHolder.
            viewHolder = new FirmActivityViewHolder(this, this);
            findViewById(R.id.firm_url).setOnClickListener(this);
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Firm);
            loadObjectContent();
        }
    }

    @Override
    protected void loadObjectDetails(String uniqueId) {
        // The uniqueId argument is not used, because loadData reads getUniqueId(). loadData is
        // handed to requestHolder, which the success callback resets, and then runs once directly.
        requestHolder.wrap(this::loadData);
        loadData();
    }

    final void loadData() {
        // Scrolls back to the top before every load, including repeated ones.
        viewHolder.scrollContainer.smoothScrollTo(0, 0);
        // getFirmDetails returns a value right away, which may be null, and also answers through
        // the callback. Both reach populateData, which keeps only the first non-null details, so a
        // later answer does not redraw the header.
        FirmDetails details = DataSource.getFirmDetails(getUniqueId(), new BaseCallback<FirmDetails>() {
            @Override
            public void onSuccess(FirmDetails data) {
                requestHolder.reset();
                populateData(data);
                showChatIfLoaded(data);
                measureEvent(TrackEvent.Firm);
            }

            @Override
            public void onError(String errorMessage, boolean connectionError) {
                // The retry prompt appears only if nothing has been shown yet; populateData(null)
                // then falls back to the intent's title.
                if (viewHolder.exists() && currentFirmDetails == null)
                    notifyRetryLastRequest(viewHolder.chat);
                populateData(null);
            }
        });
        // Handles the value returned right away. With null, only the title extra is shown, and the
        // spinner is hidden either way.
        populateData(details);
        changeLoadingState(false);
        showChatIfLoaded(details);
    }

    private void setTagAdapter() {
        viewHolder.firmAssets.setAdapter(tagsAdapter);
    }

    /**
     * setContent, which runs once per screen because of contentPopulated, is the only caller, so
     * the 8dp margin decoration is added once.
     */
    private void setJobsAdapter() {
        viewHolder.firmJobsContainer.addItemDecoration(new MarginItemDecorator(getResources()
                .getDimensionPixelSize(R.dimen.dp8)));
        viewHolder.firmJobsContainer.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        viewHolder.firmJobsContainer.setHasFixedSize(false);
        viewHolder.firmJobsContainer.setAdapter(jobsAdapter);
    }

    private void populateData(FirmDetails firmDetails) {
        // Does nothing if the views are gone, for example after the screen has closed.
        if (!viewHolder.exists()) return;

        changeLoadingState(false);

        final Callback<View> visibilityCallback = this::setVisibilityAnimated;

        if (firmDetails == null) {
            // Without details, only the firm name is filled, from the intent's "title" extra when
            // present.
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("title")) {
                TextUtils.setText(viewHolder.firmName, extras.getString("title"), true, visibilityCallback);
                setVisibilityAnimated(viewHolder.firmName);
            }
        } else {
            // Bookmark state comes from the details only while no bookmark id is set;
            // refreshBookmarkState on resume also rewrites it.
            if (bookmarkId == null) {
                this.mInBookmarks = CacheManager.isBookmarked(firmDetails.getUniqueId(), BookmarkItem.Type.FIRM);
                this.bookmarkId = firmDetails.getBookmarkId();
                updateBookmarkItemState();
            }
            // Only the first non-null details fill the header; the body follows later from the
            // avatar listener, not from here.
            if (currentFirmDetails == null) {
                currentFirmDetails = firmDetails;
                swtHeader(firmDetails, visibilityCallback);
            }
        }
    }

    private void swtHeader(FirmDetails firmDetails, Callback<View> visibilityCallback) {
        // setImage reads currentFirmDetails, so populateData assigns it before calling this. The
        // image callbacks then go on to fill the body.
        setImage();

        TextUtils.setText(viewHolder.firmName, firmDetails.getName(), true, visibilityCallback);
        // The website is shown without its protocol, and the view is made visible only when the
        // raw website is non-empty.
        TextUtils.setText(viewHolder.firmUrl, TextUtils.truncateProtocol(firmDetails.getWebsite()),
                true, visibilityCallback);

        if (!TextUtils.isEmpty(firmDetails.getWebsite()))
            setVisibilityAnimated(viewHolder.firmUrl);

        String desc = firmDetails.getCountryInfo();
        TextUtils.setText(viewHolder.firmLocation, desc, true, visibilityCallback);
        if (!TextUtils.isEmpty(desc)) setVisibilityAnimated(viewHolder.firmLocation);
    }

    private void setContent(FirmDetails firmDetails) {
        // Set at the start, so repeated image callbacks cannot run setContent a second time.
        contentPopulated = true;
        TextUtils.setText(viewHolder.firmDescriptionTitle, getString(R.string.about_firm), false);
        if (!TextUtils.isEmpty(firmDetails.getAbout())) {
            TextUtils.setText(viewHolder.firmDesc, firmDetails.getAbout(), false);
            setVisibilityAnimated(viewHolder.firmAboutContainer);
        } else {
            viewHolder.firmAboutContainer.setVisibility(View.GONE);
        }

        NewsMetaData metaData = firmDetails.getMetaData();

        if (metaData != null && metaData.hasMentioned()) {
            setVisibilityAnimated(viewHolder.mentionedContainerView);
            viewHolder.mentionedTitleTextView.setText(metaData.getMentioned().getTitle().toUpperCase());
            // ViewUtils derives the span count from the number of mentioned items. The
            // RecyclerView's layout manager must already be a GridLayoutManager, or the cast
            // fails.
            int snap = ViewUtils.
                    getInThisArticleSnap(metaData.
                            getMentioned().getItems().size());
            ((GridLayoutManager)viewHolder.mentionedRecyclerView.getLayoutManager()).setSpanCount(snap);
            NewsMentionedAdapter adapter = new NewsMentionedAdapter(this);
            adapter.setData(metaData.getMentioned().getItems());
            viewHolder.setupMentioned(adapter);
        } else {
            viewHolder.mentionedContainerView.setVisibility(View.GONE);
        }

        // getTags() must not be null. With more than eight tags, for example 12, the first 8 are
        // shown along with the show-more button, and onExpandClick later shows all 12.
        if (!firmDetails.getTags().isEmpty()) {
            TextUtils.setText(viewHolder.firmTagsTitle, getString(R.string.assets), false);
            viewHolder.showMoreAssets.setText(getString(R.string.show_more));
            ArrayList<Tag> tags = firmDetails.getTags().size() > 8 ?
                    new ArrayList<>(firmDetails.getTags().subList(0, 8)) : firmDetails.getTags();
            // onExpandClick passes null in the fourth position instead of this; the other
            // arguments match.
            tagsAdapter = new TagsAdapter(viewHolder.firmAssets, tags, null, this, this, this);
            tagsAdapter.setItemStyle(R.color.black_54, R.drawable.tag_bg_default, R.dimen.dp5, R.dimen.dp10);
            setTagAdapter();
            viewHolder.showMoreAssets.setVisibility(firmDetails.getTags().size() > 8 ? View.VISIBLE : View.GONE);
            setVisibilityAnimated(viewHolder.assetsContainer);
        } else {
            viewHolder.assetsContainer.setVisibility(View.GONE);
        }

        if (metaData != null && metaData.hasJobs()) {
            viewHolder.firmJobTitle.setText(metaData.getJobs().getTitle().toUpperCase());
            jobsAdapter = new FirmJobsAdapter(metaData.getJobs().getItems(), this, null);
            setJobsAdapter();
            setVisibilityAnimated(viewHolder.jobsContiner);
        } else {
            viewHolder.jobsContiner.setVisibility(View.GONE);
        }

        if (metaData != null && currentFirmDetails.getMetaData().hasRelatedNews()) {
            String title = metaData != null && metaData.hasRelatedNews()
                    ? metaData.getRelatedNews().getTitle() : getString(R.string._related_news);
            TextUtils.setText(viewHolder.relatedNewsTitle, title, false);
            BookmarksAdapter bookmarksAdapter = new BookmarksAdapter(this);
            // The adapter is attached to the view holder before its data is set.
            viewHolder.setupRelatedNews(bookmarksAdapter);
            bookmarksAdapter.setData(metaData.getRelatedNews().getItems(),
                    0, false, null, BookmarkItem.Type.UNDEFINED, false, false);
            setVisibilityAnimated(viewHolder.relatedNewsContainer);
        } else {
            viewHolder.relatedNewsContainer.setVisibility(View.GONE);
        }
    }

    private void setImage() {
        // Every outcome of the load (completed, failed or cancelled) ends in checkContentLoaded,
        // so the body appears once the image settles either way.
        ImageLoader.getInstance().displayImage(currentFirmDetails.getAvatar(),
                viewHolder.firmPhoto, ImageUtils.getDefaultImageOptionsNoAnim(), new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        checkContentLoaded();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        // Resizing runs only for a usable bitmap while the views exist;
                        // checkContentLoaded runs either way.
                        if (loadedImage != null && !loadedImage.isRecycled() && viewHolder.exists()) {
                            // Fit the avatar into the maximum bounds while keeping its aspect ratio
                            int width, height;
                            // For a landscape image the height starts at maxAvatarHeight and the
                            // width is scaled up. For example, a 200x100 image with a maximum of
                            // 80 high by 120 wide gives relation 0.5, height 80 and width 160;
                            // that is 40 too wide, so the width becomes 120 and the height 80 - 20
                            // = 60, which keeps the 2:1 ratio.
                            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                                float relation = (float) loadedImage.getHeight() / loadedImage.getWidth();
                                height = viewHolder.maxAvatarHeight;
                                width = (int) (height / relation);
                                if (width > viewHolder.maxAvatarWidth) {
                                    int diff = width - viewHolder.maxAvatarWidth;
                                    width = viewHolder.maxAvatarWidth;
                                    height = (int) (height - diff * relation);
                                }
                            } else if (loadedImage.getWidth() < loadedImage.getHeight()) {
                                height = viewHolder.maxAvatarHeight;
                                width = (int) (height * ((float) loadedImage.getWidth() / loadedImage.getHeight()));
                            } else {
                                // Square images take maxAvatarHeight on both sides.
                                width = height = viewHolder.maxAvatarHeight;
                            }

                            viewHolder.firmPhoto.getLayoutParams().width = width;
                            viewHolder.firmPhoto.getLayoutParams().height = height;
                            // requestLayout applies the changed width and height.
                            viewHolder.firmPhoto.requestLayout();

                            setVisibilityAnimated(viewHolder.avatarContainer);
                        }
                        checkContentLoaded();
                    }

                    private void checkContentLoaded() {
                        // Shared by all three end callbacks. contentPopulated limits setContent to
                        // one run, and the other checks skip it before details are set or after
                        // the views are gone.
                        if (currentFirmDetails != null && !contentPopulated && viewHolder.exists()) {
                            setContent(currentFirmDetails);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        checkContentLoaded();
                    }
                }
        );
    }

    @Override
    protected String getItemType() {
        // A fixed item type for the base class.
        return "FIRM";
    }

    @Override
    protected String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public void onExpandClick() {
        // Needs currentFirmDetails and rebuilds the adapter with every tag in place of the
        // eight-tag one. The show-more button that leads here is visible only after setContent has
        // run with more than eight tags.
        tagsAdapter = new TagsAdapter(viewHolder.firmAssets, currentFirmDetails.getTags(), null,
                null, this, this);
        tagsAdapter.setItemStyle(R.color.black_54, R.drawable.tag_bg_default, R.dimen.dp5, R.dimen.dp10);
        setTagAdapter();
    }

    @Override
    protected void changeLoadingState(boolean isLoading) {
        if (!viewHolder.exists()) return;

        viewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // While loading, the scroll container is INVISIBLE rather than GONE, so it keeps its
        // layout space.
        viewHolder.scrollContainer.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }
    
    @Override
    public void onMentionedClicked(NewsMentionedItem item) {
        ActivityNavigator.showBookmarkItem(this, new BookmarkItem(item), false);
    }

    @Override
    public void onChangeTheme(boolean isWhite) {
        // Records the theme the view holder reports, and invalidating the options menu has it
        // rebuilt for that theme.
        mActivityModel.themeWhite = isWhite;
        getSupportActionBar().invalidateOptionsMenu();
    }
}
