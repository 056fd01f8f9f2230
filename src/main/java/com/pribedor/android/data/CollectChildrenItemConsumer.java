/*
 * Wraps DataWrapper.collectChildrenItem as a stream Consumer bound to one map; every element
 * consumed is passed with that same map, so all calls write into the caller's object.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.model.raw.InvestorTreeItem;

import java.util.HashMap;

final class CollectChildrenItemConsumer implements Consumer {
    private final HashMap typesChildren;

    private CollectChildrenItemConsumer(HashMap typesChildren) {
        this.typesChildren = typesChildren;
    }

    /**
     * Returns a new instance on each call, since each one carries its own map.
     */
    public static Consumer create(HashMap typesChildren) {
        return new CollectChildrenItemConsumer(typesChildren);
    }

    @Override
    public void accept(Object obj) {
        // Elements must be InvestorTreeItem, or this cast throws ClassCastException.
        DataWrapper.collectChildrenItem(this.typesChildren, (InvestorTreeItem) obj);
    }
}
