/*
 * Carousel entry of type PROFILE holding a titled list of profile items, copied into its own list.
 * The unique id is the first profile's id, or "" when the list is empty.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedGroupItem;

import java.util.ArrayList;

public class FeedProfilesItem extends FeedCarouselItem implements ISimpleFeedGroupItem {

	private ArrayList<FeedProfileItem> mFeedProfiles = new ArrayList<>();

	public FeedProfilesItem(ArrayList<FeedProfileItem> feedProfileItems, String title) {
		super();
		setType(Type.PROFILE);
		this.title = title;
		mFeedProfiles.addAll(feedProfileItems);
	}

	@Override
	public ArrayList<FeedProfileItem> getItems() {
		return mFeedProfiles;
	}

	@Override
	public String getUniqueId() {
		return mFeedProfiles.isEmpty() ? "" : mFeedProfiles.get(0).getId();
	}

}
