/*
 * Stream consumer that hands each InvestorTypeChildItem to DataWrapper.resetChildItem; it keeps no
 * state, so create always returns one shared instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Consumer;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;

final class ResetChildItemConsumer implements Consumer {
    private static final ResetChildItemConsumer instance = new ResetChildItemConsumer();

    private ResetChildItemConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        DataWrapper.resetChildItem((InvestorTypeChildItem) obj);
    }
}
