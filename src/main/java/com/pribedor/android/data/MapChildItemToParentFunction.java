/*
 * Binds one InvestorTypesWrapper and maps each InvestorTypeChildItem through
 * DataWrapper.mapChildItemToParent with it, so a stream map step can reach the wrapper.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;
import com.pribedor.android.adapters.wrappers.InvestorTypesWrapper;

final class MapChildItemToParentFunction implements Function {
    private final InvestorTypesWrapper wrapper;

    private MapChildItemToParentFunction(InvestorTypesWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public static Function create(InvestorTypesWrapper wrapper) {
        // Returns a new object per call, since each one carries its own wrapper reference.
        return new MapChildItemToParentFunction(wrapper);
    }

    @Override
    public Object apply(Object obj) {
        // An element that is not an InvestorTypeChildItem fails this cast with ClassCastException.
        return DataWrapper.mapChildItemToParent(this.wrapper, (InvestorTypeChildItem) obj);
    }
}
