/*
 * Stream consumer that hands each InvestorTypeParentItem to DataWrapper.resetParentItem; it is
 * stateless, so create always returns the same instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;

final class ResetParentItemConsumer implements Consumer {
    private static final ResetParentItemConsumer instance = new ResetParentItemConsumer();

    private ResetParentItemConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        DataWrapper.resetParentItem((InvestorTypeParentItem) obj);
    }
}
