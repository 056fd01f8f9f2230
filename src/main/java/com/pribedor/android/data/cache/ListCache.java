/*
 * Keeps ordered lists of item ids in the inherited string cache, and stores each item's JSON under
 * its own lower-cased id. Each list lives under the key that getKey picks from the optional
 * namespace, so several lists can share one cache. add and addAll write both the item entries and
 * the rewritten id list. listIds reads the raw ids, and list resolves each id through get,
 * dropping ids that have no stored item.
 */
package com.pribedor.android.data.cache;

import com.google.gson.reflect.TypeToken;
import com.pribedor.android.interfaces.IUnique;
import com.pribedor.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ListCache<T> extends AggragatedCache<T> {


    /**
     * The item JSON and the list are written again even when the id is already listed, so this
     * also refreshes a stored item. start puts a new id first, so ["a","b"] plus "c" gives
     * ["c","a","b"]; otherwise the id goes last.
     */
    public void add(IUnique dataResponse, boolean start, String... namespace) {
        ArrayList<String> cachedList = listIds(namespace);
        boolean exists = false;
        for (int i = 0; i < cachedList.size(); i++) {
            // The match ignores case, so "ABC" counts as present when "abc" is listed.
            if (cachedList.get(i).toLowerCase().equals(dataResponse.getId().toLowerCase())) {
                exists = true;
                break;
            }
        }


        if (!exists) {
            if (start){
                cachedList.add(0, dataResponse.getId());
            } else {
                cachedList.add(dataResponse.getId());
            }
        }

        String listValue = gson.toJson(cachedList);
        String itemValue = gson.toJson(dataResponse);

        cache.put(getKey(namespace), listValue);
        cache.put(dataResponse.getId().toLowerCase(), itemValue);
    }

    private String getKey(String[] namespace) {
        // An empty namespace falls back to mainId, only the first namespace element is used, and
        // the key is lower-cased.
        return (namespace.length == 0 ? mainId : namespace[0]).toLowerCase();
    }

    public ArrayList<String> listIds(String... namespace) {
        ArrayList<String> idsList = new ArrayList<>();

        // A missing list gives an empty mutable list, which callers add to and write back.
        String listValue = cache.get(getKey(namespace));
        if (listValue != null) {
            idsList.addAll(gson.<ArrayList<String>>
                    fromJson(listValue, new TypeToken<ArrayList<String>>() {
                    }.getType()));
        }

        return idsList;
    }

    public ArrayList<T> list(String... namespace) {
        ArrayList<T> list = new ArrayList<>();

        String listValue = cache.get(getKey(namespace));
        if (listValue != null) {
            ArrayList<String> cachedIds = gson.<ArrayList<String>>fromJson(listValue, type);

            for (String id : cachedIds) {
                T item = get(id);
                // Ids whose item entry is gone are skipped, so this can return fewer entries than
                // listIds.
                if (item != null) {
                    list.add(item);
                }
            }

        }
        return list;
    }

    public void addAll(ArrayList<IUnique> newList, String... namespace) {
        ArrayList<String> cachedIds = listIds(namespace);
        LogUtil.d(this.getClass(), "Cached bookmarks before size: " + cachedIds.size());
        // Items with a null id are skipped. Each other item is stored or overwritten, and each new
        // id is appended in the order given.
        for (IUnique item : newList) {
            if (item.getId() != null) {
                String itemValue = gson.toJson(item);
                LogUtil.d(this.getClass(), "Add bookmark value: " + itemValue);
                cache.put(item.getId().toLowerCase(), itemValue);

                boolean exists = false;
                for (String id : cachedIds) {
                    // Unlike add, this comparison is exact, case included.
                    if (item.getId().equals(id)) {
                        exists = true;
                        break;
                    }
                }

                if (!exists) {
                    cachedIds.add(item.getId());
                }
            }
        }

        String listValue = gson.toJson(cachedIds);
        LogUtil.d(this.getClass(), "Cached bookmarks after size: " + cachedIds.size());
        cache.put(getKey(namespace), listValue);
    }

    protected void deleteFromList(String id, String... namespace) {
        ArrayList<String> list = listIds(namespace);
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Removes every exact match, case included; the item entries themselves stay in the
            // cache.
            if (id.equals(iterator.next()))
                iterator.remove();
        }

        cache.put(getKey(namespace), gson.toJson(list));
    }

    protected void clearList(String... namespace) {
        ArrayList<String> list = new ArrayList<>();

        // Writes an empty JSON array instead of removing the key, so listIds afterwards returns an
        // empty list.
        cache.put(getKey(namespace), gson.toJson(list));
    }
}
