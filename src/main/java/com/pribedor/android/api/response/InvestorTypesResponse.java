/*
 * Response carrying the investor types in investor_types, which stays null until filled.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.InvestorTypesDataResponse;

import java.util.ArrayList;

public class InvestorTypesResponse extends BaseResponse {
    public ArrayList<InvestorTypesDataResponse> investor_types;
}
