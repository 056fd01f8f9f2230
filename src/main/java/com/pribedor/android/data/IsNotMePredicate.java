/*
 * Stream filter that keeps or drops each People according to DataWrapper.isNotMe, called with the
 * current user id bound when the predicate was created.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Predicate;
import com.pribedor.android.model.raw.chat.People;

final class IsNotMePredicate implements Predicate {
    private final String currentUserId;

    private IsNotMePredicate(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public static Predicate create(String currentUserId) {
        return new IsNotMePredicate(currentUserId);
    }

    @Override
    public boolean test(Object obj) {
        // A non-People element throws ClassCastException at this cast.
        return DataWrapper.isNotMe(this.currentUserId, (People) obj);
    }
}
