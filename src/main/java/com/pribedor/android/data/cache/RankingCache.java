/*
 * Holds one shared cache of RankingDetailsResponse objects, created on the first getInstance call;
 * getWrapper names the class entries are read as.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.api.response.RankingDetailsResponse;

public class RankingCache extends AbsCache<RankingDetailsResponse> {
    private static RankingCache sInstance;

    private RankingCache() {
    }

    @Override
    protected Class getWrapper() {
        return RankingDetailsResponse.class;
    }

    public static RankingCache getInstance() {
        sInstance = (sInstance == null) ? new RankingCache() : sInstance;
        return sInstance;
    }
}
