/*
 * Shows the news of one tag as an endless list. onCreate reads the tag and title extras, titles
 * the action bar and builds a NewsByTagAdapter with this activity as its click, mention and
 * load-more listener, then loads the first page. Each page is requested from DataSource, starting
 * at the adapter's getFromId with DataSource.LIMIT as its size, and is appended on success. A
 * failed page hides the loading row and offers a retry of loadNextPage. Clicks on feed items, news
 * and mentions open the matching screens through ActivityNavigator.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.NewsByTagAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.components.BundleConstants;
import com.pribedor.android.components.Constants;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.MiniFeedModel;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.callback.BaseCallback;

/**
 * The news of one tag or company (extras tag and title), a page of DataSource.LIMIT items at a
 * time; the adapter asks for the next page as the list is scrolled.
 */
public class NewsByTagActivity extends BaseActivity implements FeedAdapter.IOnItemClick,
        FeedMentionedInNewsAdapter.IMentionedClickListener, NewsByTagAdapter.ILoadMore {

    private RecyclerView mRecycler;
    private NewsByTagAdapter mAdapter;
    private String mTag;
    private String mTagTitle;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_news_by_tag;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTag = getIntent().getStringExtra(BundleConstants.TAG);
        mTagTitle = getIntent().getStringExtra(Constants.TITLE);
        getSupportActionBar().setTitle(mTagTitle);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_news);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed three times, filling the three listener roles the class
        // implements.
        mAdapter = new NewsByTagAdapter(DataSource.LIMIT, this, this, this);
        mRecycler.setAdapter(mAdapter);
        tryLoadData();
    }

    @Override
    public void tryLoadData() {
        // loadNextPage is handed to requestHolder before the first call. onSuccess resets the
        // holder, while onError goes to notifyRetryLastRequest, so the wrapped call is still in
        // place when a retry is offered.
        requestHolder.wrap(this::loadNextPage);
        loadNextPage();
    }

    final void loadNextPage() {
        // isComputingLayout goes with every adapter change, since RecyclerView throws on notify
        // calls made while it lays out; the flag lets the adapter handle that case.
        mAdapter.showLoading(mRecycler.isComputingLayout());
        // The adapter's getFromId is the paging cursor sent with each request, alongside the fixed
        // page size.
        DataSource.getNewsByTag(mTag, mTagTitle, mAdapter.getFromId(), DataSource.LIMIT, new BaseCallback<MiniFeedModel>() {
            @Override
            public void onSuccess(MiniFeedModel page) {
                requestHolder.reset();
                mAdapter.addData(page.getNewsByTag(), mRecycler.isComputingLayout());
            }

            @Override
            public void onError(String message, boolean accessProblem) {
                mAdapter.hideLoading(mRecycler.isComputingLayout());
                // Refreshes the row just past the last news, at index getNewsCount; with 20 news
                // loaded that is position 20.
                mAdapter.notifyItemChanged(mAdapter.getNewsCount());
                // The callback can arrive after the user has left, so a finishing activity gets no
                // retry prompt.
                if (!isFinishing()) {
                    notifyRetryLastRequest(mRecycler);
                }
            }
        });
    }

    @Override
    public void onItemClicked(FeedItem.Type type, ISimpleFeedItem item) {
        ActivityNavigator.showFeedItem(this, type, item, false);
    }

    @Override
    public void onNewsClicked(FeedNewsItem item, boolean playYoutube) {
        // playYoutube chooses the video player over the news screen; the news screen still
        // receives the video URL along with the rest of the item.
        if (playYoutube) {
            ActivityNavigator.startYoutubeActivity(this, item.getVideoUrl());
        } else {
            ActivityNavigator.startNewsActivity(this, item.getTitle(), item.getSrcUrl(), item.getAdditionalInfo(),
                    item.getUniqueId(), item.getBookmarkId(), item.getDescription(), item.getVideoUrl(),
                    item.getThumbnail(), item.isBookmarked(), false, item.getSourceImageRatio(), false);
        }
    }

    @Override
    public void onMentionedClicked(NewsMentionedItem item) {
        ActivityNavigator.showBookmarkItem(this, new BookmarkItem(item), false);
    }
}
