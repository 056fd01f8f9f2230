/*
 * Response wrapping one news item's data in obj, beside the inherited status and version.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.NewsDataResponse;

public class NewsResponse extends BaseResponse {
    public NewsDataResponse obj;
}
