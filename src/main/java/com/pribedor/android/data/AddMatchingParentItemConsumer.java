/*
 * Adapts DataWrapper.addMatchingParentItem to a stream Consumer: it binds one code and one target
 * list when created, then passes both with each parent item it receives.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;

import java.util.ArrayList;

final class AddMatchingParentItemConsumer implements Consumer {
    private final String code;
    private final ArrayList items;

    private AddMatchingParentItemConsumer(String code, ArrayList items) {
        this.code = code;
        this.items = items;
    }

    public static Consumer create(String code, ArrayList items) {
        return new AddMatchingParentItemConsumer(code, items);
    }

    @Override
    public void accept(Object obj) {
        // An element that is not an InvestorTypeParentItem fails this cast with
        // ClassCastException.
        DataWrapper.addMatchingParentItem(this.code, this.items, (InvestorTypeParentItem) obj);
    }
}
