/*
 * Maps each FirmDataResponse through DataWrapper.convertToSearchFirmItem for a stream map step; it
 * holds no state, so every create call yields the same instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.FirmDataResponse;

final class ConvertToSearchFirmItemFunction implements Function {
    private static final ConvertToSearchFirmItemFunction instance = new ConvertToSearchFirmItemFunction();

    private ConvertToSearchFirmItemFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToSearchFirmItem((FirmDataResponse) obj);
    }
}
