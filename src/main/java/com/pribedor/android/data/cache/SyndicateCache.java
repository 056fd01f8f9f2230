/*
 * Holds one shared cache of SyndicateResponse objects, created on the first getInstance call;
 * getWrapper names the class entries are read as.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.api.response.SyndicateResponse;

public class SyndicateCache extends AbsCache<SyndicateResponse> {
    private static SyndicateCache sInstance;

    private SyndicateCache() {
    }

    @Override
    protected Class getWrapper() {
        return SyndicateResponse.class;
    }

    public static SyndicateCache getInstance() {
        sInstance = (sInstance == null) ? new SyndicateCache() : sInstance;
        return sInstance;
    }
}
