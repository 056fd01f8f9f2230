/*
 * Stream filter that tests each InvestorTypeParentItem by calling DataWrapper.matchesParentCode
 * with the code fixed when the predicate was created.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;

final class MatchesParentCodePredicate implements Predicate {
    private final String code;

    private MatchesParentCodePredicate(String code) {
        this.code = code;
    }

    public static Predicate create(String code) {
        return new MatchesParentCodePredicate(code);
    }

    @Override
    public boolean test(Object obj) {
        // A non-InvestorTypeParentItem element throws ClassCastException at this cast.
        return DataWrapper.matchesParentCode(this.code, (InvestorTypeParentItem) obj);
    }
}
