/*
 * Shared function from create() that maps a FeedNotificationItem to its getId() value; a null item
 * throws NullPointerException, and other types throw ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.FeedNotificationItem;

final class FeedNotificationIdFunction implements Function {

	private static final FeedNotificationIdFunction INSTANCE = new FeedNotificationIdFunction();

	private FeedNotificationIdFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object item) {
		return ((FeedNotificationItem) item).getId();
	}
}
