/*
 * Singleton function from create(); apply() casts its input to JobDataResponse and returns the
 * result of DataWrapper.convertJobItemsList, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.JobDataResponse;

final class JobItemsListFunction implements Function {

	private static final JobItemsListFunction INSTANCE = new JobItemsListFunction();

	private JobItemsListFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object job) {
		return DataWrapper.convertJobItemsList((JobDataResponse) job);
	}
}
