/*
 * Singleton predicate from create(); test() casts its argument to NotificationDataResponse and
 * returns DataWrapper.isFeedNotificationItem's verdict, and any other type throws
 * ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;

final class FeedNotificationItemPredicate implements Predicate {

	private static final FeedNotificationItemPredicate INSTANCE = new FeedNotificationItemPredicate();

	private FeedNotificationItemPredicate() {
	}

	public static Predicate create() {
		return INSTANCE;
	}

	public boolean test(Object notification) {
		return DataWrapper.isFeedNotificationItem((NotificationDataResponse) notification);
	}
}
