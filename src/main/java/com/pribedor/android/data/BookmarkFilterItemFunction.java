/*
 * Stateless function shared through create(); apply() casts its argument to
 * BookmarksFilterResponse and returns what DataWrapper.convertBookmarkFilterItem builds from it,
 * and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.BookmarksFilterResponse;

final class BookmarkFilterItemFunction implements Function {

	private static final BookmarkFilterItemFunction INSTANCE = new BookmarkFilterItemFunction();

	private BookmarkFilterItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		return DataWrapper.convertBookmarkFilterItem((BookmarksFilterResponse) response);
	}
}
