/*
 * Country title and code; ProfileDataWithMetaResponse.getCountryCode reads its code.
 */
package com.pribedor.android.model.raw;

public class ProfileCountry {
    public String display_title;
    public String code;
}
