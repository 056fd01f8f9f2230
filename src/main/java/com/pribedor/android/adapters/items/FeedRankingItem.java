/*
 * Ranking entry for the feed. It keeps an id, a title, a picture, a thumbnail and a mutable
 * bookmark flag, and formats the given date once at construction through
 * TextUtils.formatDateForRanking. The feed gets that formatted date as additional info and an
 * empty description, whatever texts were passed in.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.utils.TextUtils;

public class FeedRankingItem extends FeedItem implements ISimpleFeedItem {


	private boolean bookmarked;
	private String created;
	/**
	 * Public, so callers can replace the thumbnail directly as well as read it through
	 * getThumbnail.
	 */
	public String thumbUrl;


	public FeedRankingItem(String id, String title, String description, String additionalInfo,
	                       String imgUrl, String thumbnail, boolean bookmarked,
	                       String formattedDate) {

		this.id = id;
		this.title = title;
		this.description = description;
		// Stored here, but getAdditionalInfo returns the formatted date in created.
		this.additionalInfo = additionalInfo;
		this.pictureUrl = imgUrl;
		this.bookmarked = bookmarked;
		setType(Type.RANKING);
		// The date is formatted once here; later reads return this stored result.
		this.created = TextUtils.formatDateForRanking(formattedDate);
		this.thumbUrl = thumbnail;
	}


	public String getPictureUrl() {
		return this.pictureUrl;
	}

	public String getThumbnail() {
		return this.thumbUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getDescription() {
		// Returns "" whatever description the constructor received.
		return "";
	}

	@Override
	public String getAdditionalInfo() {
		return created;
	}

	@Override
	public boolean isBookmarked() {
		return this.bookmarked;
	}

	@Override
	public void setBookmarked(boolean bookmark) {
		this.bookmarked = bookmark;
	}

	@Override
	public String getUniqueId() {
		return id;
	}
}
