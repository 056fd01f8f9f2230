/*
 * Stateless function from create(); apply() casts its input to SyndicateDataResponse and returns
 * DataWrapper.convertSyndicateItem's result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.SyndicateDataResponse;

final class SyndicateItemFunction implements Function {

	private static final SyndicateItemFunction INSTANCE = new SyndicateItemFunction();

	private SyndicateItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		return DataWrapper.convertSyndicateItem((SyndicateDataResponse) response);
	}
}
