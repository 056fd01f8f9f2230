/*
 * Stream filter that tests each People by calling DataWrapper.matchesPerson with the id bound when
 * the predicate was created.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.raw.chat.People;

final class MatchesPersonPredicate implements Predicate {
    private final String id;

    private MatchesPersonPredicate(String id) {
        this.id = id;
    }

    public static Predicate create(String id) {
        return new MatchesPersonPredicate(id);
    }

    @Override
    public boolean test(Object obj) {
        // A non-People element fails this cast with ClassCastException.
        return DataWrapper.matchesPerson(this.id, (People) obj);
    }
}
