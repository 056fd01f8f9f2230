/*
 * Singleton function shared through create(); apply() casts each element to
 * RankingDetailsResponse.ProfilesObj and returns DataWrapper.convertRankingDetailsProfile's
 * result, and any other type throws ClassCastException.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.api.response.RankingDetailsResponse;

final class RankingDetailsProfileFunction implements Function {

	private static final RankingDetailsProfileFunction INSTANCE = new RankingDetailsProfileFunction();

	private RankingDetailsProfileFunction() {
	}

	public static Function create() {
		return INSTANCE;
	}

	public Object apply(Object profile) {
		return DataWrapper.convertRankingDetailsProfile((RankingDetailsResponse.ProfilesObj) profile);
	}
}
