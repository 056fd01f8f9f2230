/*
 * Wraps one job posting for the feed. The constructor copies the id, texts and bookmark flag,
 * takes the firm id and name from an optional firm, and reduces an optional label list to a single
 * tag name and colour. Getters hand these to the feed, and getUniqueId returns the same id as
 * getId. The bookmark flag and the firm fields can still change after construction through
 * setBookmarked and setFirmInfo.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.raw.FirmLabel;
import com.pribedor.android.model.raw.SimpleFirm;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;

public class FeedJobItem extends FeedItem implements ISimpleFeedItem {

	private String tagColor;
	private String tagName;
	private boolean isBookmarked;
	private String firmName;
	private String firmId;

	public FeedJobItem(String id,
                       String title,
                       String description,
                       String additionalInfo,
                       boolean isBookmarked,
                       SimpleFirm simpleFirm,
                       ArrayList<FirmLabel> labels) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.additionalInfo = additionalInfo;
		this.isBookmarked = isBookmarked;
		// With a null firm, firmId and firmName stay null until setFirmInfo is called.
		if (simpleFirm != null) {
			this.firmId = simpleFirm.unique_id;
			this.firmName = simpleFirm.name;
		}

		// Only the first label counts: for a list of three labels, the tag data comes from index 0
		// alone.
		FirmLabel firmLabel = getLabel(labels);
		if (firmLabel != null) {
			// A null or empty colour falls back to black, so this branch never leaves the colour
			// empty, though tagName is null if the label has no name.
			tagColor = TextUtils.isEmpty(firmLabel.color) ? "#000000" : firmLabel.color;
			tagName = firmLabel.name;
		} else {
			// Without labels the tag name is "" and the colour is black.
			tagName = "";
			tagColor = "#000000";
		}

	}

    /**
     * Returns null for a null or empty list, which the constructor treats as "no tag".
     */
    private FirmLabel getLabel(ArrayList<FirmLabel> firmLabels) {
        if (firmLabels != null && firmLabels.size() != 0) {
            return firmLabels.get(0);
        }
        return null;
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
		return description;
	}

	@Override
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	@Override
	public String getUniqueId() {
		return id;
	}

	@Override
	public Type getType() {
		return Type.JOB;
	}

	@Override
	public boolean isBookmarked() {
		return this.isBookmarked;
	}

	@Override
	public void setBookmarked(boolean bookmark) {
		this.isBookmarked = bookmark;
	}

	public String getFirmId() {
		return this.firmId;
	}

	public String getFirmName() {
		return this.firmName;
	}

	public String getTagColor() {
		return tagColor;
	}

	public String getTagName() {
		return tagName;
	}

    public void setFirmInfo(String firmId, String firmName) {
        this.firmId = firmId;
        this.firmName = firmName;
    }
}
