package com.pribedor.android.adapters.items;

public class InvestorLevelItem {

    private String mCode;
    private String mTitle;

    public InvestorLevelItem(String code, String title) {
        mCode = code;
        mTitle = title;
    }

    public String getCode() {
        return mCode;
    }

    public String getTitle() {
        return mTitle;
    }
}
