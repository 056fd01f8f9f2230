/*
 * Stateless function shared through create(); apply() casts each element to
 * NotificationDataResponse and returns DataWrapper.convertFeedNotificationItem's result, and any
 * other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

final class FeedNotificationItemFunction implements Function {

	private static final FeedNotificationItemFunction INSTANCE = new FeedNotificationItemFunction();

	private FeedNotificationItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object notification) {
		return DataWrapper.convertFeedNotificationItem((NotificationDataResponse) notification);
	}
}
