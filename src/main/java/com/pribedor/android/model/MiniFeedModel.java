/*
 * Holds one batch of tag news as feed items together with its start position fromId. The items are
 * either handed in ready-made or converted from a NewsByTagResponse stream.
 */
package com.pribedor.android.model;

import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.model.raw.NewsByTagResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class MiniFeedModel implements Serializable {
    private int fromId;
    private ArrayList<FeedItem> newsByTag;

    public MiniFeedModel(int fromId, ArrayList<FeedItem> newsByTag) {
        this.fromId = fromId;
        this.newsByTag = newsByTag;
    }

    /**
     * The batch starts at from; tagName and totalCount are not kept, nothing reads them.
     */
    public MiniFeedModel(String tagName, int totalCount, NewsByTagResponse response, int from) {
        // response must be non-null; DataWrapper converts its stream to feed items before the call
        // is handed to the two-argument constructor.
        this(from, DataWrapper.convertToNewsByTagItem(response.stream));
    }

    public int getFromId() {
        return fromId;
    }

    public ArrayList<FeedItem> getNewsByTag() {
        return newsByTag;
    }
}
