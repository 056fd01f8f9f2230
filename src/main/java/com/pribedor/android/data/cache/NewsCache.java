/*
 * Holds one shared cache of NewsDataResponse objects, created on the first getInstance call;
 * getWrapper names the class entries are read as.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.NewsDataResponse;

public class NewsCache extends AbsCache<NewsDataResponse> {
    private static NewsCache sInstance;

    private NewsCache() {
    }

    @Override
    protected Class getWrapper() {
        return NewsDataResponse.class;
    }

    public static NewsCache getInstance() {
        sInstance = (sInstance == null) ? new NewsCache() : sInstance;
        return sInstance;
    }
}
