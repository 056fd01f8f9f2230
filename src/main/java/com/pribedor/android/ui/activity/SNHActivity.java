/*
 * Shows one search-and-hire item and keeps it current. loadObjectDetails hands loadData to
 * requestHolder, and loadData asks DataSource.getSnh, which returns a cached copy at once and
 * passes fetched details to its callback. Both paths go through populateData, which stores the
 * details in snhDetails and fills the header, description and two item lists, and through
 * showChatIfLoaded. snhDetails is the state shared by the click handlers, the bookmark refresh,
 * onResume and startChat, so each of them does nothing until details have arrived. Unauthorized
 * users are sent to sign in before anything loads.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.adapters.SimpleJobsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedJobItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.SnhDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.SNHActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.TextUtils;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;

/**
 * A "search and hire" item on the job screen's layout: mandate, plan, description, its source page
 * and the plan's other and related items; bookmark and chat as on the other detail screens.
 */
public class SNHActivity extends BookmarkedActivity<SNHActivityViewHolder> implements SimpleJobsAdapter.JobClickListener {

    /**
     * Null until populateData receives non-empty details; this class never sets it back to null.
     */
    SnhDetails snhDetails;

    @Override
    protected void init() {
        super.init();
        mActivityModel.layout = R.layout.a_job;
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view holder is built before the authorization check, so lifecycle methods that read
        // it have it even when the activity finishes at once.
        viewHolder = new SNHActivityViewHolder(this);
        if (!mStorage.isAuthorized()) {
            // finish comes before the sign-in screen starts, and the intent's data is handed on to
            // that screen.
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            GoogleAnalyticsHelper.trackScreen(TrackEvent.SearchesHires);
            viewHolder.firmNameTextView.setOnClickListener(v -> onPlanClicked());
            viewHolder.applyJobButtonView.setOnClickListener(v -> onSourceClicked());
            loadObjectContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chat button needs the details, so it comes back only once they are loaded.
        if (snhDetails != null) showActionButton(viewHolder.chatButtonView, true);
        addScrollListener(viewHolder.containerScrollView, viewHolder.chatButtonView);
        // Bookmark state is read again from CacheManager on every resume once details exist, so a
        // change made elsewhere shows here.
        refreshBookmarkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideActionButton(viewHolder.chatButtonView);
    }

    @Override
    protected String getItemType() {
        return "SNH";
    }

    @Override
    protected String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    protected void loadObjectDetails(String uniqueId) {
        // Registering loadData lets the error path's notifyRetryLastRequest run the whole load
        // again.
        requestHolder.wrap(this::loadData);
        loadData();
    }

    final void loadData() {
        // getSnh returns the cached details, or null, before this method continues. The callback
        // delivers fetched details, which fill the screen a second time.
        SnhDetails cached = DataSource.getSnh(getUniqueId(), new BaseCallback<SnhDetails>() {
            @Override
            public void onSuccess(SnhDetails details) {
                requestHolder.reset();
                changeLoadingState(false);
                populateData(details);
                showChatIfLoaded(details);
                measureEvent(TrackEvent.SearchesHires);
            }

            @Override
            public void onError(String message, boolean accessProblem) {
                changeLoadingState(false);
                // The retry prompt appears only when nothing has been shown yet; with cached or
                // earlier details on screen, an error is silent.
                if (viewHolder.exists() && snhDetails == null) {
                    notifyRetryLastRequest(viewHolder.chatButtonView);
                }
            }
        });
        // Example: cached details give changeLoadingState(false) and fill the screen at once,
        // while a null cache leaves the spinner showing until the callback.
        changeLoadingState(cached == null);
        populateData(cached);
        showChatIfLoaded(cached);
    }

    private void refreshBookmarkState() {
        if (snhDetails != null) {
            mInBookmarks = CacheManager.isBookmarked(snhDetails.getId(), BookmarkItem.Type.SNH);
            bookmarkId = getIdForBookmark(snhDetails.getId(), snhDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    /**
     * Without details the title and additional info of the extras fill the header.
     */
    private void populateData(SnhDetails details) {
        // Every view write below needs the holder to exist, so a callback arriving when it does
        // not is dropped.
        if (!viewHolder.exists()) return;
        if (details == null || details.isEmpty()) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                TextUtils.setText(viewHolder.positionTextView, extras.getString("title"), false);
                TextUtils.setText(viewHolder.jobLocationTextView, extras.getString("additional_info"), false);
                setVisibilityAnimated(viewHolder.positionTextView);
                setVisibilityAnimated(viewHolder.jobLocationTextView);
            }
            return;
        }
        snhDetails = details;
        // Bookmark state is read from these details only when no bookmark id is known yet;
        // onResume reads it again later.
        if (bookmarkId == null) {
            refreshBookmarkState();
        }
        viewHolder.positionTextView.setText(details.getTitleData());
        viewHolder.jobLocationTextView.setText(details.getDetailsData());
        viewHolder.firmNameTextView.setText(details.getLinkData());
        setVisibilityAnimated(viewHolder.positionTextView);
        setVisibilityAnimated(viewHolder.jobLocationTextView);
        setVisibilityAnimated(viewHolder.firmNameTextView);
        // The source button appears only when there is a source link, matching the check in
        // onSourceClicked.
        if (!TextUtils.isEmpty(details.getSourceLink())) {
            viewHolder.applyJobButtonView.setText(getString(R.string.snh_view_source).toUpperCase());
            setVisibilityAnimated(viewHolder.applyJobButtonView);
        }

        if (!TextUtils.isEmpty(details.getDescriptionData())) {
            viewHolder.containerHeaderView.setBackgroundResource(R.drawable.bg_details_header);
            viewHolder.titleDescriptionTextView.setText(getString(R.string.description).toUpperCase());
            // The description is HTML; LinkMovementMethod makes its links tappable.
            viewHolder.descriptionTextView.setText(Html.fromHtml(details.getDescriptionData()));
            viewHolder.descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.jobDescriptionContainerView.setVisibility(View.VISIBLE);
        }
        // The lists are set up once; a later load only swaps their adapters.
        if (details.hasOtherJobs()) {
            viewHolder.titleOtherJobsTextView.setText(details.getOtherJobs().getTitle().toUpperCase());
            SimpleJobsAdapter adapter = newAdapter(details.getOtherJobs().getItems());
            if (viewHolder.otherJobSnhsRecycler.getAdapter() == null) {
                viewHolder.setupOtherJobs(adapter);
            } else {
                viewHolder.otherJobSnhsRecycler.setAdapter(adapter);
            }
            // The all-items link stays hidden but keeps its space, since it is INVISIBLE rather
            // than GONE.
            viewHolder.allJobsTextView.setVisibility(View.INVISIBLE);
            viewHolder.otherJobsContainer.setVisibility(View.VISIBLE);
        }
        if (details.hasRelatedJobs()) {
            viewHolder.ralatedJobsTitleTextView.setText(details.getRelatedJobs().getTitle().toUpperCase());
            SimpleJobsAdapter adapter = newAdapter(details.getRelatedJobs().getItems());
            if (viewHolder.relatedJobSnhsRecycler.getAdapter() == null) {
                viewHolder.setupRelatedJobs(adapter);
            } else {
                viewHolder.relatedJobSnhsRecycler.setAdapter(adapter);
            }
            viewHolder.relatedJobsContainerView.setVisibility(View.VISIBLE);
        }
    }

    private SimpleJobsAdapter newAdapter(ArrayList<FeedJobItem> items) {
        SimpleJobsAdapter adapter = new SimpleJobsAdapter(items);
        adapter.setJobClickListener(this);
        return adapter;
    }

    @Override
    public void onJobClicked(FeedJobItem item) {
        // Opens another instance of this screen for the picked item, so the screens stack as the
        // user follows other and related items.
        ActivityNavigator.startSNHActivity(this, item.getUniqueId(), item.getTitle(), item.getDescription(),
                item.getAdditionalInfo(), false, false);
    }

    final void onPlanClicked() {
        // Needs both loaded details and a firm id; a tap before loading does nothing.
        if (snhDetails != null && !TextUtils.isEmpty(snhDetails.getFirmId())) {
            ActivityNavigator.startFirmActivity(this, snhDetails.getFirmId(), snhDetails.getLinkData(), false, false);
        }
    }

    final void onSourceClicked() {
        if (snhDetails != null && !TextUtils.isEmpty(snhDetails.getSourceLink())) {
            ActivityNavigator.startWebWithBrowserActivity(this, snhDetails.getSourceLink(), snhDetails.getTitleData());
        }
    }

    @Override
    public void startChat() {
        if (snhDetails != null) {
            final ChatMessageObject object = FeedObjectsCutter.detailsObjectToChatContent(snhDetails);
            // Opened to pick an item for a chat: the item goes back to the caller.
            if (fromSearch) {
                // The item leaves with RESULT_OK under the extra key message_object.
                setResult(RESULT_OK, new Intent() {{
                    putExtra("message_object", object);
                }});
                finish();
            } else {
                ActivityNavigator.startChatContainerActivity(this, object, false);
            }
        }
    }

    @Override
    protected void changeLoadingState(boolean isLoading) {
        if (viewHolder.exists()) {
            // INVISIBLE keeps the progress view's space, so the layout does not shift when loading
            // ends.
            viewHolder.progressView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
