/*
 * Stream filter that tests each InvestorTypeChildItem by calling DataWrapper.matchesChildCode with
 * the code bound when the predicate was created.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.adapters.items.InvestorTypeChildItem;

final class MatchesChildCodePredicate implements Predicate {
    private final String code;

    private MatchesChildCodePredicate(String code) {
        this.code = code;
    }

    public static Predicate create(String code) {
        // Returns a fresh instance per call, since each one holds its own code.
        return new MatchesChildCodePredicate(code);
    }

    @Override
    public boolean test(Object obj) {
        return DataWrapper.matchesChildCode(this.code, (InvestorTypeChildItem) obj);
    }
}
