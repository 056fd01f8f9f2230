/*
 * Holds one news article for the feed: ids, texts, picture, thumbnail, source, content and video
 * URLs, bookmark data, a header image with its aspect ratio, and optional meta data. One
 * constructor copies everything from a NewsFeedItemResponse; the other takes the values one by
 * one. Setters let texts and URLs change afterwards, and the bookmark flag can be set or toggled.
 * getId and getUniqueId both return id.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.NewsMetaData;
import com.pribedor.android.model.raw.feed.NewsFeedItemResponse;
import com.pribedor.android.utils.TextUtils;

public class FeedNewsItem extends FeedItem implements ISimpleFeedItem {

	private String sourceUrl;
	private String videoUrl;

	private String bookmarkId;
	private boolean isBookmarked;

	private String thumbUrl;
	private String contentUrl;
	/**
	 * Both constructors overwrite this initial 1.0.
	 */
	private float sourceImageRatio = 1.0f;
	private String sourceImageUrl;

	public String getSrcUrl() {
		return sourceUrl;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getThumbnail() {
		return thumbUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	@Override
	public String getUniqueId() {
		return id;
	}

	@Override
	public boolean isBookmarked() {
		return isBookmarked;
	}

	@Override
	public void setBookmarked(boolean isBookmarked) {
		this.isBookmarked = isBookmarked;
	}

	public String getBookmarkId() {
		return bookmarkId;
	}


	/**
	 * Only the flag flips; bookmarkId keeps the value taken from the response.
	 */
	public void switchBookmarkState(){
		this.isBookmarked = !this.isBookmarked;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * True only for a non-empty video URL containing "youtube" or "youtu.be". The match is
	 * case-sensitive, so a URL containing "YouTube" but neither lowercase form gives false, as
	 * does a link to any other host.
	 */
	protected boolean isVideo(NewsFeedItemResponse newsResponse) {
		return !TextUtils.isEmpty(newsResponse.videoUrl)
				&& (newsResponse.videoUrl.contains("youtube")
				|| newsResponse.videoUrl.contains("youtu.be"));
	}

	public FeedNewsItem(NewsFeedItemResponse newsResponse) {
		this.id = newsResponse.unique_id;
		// bookmarkInfo is read without a null check, so the response must carry it, unlike
		// metaData below.
		this.isBookmarked = newsResponse.bookmarkInfo.is_bookmarked;
		this.bookmarkId = newsResponse.bookmarkInfo.bookmark_id;
		this.additionalInfo = newsResponse.additionalInfo;
		this.title = newsResponse.title;
		this.pictureUrl = newsResponse.pictureUrl;
		this.contentUrl = newsResponse.contentUrl;
		this.description = newsResponse.description;
		this.sourceUrl = newsResponse.sourceUrl;
		this.videoUrl = newsResponse.videoUrl;
		this.thumbUrl = newsResponse.thumbUrl;
		this.sourceImageUrl = newsResponse.headerImageUrlV2;
		// The ratio arrives as a string and is converted by TextUtils.parseImageRatio; the other
		// constructor takes a float as given.
		this.sourceImageRatio = TextUtils.parseImageRatio(newsResponse.imageRatio);
		// Meta data is wrapped in a new NewsMetaData only when present; otherwise metaData keeps
		// its inherited value.
		if (newsResponse.metaData != null) {
			this.metaData = new NewsMetaData(newsResponse.metaData);
		}
	}

	/**
	 * For feed sections that hand over the fields one by one; bookmark id, content URL, header
	 * image and meta data stay unset.
	 */
	public FeedNewsItem(String uniqueId, String thumbUrl, String pictureUrl, String title, String additionalInfo,
						String sourceUrl, String videoUrl, String description, boolean isBookmarked, float imageRatio) {
		this.id = uniqueId;
		this.thumbUrl = thumbUrl;
		this.pictureUrl = pictureUrl;
		this.title = title;
		this.additionalInfo = additionalInfo;
		this.sourceUrl = sourceUrl;
		this.videoUrl = videoUrl;
		this.description = description;
		this.isBookmarked = isBookmarked;
		this.sourceImageRatio = imageRatio;
	}

	public NewsMetaData getMetaData() {
		return metaData;
	}

	public float getSourceImageRatio() {
		return sourceImageRatio;
	}

    public String getSourceImageUrl() {
        return sourceImageUrl;
    }

}
