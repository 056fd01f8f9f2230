/*
 * Holds the bookmarked item returned as obj inside a BaseResponse.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.api.response.BaseResponse;

public class BookmarkAddedDataResponse extends BaseResponse {
    public BookmarksDateResponse obj;
}
