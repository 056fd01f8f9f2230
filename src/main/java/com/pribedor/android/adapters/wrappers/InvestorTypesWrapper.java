/*
 * Pairs a list of top-level investor-type items with a map of child item lists keyed by string.
 */
package com.pribedor.android.adapters.wrappers;

import com.pribedor.android.adapters.items.InvestorTypeChildItem;
import com.pribedor.android.adapters.items.InvestorTypeParentItem;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestorTypesWrapper {
    ArrayList<InvestorTypeParentItem> mTopItems = new ArrayList<InvestorTypeParentItem>();
    HashMap<String, ArrayList<InvestorTypeChildItem>> mChildren = new HashMap<String, ArrayList<InvestorTypeChildItem>>();

    /**
     * Both arguments replace the empty defaults and are kept by reference, so the getters return
     * the caller's own list and map.
     */
    public InvestorTypesWrapper(ArrayList<InvestorTypeParentItem> mTopItems, HashMap<String, ArrayList<InvestorTypeChildItem>> mChildren) {
        this.mTopItems = mTopItems;
        this.mChildren = mChildren;
    }

    public ArrayList<InvestorTypeParentItem> getTopItems() {
        return mTopItems;
    }

    public HashMap<String, ArrayList<InvestorTypeChildItem>> getChildren() {
        return mChildren;
    }

}
