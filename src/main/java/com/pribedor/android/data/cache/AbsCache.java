/*
 * Stores objects of type T as Gson JSON strings in a DualCache with RAM and disk layers, keyed by
 * lowercased string ids. Each subclass gets a cache named after its own class and supplies,
 * through getWrapper, the class that stored JSON is decoded into. The constructor calls
 * getGsonBuilder, so subclasses can change how Gson is set up; that override runs before subclass
 * field initializers do.
 */
package com.pribedor.android.data.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pribedor.android.App;
import com.pribedor.android.utils.TextUtils;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class AbsCache<T> implements ICache {

    protected DualCache<String> cache;
    protected Type type = new TypeToken<ArrayList<String>>() {}.getType();
    protected Gson gson;

    public AbsCache(){

        // A subclass such as com.pribedor.android.data.cache.BookmarksCache gets the cache name
        // "com.pribedor.android.data.cache.bookmarkscache", so no two subclasses share a name.
        String id = getClass().getName().toLowerCase();

        cache = new Builder<String>(id, 92)
                .enableLog()
                .useSerializerInRam(4000000, new JsonSerializer<>(String.class))
                .useSerializerInDisk(10000000, true, new JsonSerializer
                        (String.class), App.getContext()).build();

        gson = getGsonBuilder().create();
    }

    protected GsonBuilder getGsonBuilder(){
        return new GsonBuilder();
    }

    protected abstract Class<T> getWrapper();

    /**
     * The key is lowercased, so "Agenda_ID" and "agenda_id" refer to the same entry; id must be
     * non-null.
     */
    public void put (@NonNull String id, T dataResponse){
        String value = gson.toJson(dataResponse);
        cache.put(id.toLowerCase(), value);
    }

    @Nullable
    public T get(String id){
        if (!TextUtils.isEmpty(id)) {
            String value = cache.get(id.toLowerCase());
            if (value != null) {
                return gson.fromJson(value, getWrapper());
            }
        }
        return null;
    }

    public boolean has(String id) {
        return cache.get(id.toLowerCase()) != null;
    }

    /**
     * Clears the whole cache; a NullPointerException here is logged to Crashlytics instead of
     * being thrown.
     */
    public void invalidate(){
        try {
            cache.invalidate();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * Lowercases the key the same way put does, so it finds the matching entry.
     */
    public void delete(String key){
        cache.delete(key.toLowerCase());
    }
}
