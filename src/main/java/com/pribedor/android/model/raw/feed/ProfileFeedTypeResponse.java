/*
 * Feed section of profile items with an extra title field and an empty starting items list.
 */
package com.pribedor.android.model.raw.feed;

import java.util.ArrayList;

public class ProfileFeedTypeResponse extends FeedTypeResponse<ProfileDataResponse> {
    public String title;
    public ProfileFeedTypeResponse() {
        items = new ArrayList<>();
    }
}
