/*
 * Singleton function from create(); apply() casts its input to EventDataResponse and returns
 * DataWrapper.convertEventItem's result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.EventDataResponse;

final class EventItemFunction implements Function {

	private static final EventItemFunction INSTANCE = new EventItemFunction();

	private EventItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		return DataWrapper.convertEventItem((EventDataResponse) response);
	}
}
