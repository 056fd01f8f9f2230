/*
 * Stateless function shared through create(); apply() casts each element to
 * NotificationDataResponse.Action and returns DataWrapper.convertFeedNotificationAction's result,
 * and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

final class FeedNotificationActionFunction implements Function {

	private static final FeedNotificationActionFunction INSTANCE = new FeedNotificationActionFunction();

	private FeedNotificationActionFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object action) {
		return DataWrapper.convertFeedNotificationAction((NotificationDataResponse.Action) action);
	}
}
