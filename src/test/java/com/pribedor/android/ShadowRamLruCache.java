/*
 * Replaces the cache's trimToSize with a version that evicts in the map's iteration order; a
 * LinkedHashMap iterates eldest first. Each round reads map and size by reflection, removes one
 * entry and lowers size by the cache's own safeSizeOf result. It then reports the eviction through
 * the cache's entryRemoved hook. Rounds repeat until the size fits or the map is empty.
 */
package com.pribedor.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (robolectric.properties) for the one step of dualcache's RamLruCache the JVM cannot
 * run: it finds the eldest entry through LinkedHashMap.eldest(), which only Android's runtime has,
 * so on the JVM nothing left the memory cache, not even on CacheManager.invalidate().
 */
@Implements(className = "com.vincentbrison.openlibraries.android.dualcache.RamLruCache")
public class ShadowRamLruCache {

    @RealObject
    private Object cache;

    @Implementation
    public void trimToSize(int maxSize) {
        while (true) {
            Object key;
            Object value;
            // The cache's monitor is held while map and size change together.
            synchronized (cache) {
                Map<Object, Object> map = ReflectionHelpers.<LinkedHashMap<Object, Object>>getField(cache, "map");
                int size = ReflectionHelpers.<Integer>getField(cache, "size");
                // An empty map also ends the loop, even if the counted size is still above
                // maxSize.
                if (size <= maxSize || map.isEmpty()) {
                    return;
                }
                // The first entry in iteration order is the eldest, the one the cache would drop
                // first.
                Map.Entry<Object, Object> eldest = map.entrySet().iterator().next();
                key = eldest.getKey();
                value = eldest.getValue();
                map.remove(key);
                int entrySize = ReflectionHelpers.<Integer>callInstanceMethod(cache, "safeSizeOf",
                        ClassParameter.from(Object.class, key), ClassParameter.from(Object.class, value));
                ReflectionHelpers.setField(cache, "size", size - entrySize);
            }
            // Called outside the lock, with evicted set to true and no new value, which marks this
            // as an eviction rather than a replacement.
            ReflectionHelpers.callInstanceMethod(cache, "entryRemoved", ClassParameter.from(boolean.class, true),
                    ClassParameter.from(Object.class, key), ClassParameter.from(Object.class, value),
                    ClassParameter.from(Object.class, null));
        }
    }
}
