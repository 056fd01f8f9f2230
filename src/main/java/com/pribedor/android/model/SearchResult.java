/*
 * Holds a page of search feed items, the tag filters offered with them, a group count and paging
 * flags. The response constructor converts results through DataWrapper, maps tags and puts a
 * selected "All" tag first. wrap merges a later SearchResult into this one, either replacing or
 * appending, and clear empties items before a fresh load. loadMore and loading are plain flags set
 * by callers.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.pribedor.android.adapters.items.FeedExpandableItem;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.response.SearchResponse;
import com.pribedor.android.data.DataWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResult implements Serializable {
    private int countGroups;
    /**
     * loadMore starts false in both constructors; only clear and setLoadMore change it.
     */
    private boolean loadMore, loading;

    private ArrayList<FeedItem> items = new ArrayList<>();
    private ArrayList<Tag> tags = new ArrayList<>();

    public SearchResult() {

    }

    public SearchResult(SearchResponse searchResponse) {
        countGroups = searchResponse.count;

        items.addAll(DataWrapper.convertToSearchFeedItems(searchResponse.result));

        // When the response has no tags the response's own field is set to an empty list, and the
        // "All" tag is still added below, so tags is never empty after this constructor.
        if (searchResponse.tags != null) {
            tags.addAll(
                    Stream.of(searchResponse.tags)
                            .map(item -> new Tag(item.displayName, item.code))
                            .collect(Collectors.toList())
            );
        } else {
            searchResponse.tags = new ArrayList<>();
        }

        // The instance initializer of this anonymous Tag subclass marks it selected, and index 0
        // keeps it first: response tags [A, B] give [All (selected), A, B].
        tags.add(0, new Tag("All", "") {{
            setSelected(true);
        }});
    }

    public List<Tag> getTags() {
        return tags;
    }

    public com.pribedor.android.adapters.items.FeedItem.Type getType(int position) {
        return items.get(position).getType();
    }

    public ArrayList<FeedItem> getList() {
        return items;
    }

    public int getCountGroups() {
        return countGroups;
    }

    public FeedItem getGroupItems(int position) {
        return items.get(position);
    }

    /**
     * Tags and the loading flag are kept; loadMore is set to true so paging can start again.
     */
    public void clear() {
        countGroups = 0;
        items.clear();
        loadMore = true;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean value) {
        this.loadMore = value;
    }

    public void setLoading(boolean value) {
        this.loading = value;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * With allFilter, items and tags are replaced by the incoming page; without it, items are
     * appended and existing tags are kept.
     */
    public void wrap(SearchResult searchResponse, boolean allFilter) {
        loading = searchResponse.isLoading();
        countGroups = searchResponse.countGroups;

        if (searchResponse.getList() != null) {
            if (allFilter) {
                items.clear();
            }
            items.addAll(searchResponse.getList());
        }

        if (searchResponse.getTags() != null) {
            if (allFilter) {
                tags.clear();
            }
            // Without allFilter, incoming tags are taken only if this result had none; for
            // example, existing [All, A] and incoming [All, B] leave [All, A] with its selection.
            if (tags.isEmpty()) {
                tags.addAll(searchResponse.getTags());
            }
        }
    }

    public int getCountNews() {
        // Assumes the first item is a FeedExpandableItem and counts its children; with no items it
        // returns 0, and any other first item type throws ClassCastException.
        return items != null && items.size() > 0 ? ((FeedExpandableItem) items.get(0)).getItems().size() : 0;
    }
}
