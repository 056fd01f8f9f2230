/*
 * Suggestion strings together with a boxed count that can be null.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.api.response.BaseResponse;

import java.util.ArrayList;

/**
 * Model for Search suggestions API
 */
public class SearchSuggestionsResponse extends BaseResponse {
    public Integer count;
    public ArrayList<String> result;
}
