/*
 * BaseResponse carrying the list of investor levels, each a title and a code.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.api.response.BaseResponse;

import java.util.ArrayList;

public class InvestorLevelResponse extends BaseResponse {
    public ArrayList<InvestorLevelItemResponse> investor_levels;
}
