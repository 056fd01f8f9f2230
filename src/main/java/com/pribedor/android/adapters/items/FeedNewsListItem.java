/*
 * Groups news items into one expandable SIMPLE_NEWS entry. It accepts only FeedSimpleNewsItem but
 * stores them as FeedNewsItem, and takes its unique id from the first item.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedNewsListItem extends FeedExpandableItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedNewsItem> newsItems = new ArrayList<>();
	/**
	 * No code here assigns this field, so getTitle returns "".
	 */
	private String title = "";
	private String link = "";

	public FeedNewsListItem(ArrayList<FeedSimpleNewsItem> feedSimpleNews) {
		super();
		setType(Type.SIMPLE_NEWS);
		newsItems.addAll(feedSimpleNews);
	}

	@Override
	public ArrayList<FeedNewsItem> getItems() {
		return newsItems;
	}

	@Override
	public String getUniqueId() {
		// An empty list yields "" instead of failing on get(0).
		return newsItems.isEmpty() ? "" : newsItems.get(0).getId();
	}

	public String getTitle() {
		return title;
	}
}
