/*
 * Maps each InvestorInterestResponseItem through DataWrapper.convertToInvestorInterestItem for use
 * in a stream map step; it keeps no state, so one shared instance serves every caller.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.InvestorInterestResponseItem;

final class ConvertToInvestorInterestItemFunction implements Function {
    private static final ConvertToInvestorInterestItemFunction instance = new ConvertToInvestorInterestItemFunction();

    private ConvertToInvestorInterestItemFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToInvestorInterestItem((InvestorInterestResponseItem) obj);
    }
}
