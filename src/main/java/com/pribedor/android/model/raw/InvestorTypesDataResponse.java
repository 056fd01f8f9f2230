/*
 * Top-level investor type with a title, a code and a tree of InvestorTreeItem children.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

public class InvestorTypesDataResponse {
    public String display_title;
    public String code;
    public ArrayList<InvestorTreeItem> children = new ArrayList<>();
}
