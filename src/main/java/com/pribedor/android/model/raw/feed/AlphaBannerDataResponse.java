/*
 * Response holding a single nested banner record whose title, banner URL and date are all plain
 * strings.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.api.response.BaseResponse;

public class AlphaBannerDataResponse extends BaseResponse {

    public AlphaBannerData banner;

    public static class AlphaBannerData {
        public String title;
        public String bannerUrl;
        public String date;
    }
}
