/*
 * Maps each NotificationDataResponse through DataWrapper.convertToNotification for a stream map
 * step; it holds no state, so create always returns the same instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

final class ConvertToNotificationFunction implements Function {
    private static final ConvertToNotificationFunction instance = new ConvertToNotificationFunction();

    private ConvertToNotificationFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return DataWrapper.convertToNotification((NotificationDataResponse) obj);
    }
}
