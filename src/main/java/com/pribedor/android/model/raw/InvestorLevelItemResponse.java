/*
 * Display title and code for one entry of an investor level list.
 */
package com.pribedor.android.model.raw;

public class InvestorLevelItemResponse {
    public String display_title;
    public String code;
}
