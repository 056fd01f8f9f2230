/*
 * Serializable profile card holding an id, a title, a picture, a description and a firm logo URL,
 * all fixed at construction. It reports the PROFILE feed type, returns the description again as
 * additional info and ignores bookmarking.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;

import java.io.Serializable;

public class FeedProfileItem implements Serializable, ISimpleFeedItem {

	private String id;
	private String title;
	private String pictureUrl;
	private String description;
	private String firmLogoUrl;

	/**
	 * The firmUrl argument is kept as the firm logo URL.
	 */
	public FeedProfileItem(String id, String title, String pictureUrl, String desc, String firmUrl) {
		this.id = id;
		this.title = title;
		this.pictureUrl = pictureUrl;
		this.description = desc;
		this.firmLogoUrl = firmUrl;
	}

	@Override
	public String getId() {
		return id;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getAdditionalInfo() {
		// Additional info is the same text as the description.
		return description;
	}

	@Override
	public FeedItem.Type getType() {
		return FeedItem.Type.PROFILE;
	}

	@Override
	public boolean isBookmarked() {
		return false;
	}

	/**
	 * No-op; isBookmarked stays false.
	 */
	@Override
	public void setBookmarked(boolean bookmark) {

	}

	public String getFirmLogoUrl() {
		return firmLogoUrl;
	}
}
