/*
 * A FeedItem carrying only a type and an empty unique id, with no content.
 */
package com.pribedor.android.adapters.items;

public class DummyItem extends FeedItem {

    public DummyItem(Type type) {
        setType(type);
    }

    @Override
    public String getUniqueId() {
        return "";
    }
}
