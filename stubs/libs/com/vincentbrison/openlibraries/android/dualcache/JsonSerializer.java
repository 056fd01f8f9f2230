package com.vincentbrison.openlibraries.android.dualcache;

import com.google.gson.Gson;

/**
 * Stand-in for the unserved dualcache-jsonserializer library: stores cache entries of the given
 * class as Gson JSON.
 */
public class JsonSerializer<T> implements CacheSerializer<T> {

    private final Gson mGson = new Gson();
    private final Class<T> mClazz;

    public JsonSerializer(Class<T> clazz) {
        mClazz = clazz;
    }

    @Override
    public T fromString(String data) {
        return mGson.fromJson(data, mClazz);
    }

    @Override
    public String toString(T object) {
        return mGson.toJson(object, mClazz);
    }
}
