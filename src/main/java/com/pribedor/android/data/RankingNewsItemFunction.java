/*
 * Shared function from create(); apply() casts its input to RankingDataResponse and returns the
 * result of DataWrapper.convertRankingNewsItem, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.model.raw.feed.RankingDataResponse;

final class RankingNewsItemFunction implements Function {

	private static final RankingNewsItemFunction INSTANCE = new RankingNewsItemFunction();

	private RankingNewsItemFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object response) {
		return DataWrapper.convertRankingNewsItem((RankingDataResponse) response);
	}
}
