/*
 * Typed group with a display title and a list of TagItemResponse items.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

public class InvestorInterestResponseItem {
    public String type;
    public String display_title;
    public ArrayList<TagItemResponse> items;
}
