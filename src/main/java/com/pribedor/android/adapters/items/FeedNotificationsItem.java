/*
 * Carousel entry of type NOTIFICATION. It copies the given notification items into its own list
 * and takes its unique id from the first one, or "" when empty.
 */
package com.pribedor.android.adapters.items;

import java.util.ArrayList;

public class FeedNotificationsItem extends FeedCarouselItem {

	private ArrayList<FeedNotificationItem> mFeedNotifications = new ArrayList<>();

	public FeedNotificationsItem(ArrayList<FeedNotificationItem> feedNotificationItems) {
		super();
		setType(Type.NOTIFICATION);
		mFeedNotifications.addAll(feedNotificationItems);
	}

	public ArrayList<FeedNotificationItem> getNotifications() {
		return mFeedNotifications;
	}

	@Override
	public String getUniqueId() {
		return mFeedNotifications.isEmpty() ? "" : mFeedNotifications.get(0).getId();
	}

	@Override
	public ArrayList getItems() {
		return mFeedNotifications;
	}
}
