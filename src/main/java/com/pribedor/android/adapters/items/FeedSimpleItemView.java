/*
 * Holds three private strings, title, subtitle and url, with no constructor or accessors.
 */
package com.pribedor.android.adapters.items;

public class FeedSimpleItemView {

	private String title;
	private String subtitle;
	private String url;

}
