/*
 * Singleton function from create(); apply() casts its input to JobDataResponse and returns
 * DataWrapper.convertSnhItem's result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.JobDataResponse;

final class SnhItemFunction implements Function {

	private static final SnhItemFunction INSTANCE = new SnhItemFunction();

	private SnhItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		return DataWrapper.convertSnhItem((JobDataResponse) response);
	}
}
