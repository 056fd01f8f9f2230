/*
 * Maps each ProfileDataResponse through DataWrapper.convertToProfileItem in a stream; because it
 * keeps no state, create always returns one shared instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.ProfileDataResponse;

final class ConvertToProfileItemFunction implements Function {
    private static final ConvertToProfileItemFunction instance = new ConvertToProfileItemFunction();

    private ConvertToProfileItemFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToProfileItem((ProfileDataResponse) obj);
    }
}
