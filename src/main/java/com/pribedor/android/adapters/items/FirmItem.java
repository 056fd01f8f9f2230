/*
 * Implements ISimpleFeedItem with fixed values only: getId, getUniqueId, getDescription and
 * getThumbnail return null, getTitle and getAdditionalInfo return empty strings, and isBookmarked
 * always returns false.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;

public class FirmItem extends FeedItem implements ISimpleFeedItem {


	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public boolean isBookmarked() {
		return false;
	}

    @Override
    public String getUniqueId(){
        return null;
    }

	@Override
	public void setBookmarked(boolean isBookmarked) {
	}

	public String getThumbnail() {
		return null;
	}

	@Override
	public String getAdditionalInfo() {
		return "";
	}
}
