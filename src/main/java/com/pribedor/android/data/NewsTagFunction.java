/*
 * Shared function from create(); apply() casts each element to NewsTagItem and returns
 * DataWrapper.convertNewsTag's result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.adapters.items.NewsTagItem;

final class NewsTagFunction implements Function {

	private static final NewsTagFunction INSTANCE = new NewsTagFunction();

	private NewsTagFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object newsTag) {
		return DataWrapper.convertNewsTag((NewsTagItem) newsTag);
	}
}
