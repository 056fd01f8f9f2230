/*
 * Copies a NewsTag's display name, slug, colour and background URL into a row model. The
 * no-argument constructor leaves every field as an empty string.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.NewsTag;
import com.pribedor.android.utils.TextUtils;

public class NewsTagItem {

	private String pictureUrl = "";
	private String title = "";
	private String tag = "";
	private String color = "";

	public NewsTagItem() {
	}

	public NewsTagItem(NewsTag newsTag) {
		title = newsTag.displayName;
		tag = newsTag.slug;
		color = newsTag.color;
		// When TextUtils.isEmpty reports the colour as empty, it becomes transparent ARGB
		// "#00000000", so the field is never left empty.
		if (TextUtils.isEmpty(color)) {
			color = "#00000000";
		}
		pictureUrl = newsTag.backgroundUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getTag() {
		return tag;
	}

	public String getColor() {
		return color;
	}

}
