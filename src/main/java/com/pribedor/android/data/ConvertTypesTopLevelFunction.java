/*
 * Maps each InvestorTypesDataResponse through DataWrapper.convertTypesTopLevel in a stream; the
 * instance keeps no state, so create always returns the same shared one.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.InvestorTypesDataResponse;

final class ConvertTypesTopLevelFunction implements Function {
    private static final ConvertTypesTopLevelFunction instance = new ConvertTypesTopLevelFunction();

    private ConvertTypesTopLevelFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertTypesTopLevel((InvestorTypesDataResponse) obj);
    }
}
