/*
 * Expandable SNH group holding search-and-hire items copied from the given list. The unique id is
 * the first item's getId, or "" when empty.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedSearchesAndHiresItem extends FeedExpandableItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedSearchAndHireItem> mSearchesAndHires = new ArrayList<>();

	public FeedSearchesAndHiresItem(ArrayList<FeedSearchAndHireItem> feedSearchAndHiresItems) {
		super();
		setType(Type.SNH);
		mSearchesAndHires.addAll(feedSearchAndHiresItems);
	}

	@Override
	public ArrayList<FeedSearchAndHireItem> getItems() {
		return mSearchesAndHires;
	}

	@Override
	public String getUniqueId() {
		return mSearchesAndHires.isEmpty() ? "" : mSearchesAndHires.get(0).getId();
	}

}
