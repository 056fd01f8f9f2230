/*
 * Maps each NewsFeedItemResponse through DataWrapper.getItemByType for stream use; it holds no
 * state, so create always returns one shared instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;

final class GetItemByTypeFunction implements Function {
    private static final GetItemByTypeFunction instance = new GetItemByTypeFunction();

    private GetItemByTypeFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.getItemByType((NewsFeedItemResponse) obj);
    }
}
