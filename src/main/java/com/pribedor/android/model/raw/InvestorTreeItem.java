/*
 * Recursive node: each item has a title, a code and children of the same type, and the children
 * list starts empty.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

public class InvestorTreeItem {
    public String display_title;
    public String code;
    public ArrayList<InvestorTreeItem> children = new ArrayList<>();

    public String getDisplayTitle() {
        return display_title;
    }
}
