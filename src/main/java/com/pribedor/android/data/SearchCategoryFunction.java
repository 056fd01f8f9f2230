/*
 * Raw Function that maps a search category through DataSource._lambda$null$80. create() returns
 * one shared instance, since the class keeps no state.
 */
package com.pribedor.android.data;

import com.annimon.stream.function.Function;
import com.pribedor.android.api.response.AllConfigResponse;

final class SearchCategoryFunction implements Function {

    private static final SearchCategoryFunction instance = new SearchCategoryFunction();

    private SearchCategoryFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object searchCategorie) {
        // Any argument that is not an AllConfigResponse.SearchCategorie makes this cast throw
        // ClassCastException, while null passes the cast.
        return DataSource._lambda$null$80((AllConfigResponse.SearchCategorie) searchCategorie);
    }
}
