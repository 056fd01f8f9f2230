/*
 * Holds one shared cache of ProfileDataWithMetaResponse objects, created on the first getInstance
 * call; getWrapper names the class stored entries are read as.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;

public class ProfileCache extends AbsCache<ProfileDataWithMetaResponse> {
    private static ProfileCache sInstance;

    private ProfileCache() {
    }

    @Override
    protected Class getWrapper() {
        return ProfileDataWithMetaResponse.class;
    }

    public static ProfileCache getInstance() {
        sInstance = (sInstance == null) ? new ProfileCache() : sInstance;
        return sInstance;
    }
}
