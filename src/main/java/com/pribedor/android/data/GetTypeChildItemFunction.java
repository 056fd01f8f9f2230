/*
 * Binds a code and passes it, together with each InvestorTreeItem, to DataWrapper.getTypeChildItem
 * inside a stream map step.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.InvestorTreeItem;

final class GetTypeChildItemFunction implements Function {
    private final String code;

    private GetTypeChildItemFunction(String code) {
        this.code = code;
    }

    public static Function create(String code) {
        // Builds a new instance per call because each one holds its own code.
        return new GetTypeChildItemFunction(code);
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.getTypeChildItem(this.code, (InvestorTreeItem) obj);
    }
}
