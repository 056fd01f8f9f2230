/*
 * Shared function from create() that maps a FeedSyndicateItem to its getId() value; a null item
 * throws NullPointerException, and other types throw ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.FeedSyndicateItem;

final class FeedSyndicateIdFunction implements Function {

	private static final FeedSyndicateIdFunction INSTANCE = new FeedSyndicateIdFunction();

	private FeedSyndicateIdFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object item) {
		return ((FeedSyndicateItem) item).getId();
	}
}
