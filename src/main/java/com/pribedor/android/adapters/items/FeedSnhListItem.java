/*
 * Expandable SNH group of job items copied from the given list. The unique id is the first item's
 * getUniqueId, which for FeedJobItem equals its id, or "" when empty.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedSnhListItem extends FeedExpandableItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedJobItem> newsItems = new ArrayList<>();
	/**
	 * No code here assigns this field, so getTitle returns "".
	 */
	private String title = "";
	private String link = "";

	public FeedSnhListItem(ArrayList<FeedJobItem> jobItems) {
		super();
		setType(Type.SNH);
		newsItems.addAll(jobItems);
	}

	@Override
	public ArrayList<FeedJobItem> getItems() {
		return newsItems;
	}

	@Override
	public String getUniqueId() {
		return newsItems.isEmpty() ? "" : newsItems.get(0).getUniqueId();
	}

	public String getTitle() {
		return title;
	}
}
