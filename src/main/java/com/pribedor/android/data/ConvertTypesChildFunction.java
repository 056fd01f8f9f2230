/*
 * Binds one InvestorTypesDataResponse and converts each InvestorTreeItem by calling
 * DataWrapper.convertTypesChild with that response, so a stream map step can use the two-argument
 * call.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.InvestorTreeItem;
import com.pribedor.android.model.raw.InvestorTypesDataResponse;

final class ConvertTypesChildFunction implements Function {
    private final InvestorTypesDataResponse jsonInvestorTypes;

    private ConvertTypesChildFunction(InvestorTypesDataResponse jsonInvestorTypes) {
        this.jsonInvestorTypes = jsonInvestorTypes;
    }

    public static Function create(InvestorTypesDataResponse jsonInvestorTypes) {
        // Returns a new object on each call, since each instance carries its own response.
        return new ConvertTypesChildFunction(jsonInvestorTypes);
    }

    @Override
    public Object apply(Object obj) {
        // An element that is not an InvestorTreeItem throws ClassCastException here.
        return DataWrapper.convertTypesChild(this.jsonInvestorTypes, (InvestorTreeItem) obj);
    }
}
