/*
 * Distinct news item type with no fields beyond NewsFeedItemResponse.
 */
package com.pribedor.android.model.raw.feed;

public class SympleNewsDataResponse extends NewsFeedItemResponse {
}
