/*
 * Stateless function from create(); apply() casts its input to ProfileDataResponse and returns the
 * result of DataWrapper.convertProfileItemsList, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.ProfileDataResponse;

final class ProfileItemsListFunction implements Function {

	private static final ProfileItemsListFunction INSTANCE = new ProfileItemsListFunction();

	private ProfileItemsListFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object profile) {
		return DataWrapper.convertProfileItemsList((ProfileDataResponse) profile);
	}
}
