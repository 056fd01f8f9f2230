/*
 * Response carrying a list of firms, which stays null until set.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.FirmsDataResponse;

import java.util.ArrayList;

public class FirmsResponse extends BaseResponse {
    public ArrayList<FirmsDataResponse> firms;
}
