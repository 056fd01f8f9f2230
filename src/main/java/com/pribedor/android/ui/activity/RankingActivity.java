/*
 * Shows one ranking's details on a collapsing-toolbar screen and lets the user bookmark it, open
 * linked profiles and firms, or send it into a chat. onCreate sends users who are not authorized
 * to sign-in; otherwise it starts loadData. loadData first binds the value DataSource returns
 * directly, then the callback result. populateData stores the details in rankingDetails and, once
 * views exist, bindRanking fills the adapter, the banner image and the bookmark state. The chat
 * action button is shown on resume, hidden on pause, and hidden while the list is being touched.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.adapters.RankingDetailsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.RankingDetailsProfileItem;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.RankingDetails;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.RankingActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.FeedObjectsCutter;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.LogUtil;
import com.pribedor.android.utils.TrackEvent;

/**
 * Acts as the adapter's click listener, which is why bindRanking passes this to setData.
 */
public class RankingActivity extends BookmarkedActivity<RankingActivityViewHolder>
        implements RankingDetailsAdapter.IProfileClicked {

    /**
     * Created lazily in bindRanking and reused on every rebind, so the RecyclerView keeps a single
     * adapter.
     */
    RankingDetailsAdapter adapter;

    /**
     * Null until a load delivers details; startChat and refreshBookmarkState do nothing while it
     * is null, and the load callback populates only while it is still null.
     */
    RankingDetails rankingDetails;

    @Override
    protected void init() {
        // Called first so the values assigned below take precedence over anything the base init
        // sets.
        super.init();
        mActivityModel.layout = R.layout.a_ranking;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.mAkatsuki = false;
        mActivityModel.title = R.string.ranking;
    }

    @Override
    public @Nullable void startChat() {
        // Without loaded details there is nothing to turn into a chat message.
        if (rankingDetails == null) return;
        final ChatMessageObject message = FeedObjectsCutter.detailsObjectToChatContent(rankingDetails);
        // When opened from search, the message goes back to the caller as the activity result
        // under message_object instead of opening a new chat.
        if (fromSearch) {
            setResult(RESULT_OK, new Intent() {{
                putExtra("message_object", message);
            }});
            finish();
        } else {
            ActivityNavigator.startChatContainerActivity(this, message, false);
        }
    }

    /**
     * Re-reads the bookmark flag from CacheManager and recomputes bookmarkId, so onResume reflects
     * bookmark changes made while this screen was in the background.
     */
    private void refreshBookmarkState() {
        if (rankingDetails != null) {
            mInBookmarks = CacheManager.isBookmarked(rankingDetails.getUniqueId(),
                    BookmarkItem.Type.RANKING);
            bookmarkId = getIdForBookmark(rankingDetails.getUniqueId(), rankingDetails.getBookmarkId());
            updateBookmarkItemState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showActionButton(viewHolder.chat, true);
        refreshBookmarkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideActionButton(viewHolder.chat);
    }

    @Override
    protected String getItemType() {
        return "RANKING";
    }

    @Override
    protected String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewHolder = new RankingActivityViewHolder(this);
        // Without authorization the screen closes and sign-in opens, receiving this intent's data
        // URI.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
        } else {
            GoogleAnalyticsHelper.trackScreen(TrackEvent.Ranking);
            loadObjectContent();
            addScrollListener(viewHolder.rankingScrollContent, viewHolder.chat);

            // A transparent expanded title lets the banner show unobstructed while the toolbar is
            // open.
            viewHolder.collapsingToolbar.
                    setExpandedTitleColor(
                            ContextCompat.
                                    getColor(getApplicationContext(), android.R.color.transparent));

            viewHolder.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                float previousPercentage = 1.0f;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    LogUtil.d(getClass(), "Vertical offset: " + verticalOffset);
                    // Fraction of the app bar still expanded: offset 0 gives 1, and offset -150
                    // with a scroll range of 300 gives 1 - 0.5 = 0.5, so the banner fades out as
                    // the shadow fades in.
                    final float percentage = 1 - (float)Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                    // Views are touched only while the holder still has them.
                    if (viewHolder.exists()) {
                        viewHolder.bannerLayout.setAlpha(percentage);
                        viewHolder.shadow.setAlpha(1 - percentage);
                        changeIconsColor(percentage, mInBookmarks);
                        previousPercentage = percentage;
                    }

                }
            });
        }
    }

    @Override
    protected void loadObjectDetails(String uniqueId) {
        // Registers loadData as the request to repeat on retry, then runs it once now; loadData
        // reads the id itself through getUniqueId().
        requestHolder.wrap(this::loadData);
        loadData();
    }

    private void bindRanking() {
        // Nothing is bound until the view holder provides its RecyclerView.
        if (viewHolder.recyclerView != null) {
            if (adapter == null) adapter = new RankingDetailsAdapter();
            if (rankingDetails != null) {
                adapter.setData(rankingDetails, this);
                // The first bookmark flag comes from the details; when no bookmarkId is known yet,
                // the local cache overrides it below.
                mInBookmarks = rankingDetails.isBookmarked();
                ImageLoaderHelper.displayImage(rankingDetails.getThumbnail(),
                        R.drawable.ic_loading_ranking,
                        viewHolder.rankingImage, true);
                if (bookmarkId == null) {
                    mInBookmarks = CacheManager.isBookmarked(rankingDetails.getUniqueId(),
                            BookmarkItem.Type.RANKING);
                    bookmarkId = getIdForBookmark(rankingDetails.getUniqueId(),
                            rankingDetails.getBookmarkId());
                    updateBookmarkItemState();
                }
            } else {
                // Without details, a placeholder is built from the title, image_url,
                // additional_info and description extras, but only if a title extra is present.
                final Bundle data = getIntent().getExtras();
                if (data != null && data.containsKey("title")) {
                    final String title = data.getString("title");
                    final String thumbnailUrl = data.getString("image_url");
                    final String additionalInfo = data.getString("additional_info");
                    final String description = data.getString("description");
                    adapter.setData(title, description, additionalInfo, thumbnailUrl, this);
                }
            }
            // The adapter is attached once; later calls only refresh its data.
            if (viewHolder.recyclerView.getAdapter() == null)
                viewHolder.recyclerView.setAdapter(adapter);
            // Hides the chat button while a finger is down or moving and restores it on release or
            // cancel; returning false leaves touch handling to the RecyclerView.
            viewHolder.recyclerView.setOnTouchListener((View view, MotionEvent motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        hideActionButton(viewHolder.chat);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        showActionButton(viewHolder.chat, false);
                        break;
                }
                return false;
            });
        }
    }

    final void loadData() {
        // getRankingDetails returns a value right away, which may be null, and reports later
        // through the callback; the direct value is bound first.
        final RankingDetails ranking = DataSource.getRankingDetails(getUniqueId(),
                new BaseCallback<RankingDetails>() {
                    @Override
                    public void onSuccess(final RankingDetails objectContent) {
                        // Callback data is applied only when nothing was bound from the direct
                        // return, so details already on screen are not replaced.
                        if (rankingDetails == null) {
                            populateData(objectContent);
                        }
                        showChatIfLoaded(objectContent);
                        measureEvent(TrackEvent.Ranking);
                    }

                    @Override
                    public void onError(String msg, boolean isAccessError) {
                        // On failure the spinner stops and, if views remain, a retry prompt
                        // anchored to the chat button is offered.
                        changeLoadingState(false);
                        if (viewHolder.exists())
                            notifyRetryLastRequest(viewHolder.chat);
                    }
                });
        populateData(ranking);
        // When nothing came back directly, loading is marked finished even if the holder has no
        // views.
        if (rankingDetails == null) {
            changeLoadingState(false);
        }
        showChatIfLoaded(ranking);
    }

    private void populateData(RankingDetails ranking) {
        // Stored even when null, which makes bindRanking fall back to the intent extras.
        rankingDetails = ranking;
        if (viewHolder.exists()) {
            bindRanking();
            changeLoadingState(false);
        }
    }

    @Override
    public void onProfileClicked(RankingDetailsProfileItem item) {
        ActivityNavigator.startProfileActivity(this, item.getId(), item.getName(),
                "", item.getPhotoUrl(), false, false);
    }

    @Override
    public void onFirmClicked(String firmId, String firmName) {
        ActivityNavigator.startFirmActivity(this, firmId, firmName, false, false);
    }

    @Override
    protected void changeLoadingState(boolean changeLoadingState) {
        if (viewHolder.exists()) {
            // INVISIBLE rather than GONE keeps the spinner's space in the layout; the toolbar
            // background is set to white on every call, whether showing or hiding.
            viewHolder.circularProgress.setVisibility(changeLoadingState ? View.VISIBLE : View.INVISIBLE);
            viewHolder.collapsingToolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }

    }

}
