/*
 * Holds one shared cache of SNHDataResponse objects, created on the first getInstance call;
 * getWrapper names the stored class.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.SNHDataResponse;

public class SNHCache extends AbsCache<SNHDataResponse>{
    private static SNHCache sInstance;

    private SNHCache() {}

    @Override
    protected Class getWrapper() {
        return SNHDataResponse.class;
    }

    public static SNHCache getInstance() {
        sInstance = (sInstance == null) ? new SNHCache() : sInstance;
        return sInstance;
    }
}
