/*
 * Remembers up to five recent search texts in a static map, each with the epoch second it was last
 * entered, and copies that map to and from a DualCache in RAM and on disk. put records texts and
 * evicts the oldest one past the limit. getAll returns the texts newest first as NewsSuggestion
 * objects. saveRamCache and restoreDiskCache move the whole map under one key, and the serializer
 * turns it into a JSON array of key/value objects.
 */
package com.pribedor.android.data.cache;

import com.crashlytics.android.Crashlytics;
import com.pribedor.android.App;
import com.pribedor.android.model.NewsSuggestion;
import com.pribedor.android.utils.TextUtils;
import com.vincentbrison.openlibraries.android.dualcache.Builder;
import com.vincentbrison.openlibraries.android.dualcache.CacheSerializer;
import com.vincentbrison.openlibraries.android.dualcache.DualCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestionsCache implements ICache {

    /**
     * Upper bound on stored texts, enforced in put and again when getAll builds its result.
     */
    private static final int SIZE_OF_HISTORY = 5;
    private static DualCache<RamCacheWrapper> sSuggestionWrapperCache;
    /**
     * Shared by every instance; restoreDiskCache replaces it with the loaded map.
     */
    private static HashMap<String, Long> mRamCache = new HashMap<>();
    private static SearchSuggestionsCache sInstance;

    private static final String CACHED_SUGGESTIONS = "suggestions";

    private SearchSuggestionsCache() {
    }

    /**
     * Each call rebuilds the static DualCache, so creating a second instance also replaces the one
     * used through getInstance.
     */
    public SearchSuggestionsCache(String id, int diskSize) {
        CacheSerializer<RamCacheWrapper> cacheSerializer = new CacheSerializer<RamCacheWrapper>() {
            @Override
            public RamCacheWrapper fromString(String data) {
                RamCacheWrapper ramCacheWrapper = null;
                HashMap<String, Long> currentCache = new HashMap<>();
                ramCacheWrapper = new RamCacheWrapper(currentCache);
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        currentCache.put(jsonObject.optString("key"), jsonObject.optLong("value"));
                    }
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }

                return ramCacheWrapper;
            }

            @Override
            public String toString(RamCacheWrapper object) {
                JSONArray jsonArray = new JSONArray();
                try {
                    for (Map.Entry<String, Long> item : object.cache.entrySet()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("key", item.getKey());
                        jsonObject.put("value", item.getValue());
                        jsonArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }

                return jsonArray.toString();
            }
        };

        // The RAM and disk layers use the same JSON serializer, so both hold the same text form.
        sSuggestionWrapperCache = new Builder<RamCacheWrapper>(id, 92)
                .useSerializerInRam(40000, cacheSerializer)
                .useSerializerInDisk(diskSize, true, cacheSerializer,
                        App.getContext()).build();
    }

    public static SearchSuggestionsCache getInstance() {
        if (sInstance == null) {
            sInstance = new SearchSuggestionsCache("suggestions_cache", 100000);
        }

        return sInstance;
    }

    public void put(String... text) {
        for (String txt : text) {
            // Entering a text again only refreshes its time. Times are whole seconds, so texts put
            // within the same second tie.
            mRamCache.put(txt, System.currentTimeMillis() / 1000);
            if (mRamCache.size() > SIZE_OF_HISTORY) {
                removeLastElement();
            }
        }
    }

    public void removeLastElement() {
        String oldestKey = "";
        long oldestDate = 0;
        for (Map.Entry item : mRamCache.entrySet()) {
            // A zero oldestDate means nothing has been seen yet. With times 100, 50 and 70 the
            // loop ends on 50 and removes that text; among ties, the first one met in map order
            // goes.
            if (oldestDate == 0 || (long) item.getValue() < oldestDate) {
                oldestDate = (long) item.getValue();
                oldestKey = item.getKey().toString();
            }
        }

        // An empty map leaves oldestKey empty, so nothing is removed.
        if (!TextUtils.isEmpty(oldestKey)) {
            mRamCache.remove(oldestKey);
        }
    }

    public NewsSuggestion[] getAll() {
        ArrayList<NewsSuggestion> suggestions = new ArrayList<>();
        for (Map.Entry<String, Long> item : mRamCache.entrySet()) {
            suggestions.add(new NewsSuggestion(item.getKey(), item.getValue(), true));
        }

        Collections.sort(suggestions, new Comparator<NewsSuggestion>() {
            @Override
            public int compare(NewsSuggestion lhs, NewsSuggestion rhs) {
                // Sorts newest first: for lhs at 100 and rhs at 70 this gives 70 - 100 = -30, so
                // lhs comes first.
                return (int) (rhs.getTime() - lhs.getTime());
            }
        });

        if (suggestions.size() > SIZE_OF_HISTORY) {
            suggestions = new ArrayList<>(suggestions.subList(0, SIZE_OF_HISTORY));
        }
        NewsSuggestion[] newsSuggestions = new NewsSuggestion[suggestions.size()];
        suggestions.toArray(newsSuggestions);

        return newsSuggestions;
    }

    public void saveRamCache() {
        // An empty map is never written, so a copy saved earlier stays in the DualCache.
        if (mRamCache.size() > 0) {
            sSuggestionWrapperCache.put(CACHED_SUGGESTIONS, new RamCacheWrapper(mRamCache));
        }
    }

    public void restoreDiskCache() {
        RamCacheWrapper ramCacheWrapper = sSuggestionWrapperCache.get(CACHED_SUGGESTIONS);

        // If no copy was saved, the current in-memory map is kept.
        if (ramCacheWrapper != null)
            mRamCache = ramCacheWrapper.cache;
    }

    public void clearCache(boolean ram, boolean disk){
        if (ram){
            mRamCache.clear();
            // Clears the map and also drops the DualCache RAM layer; the disk copy stays unless
            // disk is set.
            sSuggestionWrapperCache.invalidateRAM();
        }

        if (disk){
            sSuggestionWrapperCache.invalidateDisk();
        }
    }

    public class RamCacheWrapper implements Serializable {

        private HashMap<String, Long> cache = new HashMap<String, Long>();

        public RamCacheWrapper(HashMap<String, Long> cache){
            this.cache = cache;
        }
    }

    @Override
    public boolean has(String id) {
        // Looks up the DualCache by key, not the suggestion map; has("suggestions") tells whether
        // a saved copy exists.
        return sSuggestionWrapperCache.get(id) != null;
    }

    @Override
    public void invalidate() {
        clearCache(true, true);
    }

    @Override
    public void delete(String key) {
        // Removes the DualCache entry only; the in-memory map is untouched.
        sSuggestionWrapperCache.delete(key);
    }
}
