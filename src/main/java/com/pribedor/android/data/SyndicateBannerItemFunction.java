/*
 * Shared function from create(); apply() casts each element to BannerDataResponse and returns the
 * result of DataWrapper.convertSyndicateBannerItem, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.BannerDataResponse;

final class SyndicateBannerItemFunction implements Function {

	private static final SyndicateBannerItemFunction INSTANCE = new SyndicateBannerItemFunction();

	private SyndicateBannerItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object banner) {
		return DataWrapper.convertSyndicateBannerItem((BannerDataResponse) banner);
	}
}
