/*
 * Singleton predicate from create(); test() casts its argument to NotificationDataResponse.Action
 * and returns DataWrapper.isFeedNotificationAction's verdict, and any other type throws
 * ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

final class FeedNotificationActionPredicate implements Predicate {

	private static final FeedNotificationActionPredicate INSTANCE = new FeedNotificationActionPredicate();

	private FeedNotificationActionPredicate() {
	}

	public static Predicate create() {
		return INSTANCE;
	}

	public boolean test(Object action) {
		return DataWrapper.isFeedNotificationAction((NotificationDataResponse.Action) action);
	}
}
