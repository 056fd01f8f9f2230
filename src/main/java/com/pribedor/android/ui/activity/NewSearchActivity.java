/*
 * Drives a search screen with two modes. With no filters, results are grouped in
 * searchByGroupAdapter; once a category is picked, that category's results are paged into
 * searchInGroupAdapter and narrowed by tags. searchQueryModel holds the live query, category and
 * tag, and each request snapshots it, so a late response only updates the visible lists if the
 * model still matches. Tag selection, category selection, voice input, submitted text and paging
 * all funnel into onSearchFromSource, which stores lastQuery, hands searchByLastQuery to
 * requestHolder and runs it at once. Per-tag results are cached in searchResultsByTag, filled from
 * the first in-category response and cleared when the query or category resets.
 */
package com.pribedor.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import butterknife.OnClick;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.FeedMentionedInNewsAdapter;
import com.pribedor.android.adapters.SearchByGroupAdapter;
import com.pribedor.android.adapters.SearchCategoriesAdapter;
import com.pribedor.android.adapters.SearchTagsAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.components.search.SearchInGroupPagingAdapter;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.SearchSuggestionsCache;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.CategoryModel;
import com.pribedor.android.model.NewsMentionedItem;
import com.pribedor.android.model.NewsSuggestion;
import com.pribedor.android.model.SearchQueryModel;
import com.pribedor.android.model.SearchResult;
import com.pribedor.android.model.Tag;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.SearchActivityViewHolder;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SearchView;
import com.pribedor.android.utils.GoogleAnalyticsHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TrackEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewSearchActivity extends ViewHolderActivity<SearchActivityViewHolder> implements SearchTagsAdapter.OnTagClickListener,
        SearchCategoriesAdapter.OnCategoryClickListener, FeedAdapter.IOnItemClick, FeedMentionedInNewsAdapter.IMentionedClickListener, SearchInGroupPagingAdapter.IPagingListener {
    /**
     * Package-private together with lastQuery and categoryModel so the bundle retainer can save
     * and restore them; forwarded to every ActivityNavigator call that opens an item.
     */
    boolean isForChat = false;
    private boolean isLoading = false;

    /**
     * Starts with empty query, category and tag; hasCategory and hasFilters on it choose between
     * grouped mode and in-category mode throughout.
     */
    private SearchQueryModel searchQueryModel = new SearchQueryModel("", "", "");
    String lastQuery;
    CategoryModel categoryModel;
    /**
     * Passed to searchByGroupAdapter at creation, then only cleared or wrapped in place and never
     * reassigned.
     */
    private SearchResult searchResultByGroup = new SearchResult();
    /**
     * Keyed by tag slug; a slug not among the cached tags returns null, which searchByLastQuery
     * treats as uncached.
     */
    private HashMap<String, SearchResult> searchResultsByTag = new HashMap<>();

    private SearchTagsAdapter searchTagsAdapter;
    private SearchCategoriesAdapter categoriesAdapter;
    private SearchByGroupAdapter searchByGroupAdapter;
    private SearchInGroupPagingAdapter searchInGroupAdapter;

    /**
     * Leaves category mode by clearing tag and category, hiding the panel, tags and placeholder,
     * and emptying the in-group adapter. It then puts the grouped adapter back and drops the tag
     * cache.
     */
    public void onClearResultsClicked() {
        searchQueryModel.setTag("");
        searchQueryModel.setCategory("");
        viewHolder.changeCategoryPanelVisibility(false);
        viewHolder.changeTagsVisibility(false);
        viewHolder.changePlaceholderVisibility(false);
        searchInGroupAdapter.clear();
        searchInGroupAdapter.notifyDataSetChanged();
        viewHolder.searchResultsRecycler.setAdapter(searchByGroupAdapter);
        searchResultsByTag.clear();
        viewHolder.changeItemDecorator(true);
        // With text left, submitQuery re-runs it as a plain grouped search; with none, the grouped
        // results are emptied and the category list reappears.
        if (!TextUtils.isEmpty(searchQueryModel.getQuery())) {
            submitQuery(searchQueryModel.getQuery());
        } else {
            invalidateSearchByGroup();
        }
    }

    private void invalidateSearchByGroup() {
        // Both the shared result and the adapter are emptied, so stale groups don't return on the
        // next notify.
        searchResultByGroup.clear();
        searchByGroupAdapter.clear();
        searchByGroupAdapter.notifyDataSetChanged();
        viewHolder.changeCategoriesListVisibility(true);
    }

    @Override
    @OnClick(R.id.action_up_btn)
    protected void onHomeClicked() {
        // The keyboard is hidden first; the close and its top_bottom exit animation run 200 ms
        // later on the handler.
        hideKeyboard();
        handler.postDelayed(() -> {
            closeFromHome();
            overridePendingTransition(0, R.anim.top_bottom);
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // In category mode, back returns to grouped results; only without a category does the
        // activity close.
        if (searchQueryModel.hasCategory()) {
            onClearResultsClicked();
        } else {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.top_bottom);
        }

    }

    @Override
    public void onItemClicked(FeedItem.Type type, ISimpleFeedItem item) {
        ActivityNavigator.showFeedItem(this, type, item, isForChat);
    }

    @Override
    public void onNewsClicked(FeedNewsItem item, boolean playVideo) {
        // playVideo opens the YouTube activity for the item's video URL; otherwise the news screen
        // gets the item's fields and isForChat.
        if (playVideo) {
            ActivityNavigator.startYoutubeActivity(this, item.getVideoUrl());
        } else {
            ActivityNavigator.startNewsActivity(this, item.getTitle(), item.getSrcUrl(), item.getAdditionalInfo(),
                    item.getUniqueId(), item.getBookmarkId(), item.getDescription(), item.getVideoUrl(),
                    item.getThumbnail(), item.isBookmarked(), false, item.getSourceImageRatio(), isForChat);
        }
    }

    @Override
    public void onMentionedClicked(NewsMentionedItem item) {
        ActivityNavigator.showBookmarkItem(this, new BookmarkItem(item), false);
    }

    @Override
    public void onTagSelected(Tag newTag) {
        // Unselects the previously selected tag if findTagByPosition found one, selects newTag,
        // and refreshes both positions before storing the slug as the current tag.
        int lastPos = searchTagsAdapter.findSelectedPosition();
        Tag lastTag = searchTagsAdapter.findTagByPosition(lastPos);
        if (lastTag != null) {
            lastTag.setSelected(false);
        }

        newTag.setSelected(true);
        int newPos = searchTagsAdapter.findTagPosition(newTag);
        searchTagsAdapter.notifyItemsChanged(lastPos, newPos);
        searchQueryModel.setTag(newTag.getSlug());

        // This is null when the slug isn't cached; it is passed to setData all the same.
        SearchResult searchResult = searchResultsByTag.get(newTag.getSlug());
        LinearLayoutManager layoutManager = (LinearLayoutManager) viewHolder.searchTagsRecycler.getLayoutManager();
        handler.postDelayed(() -> {
            // After 200 ms, a tag lying exactly one past the last fully visible chip (or one
            // before the first) is scrolled into view at a 20 px offset. Example: last fully
            // visible 5, newPos 6, and 6 - 5 == 1, so it scrolls.
            if (newPos - layoutManager.findLastCompletelyVisibleItemPosition() == 1) {
                int offset = 20;
                layoutManager.scrollToPositionWithOffset(newPos, offset);
            }
            if (layoutManager.findFirstCompletelyVisibleItemPosition() - newPos == 1) {
                int offset = 20;
                layoutManager.scrollToPositionWithOffset(newPos, offset);
            }
        }, 200);

        viewHolder.changePlaceholderVisibility(false);
        searchInGroupAdapter.setData(searchResult);
        // An empty adapter means nothing is held for this tag, so a fetch starts; from resolves to
        // 0 on both paths of searchByLastQuery.
        if (searchInGroupAdapter.getNewsCount() == 0) {
            onSearchFromSource(searchQueryModel.getQuery());
        }
    }

    @Override
    public void onCategorySelected(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
        viewHolder.setCategoryHeader(categoryModel.getName(), categoryModel.getIconRes());
        viewHolder.changeCategoriesListVisibility(false);
        viewHolder.changeCategoryPanelVisibility(true);
        // FIRM and PROFILE categories get changeItemDecorator(false); all other types get true.
        boolean isSearchProfileItemDecorator = categoryModel.getType().equals(FeedItem.Type.FIRM) || categoryModel.getType().equals(FeedItem.Type.PROFILE);
        viewHolder.changeItemDecorator(!isSearchProfileItemDecorator);
        searchInGroupAdapter.notifyDataSetChanged();
        viewHolder.searchResultsRecycler.setAdapter(searchInGroupAdapter);
        // The category is sent by its enum name, and the tag resets to empty so the first request
        // covers the whole category.
        searchQueryModel.setCategory(categoryModel.getType().name());
        searchQueryModel.setTag("");
        viewHolder.searchView.onDismiss();
        onSearchFromSource(searchQueryModel.getQuery());
    }


    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_new_search;
        mActivityModel.backIcon = R.drawable.ic_search_arrow_back_copy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unauthorized users are sent to the auth activity with the intent's data, and the method
        // returns before viewHolder or any adapter is created.
        if (!mStorage.isAuthorized()) {
            finish();
            ActivityNavigator.startAuthActivity(this, false, getIntent().getData());
            return;
        }
        GoogleAnalyticsHelper.trackScreen(TrackEvent.Search);
        // Chat mode is on only when the launching action equals this exact string; a null action
        // leaves it false.
        isForChat = getIntent().getAction() != null && getIntent().getAction().equals("com.pribedor.android.action.SEARCH_FOR_CHAT_ACTION");
        SearchSuggestionsCache.getInstance().restoreDiskCache();
        List<CategoryModel> categoryModels = mStorage.getSearchCategories(getApplicationContext());
        // Each adapter is created inline and assigned to its field while the constructor arguments
        // are evaluated. The grouped adapter shares searchResultByGroup and the category list, and
        // the in-group adapter starts with null data.
        viewHolder = new SearchActivityViewHolder(this,
                searchTagsAdapter = new SearchTagsAdapter(this),
                categoriesAdapter = new SearchCategoriesAdapter(this),
                searchByGroupAdapter = new SearchByGroupAdapter(searchResultByGroup,
                        this, this, this, categoryModels),
                searchInGroupAdapter = new SearchInGroupPagingAdapter(null, this, this)
        );
        // Makes onNextPage on this activity the trigger for loading more in-category results.
        searchInGroupAdapter.setPagingListener(this);
        setupCategoriesAdapter(categoryModels);
        setupSearchView();

    }

    private void setupCategoriesAdapter(List<CategoryModel> categoryModelList) {
        categoriesAdapter.setItems(categoryModelList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1101 carries speech recognition results. The first match, if non-empty, is placed
        // in the search view without submitting and searched directly; super is not called on this
        // path.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    viewHolder.searchView.setDismiss(false);
                    viewHolder.searchView.setQuery(searchWrd, false);
                    viewHolder.searchView.onDismiss();
                    onSearchFromSource(searchWrd);
                }
            }
        } else {
            // Code 1 forwards the "message_object" extra as this activity's OK result and closes
            // it. super.onActivityResult runs for every code except 1101.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                intent.putExtra("message_object", data.getSerializableExtra("message_object"));
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.top_bottom);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * lastQuery is what the request actually sends, and the retainer keeps it; requestHolder gets
     * searchByLastQuery as its wrapped action, with its timer off.
     */
    private void onSearchFromSource(String text) {
        lastQuery = text;
        requestHolder.wrap(() -> searchByLastQuery());
        requestHolder.setHasTimer(false);
        searchByLastQuery();
    }

    final void searchByLastQuery() {
        // Does nothing once viewHolder.exists() is false; the callbacks below repeat this check
        // because they can arrive later.
        if (!viewHolder.exists()) return;

        // The snapshot is taken before the request, so the callbacks compare against the model as
        // it was when sent.
        SearchQueryModel searchQueryModelCopy = searchQueryModel.copy();
        if (!searchQueryModel.hasFilters()) {
            searchResultByGroup.clear();
            searchByGroupAdapter.setLoading(true);
            searchByGroupAdapter.clear();
        } else {
            // With an empty in-group list, loading is shown with a full refresh. Otherwise the
            // second argument passes whether the RecyclerView is computing layout, which is true
            // when paging fires from a scroll or layout pass.
            if (searchInGroupAdapter.getNewsCount() == 0) {
                searchInGroupAdapter.setLoading(true, false);
                searchInGroupAdapter.notifyDataSetChanged();
            } else {
                searchInGroupAdapter.setLoading(true, viewHolder.searchResultsRecycler.isComputingLayout());
            }
        }

        final long startTime = System.currentTimeMillis();

        SearchResult searchResult;
        int from = 0;
        // Paging offset: in category mode with a cached tag, the next page starts after the news
        // already held. For example, with 40 cached items it requests from 40, 20 more. In category
        // mode with an uncached tag it starts after the shown items. Otherwise it starts at 0.
        if ((searchResult = searchResultsByTag.get(searchQueryModel.getTag())) != null
                && searchQueryModel.hasCategory()) from = searchResult.getCountNews();
        else if (searchResult == null && searchQueryModel.hasCategory()) from = searchInGroupAdapter.getNewsCount();

        // Category and tag come from the live model, the query from lastQuery, and the page size
        // is 20.
        DataSource.getSearchFor(lastQuery, searchQueryModel.getCategory(), searchQueryModel.getTag(), from, 20, new BaseCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult searchResult) {
                if (!viewHolder.exists()) return;

                // setDismiss(false) is reset after a response on both the success and the error
                // path.
                viewHolder.searchView.setDismiss(false);
                onLoadNewsSuccess(searchResult, searchQueryModelCopy);
                GoogleAnalyticsHelper.measureScreenLoadTime(TrackEvent.Search, startTime);
            }

            @Override
            public void onError(String errorMsg, boolean accessError) {
                if (!viewHolder.exists()) return;

                viewHolder.searchView.setDismiss(false);
                onLoadNewsError(searchQueryModelCopy);
                // Non-access errors offer a retry through notifyRetryLastRequest; access errors
                // show the server's message in a snackbar.
                if (!accessError) {
                    notifyRetryLastRequest(viewHolder.searchResultsRecycler);
                } else {
                    SnackbarUtils.showSnackbar(viewHolder.searchResultsRecycler, errorMsg);
                }
            }
        });

    }

    private void onLoadNewsSuccess(SearchResult searchResult, SearchQueryModel searchQueryModelCopy) {
        // The tag cache is updated for the current query and category, even if the tag has since
        // changed. Only the visible adapters are gated on the model matching below.
        if (!searchQueryModelCopy.hasFilters()) {
            // In grouped mode, the response is wrapped into the shared grouped result with true.
            searchResultByGroup.wrap(searchResult, true);
        } else {
            if (searchQueryModelCopy.hasCategory()
                    && TextUtils.equals(searchQueryModelCopy.getQuery(), searchQueryModel.getQuery())
                    && TextUtils.equals(searchQueryModelCopy.getCategory(), searchQueryModel.getCategory())) {
                // Only the first matching in-category response seeds an empty entry for each
                // returned tag and fills the tag list; later pages leave both alone.
                if (searchResultsByTag.size() == 0) {
                    for (Tag tag : searchResult.getTags())
                        searchResultsByTag.put(tag.getSlug(), new SearchResult());
                    searchTagsAdapter.setItems(searchResult.getTags());
                }
                SearchResult searchByTag = searchResultsByTag.get(searchQueryModelCopy.getTag());

                // If the snapshot's tag has no entry, the page isn't cached, and later paging
                // counts the adapter's news instead.
                if (searchByTag != null) {
                    searchByTag.wrap(searchResult, false);
                }
            }
        }
        // Visible adapters change only if the model is unchanged since the request; a stale
        // response has updated only caches by now.
        if (searchQueryModelCopy.equals(searchQueryModel)) {
            boolean placeholderVisible = false;
            if (!searchQueryModelCopy.hasFilters()) {
                searchByGroupAdapter.setData(searchResult);
                placeholderVisible = searchByGroupAdapter.getGoupCount() == 0;
                viewHolder.changeCategoriesListVisibility(searchResult.getCountNews() == 0);
            } else {
                viewHolder.changeTagsVisibility(true);
                // Later pages are appended. Example: with 20 news shown, the page from 20 is
                // added, giving 40; an empty adapter is replaced instead.
                if (searchInGroupAdapter.getNewsCount() > 0) {
                    searchInGroupAdapter.addData(searchResult);
                } else {
                    searchInGroupAdapter.setData(searchResult);
                }
                placeholderVisible = searchInGroupAdapter.getNewsCount() == 0;
            }
            viewHolder.changePlaceholderVisibility(placeholderVisible);
        }
    }

    /**
     * Loading flags on the snapshot's data holders are cleared whether or not the model has since
     * changed; the UI below is touched only on a match.
     */
    private void onLoadNewsError(SearchQueryModel searchQueryModelCopy) {
        if (!searchQueryModelCopy.hasFilters()) {
            searchResultByGroup.setLoading(false);
        } else {
            SearchResult searchResult = searchResultsByTag.get(searchQueryModelCopy.getTag());
            if (searchResult != null) {
                searchResult.setLoading(false);
            }
        }
        if (searchQueryModelCopy.equals(searchQueryModel)) {
            if (!searchQueryModelCopy.hasFilters()) {
                searchByGroupAdapter.setLoading(false);
                // In grouped mode a failed request always shows the placeholder.
                viewHolder.changePlaceholderVisibility(true);
            } else {
                // In category mode the placeholder shows only when nothing is loaded, so a failed
                // later page keeps the existing news visible.
                viewHolder.changePlaceholderVisibility(searchInGroupAdapter.getNewsCount() == 0);
                searchInGroupAdapter.setLoading(false, false);
            }
        }
    }

    private void setupSearchView() {
        viewHolder.searchView.setSuggestions(new NewsSuggestion[]{});
        viewHolder.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the search opens once,
                // and the keyboard follows 100 ms later.
                viewHolder.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHolder.searchView.showSearch();
                handler.postDelayed(() -> {
                    showKeyboard(viewHolder.searchTextView);
                }, 100);
            }
        });

        viewHolder.searchView.setOnQueryTextListener(new com.pribedor.android.ui.view.SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The result of submitQuery has no effect; the callback always returns false.
                if (submitQuery(query))
                {

                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (viewHolder.exists()) {
                    // Every edit updates the model's query, then recomputes the category list,
                    // panel and tag visibility from it.
                    searchQueryModel.setQuery(newText);
                    if (newText.equals("")) {
                        viewHolder.searchView.showKeyboard(viewHolder.searchTextView);
                    }
                    viewHolder.changeCategoriesListVisibility(isCategoryVisible());
                    boolean hasFilters = searchQueryModel.hasFilters();
                    viewHolder.changeCategoryPanelVisibility(hasFilters);
                    viewHolder.changeTagsVisibility(hasFilters);
                    // Clearing the text in filtered mode resubmits an empty query, which
                    // submitQuery runs only when a category is set. Without filters, the grouped
                    // results are emptied.
                    if (TextUtils.isEmpty(newText)) {
                        if (hasFilters) {
                            onQueryTextSubmit("");
                        } else {
                            invalidateSearchByGroup();
                        }
                    }
                }
                return false;
            }
        });
        viewHolder.searchTextView.setText(searchQueryModel.getQuery());
    }

    /**
     * Searches when a category is set or the text is non-empty, returning false; otherwise it
     * returns true and does nothing. Example: "" with no category returns true.
     */
    private boolean submitQuery(String query) {
        if (searchQueryModel.hasCategory() || !TextUtils.isEmpty(query)) {
            viewHolder.searchView.onDismiss();
            searchQueryModel.setQuery(query);
            // In category mode, the tag cache and in-group adapter are cleared, so the new query's
            // first request starts from offset 0.
            if (searchQueryModel.hasCategory()) {
                searchResultsByTag.clear();
                searchInGroupAdapter.clear();
            }
            onSearchFromSource(query);
            return false;
        } else return true;
    }

    private boolean isCategoryVisible() {
        // The category list is meant for the idle state: no filters and no query text.
        return !searchQueryModel.hasFilters() && !searchQueryModel.hasQuery();
    }



    @Override
    public void onNextPage(int from) {
        onSearchFromSource(searchQueryModel.getQuery());
    }
}
