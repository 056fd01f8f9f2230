/*
 * Expandable RANKING group holding ranking items copied from the given list. The unique id is the
 * first item's id, or "" when empty.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedRankingListItem extends FeedExpandableItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedRankingItem> rankingItems = new ArrayList<>();
	/**
	 * No code here assigns this field, so getTitle returns "".
	 */
	private String title = "";
	private String link = "";

	public FeedRankingListItem(ArrayList<FeedRankingItem> feedSimpleNews) {
		super();
		setType(Type.RANKING);
		rankingItems.addAll(feedSimpleNews);
	}

	@Override
	public ArrayList<FeedRankingItem> getItems() {
		return rankingItems;
	}

	@Override
	public String getUniqueId() {
		return rankingItems.isEmpty() ? "" : rankingItems.get(0).getId();
	}

	public String getTitle() {
		return title;
	}
}
