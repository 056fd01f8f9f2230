/*
 * Maps each FirmsDataResponse through DataWrapper.convertToFirmItem so a stream can convert it;
 * the instance holds no state, so create always returns the same one.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.FirmsDataResponse;

final class ConvertToFirmItemFunction implements Function {
    private static final ConvertToFirmItemFunction instance = new ConvertToFirmItemFunction();

    private ConvertToFirmItemFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToFirmItem((FirmsDataResponse) obj);
    }
}
