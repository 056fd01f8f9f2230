/*
 * Maps each JobDataResponse through DataWrapper.convertToJobItem for stream use; it is stateless,
 * so create always returns the same shared instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.JobDataResponse;

final class ConvertToJobItemFunction implements Function {
    private static final ConvertToJobItemFunction instance = new ConvertToJobItemFunction();

    private ConvertToJobItemFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToJobItem((JobDataResponse) obj);
    }
}
