/*
 * Singleton function from create(); apply() casts each element to Tag and returns
 * DataWrapper.convertResponseTag's result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.Tag;

final class ResponseTagFunction implements Function {

	private static final ResponseTagFunction INSTANCE = new ResponseTagFunction();

	private ResponseTagFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object tag) {
		return DataWrapper.convertResponseTag((Tag) tag);
	}
}
