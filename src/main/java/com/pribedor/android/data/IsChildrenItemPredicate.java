/*
 * Stream filter that returns DataWrapper.isChildrenItem for each InvestorTreeItem; it is
 * stateless, so create always returns one shared instance.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.raw.InvestorTreeItem;

final class IsChildrenItemPredicate implements Predicate {
    private static final IsChildrenItemPredicate instance = new IsChildrenItemPredicate();

    private IsChildrenItemPredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return DataWrapper.isChildrenItem((InvestorTreeItem) obj);
    }
}
