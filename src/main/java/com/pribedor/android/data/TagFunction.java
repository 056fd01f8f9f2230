/*
 * Singleton function from create(); apply() casts each element to TagItemResponse and returns
 * DataWrapper.convertTag's result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.TagItemResponse;

final class TagFunction implements Function {

	private static final TagFunction INSTANCE = new TagFunction();

	private TagFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object tagResponse) {
		return DataWrapper.convertTag((TagItemResponse) tagResponse);
	}
}
