/*
 * Response carrying investor interest items under the field name tags, with no initial value.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.InvestorInterestResponseItem;

import java.util.ArrayList;

public class InvestorInterestsResponse extends BaseResponse {
    public ArrayList<InvestorInterestResponseItem> tags;
}
