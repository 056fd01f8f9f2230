/*
 * Carousel entry of type SYNDICATE holding syndicate items copied from the given list, plus an int
 * offset. The offset starts at 0 and is read and written only through the getOffset and setOffset
 * overrides. The unique id is the first item's id, or "" when empty.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedSyndicatesItem extends FeedCarouselItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedSyndicateItem> mFeedSyndicates = new ArrayList<>();
	/**
	 * A plain stored value: setOffset accepts any int without bounds checks.
	 */
	private int mOffset = 0;

	public FeedSyndicatesItem(ArrayList<FeedSyndicateItem> feedSyndicatesItems) {
		super();
		setType(Type.SYNDICATE);
		mFeedSyndicates.addAll(feedSyndicatesItems);
	}

	@Override
	public ArrayList<FeedSyndicateItem> getItems() {
		return mFeedSyndicates;
	}

	@Override
	public int getOffset() {
		return mOffset;
	}

	@Override
	public void setOffset(int offset) {
		mOffset = offset;
	}

	@Override
	public String getUniqueId() {
		return mFeedSyndicates.isEmpty() ? "" : mFeedSyndicates.get(0).getId();
	}
}
