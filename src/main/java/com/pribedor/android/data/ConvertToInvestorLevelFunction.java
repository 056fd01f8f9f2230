/*
 * Maps each InvestorLevelItemResponse through DataWrapper.convertToInvestorLevel in a stream; the
 * class holds no state, so create hands out one shared instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.InvestorLevelItemResponse;

final class ConvertToInvestorLevelFunction implements Function {
    private static final ConvertToInvestorLevelFunction instance = new ConvertToInvestorLevelFunction();

    private ConvertToInvestorLevelFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToInvestorLevel((InvestorLevelItemResponse) obj);
    }
}
