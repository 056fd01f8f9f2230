/*
 * Job item variant with type SNH. It is built exactly like FeedJobItem, then both setType and the
 * getType override report SNH instead of JOB.
 */
package com.pribedor.android.adapters.items;

import com.pribedor.android.model.raw.FirmLabel;
import com.pribedor.android.model.raw.SimpleFirm;

import java.util.ArrayList;

public class FeedSearchAndHireItem extends FeedJobItem {

	public FeedSearchAndHireItem(String id,
                                 String title,
                                 String description,
                                 String additionalInfo,
                                 boolean isBookmarked,
                                 SimpleFirm simpleFirm,
                                 ArrayList<FirmLabel> labels) {
		super(id, title, description, additionalInfo, isBookmarked, simpleFirm, labels);
		// setType records SNH in the base type field. The getType override is needed too, since
		// FeedJobItem's getType returns JOB.
		setType(Type.SNH);
	}

	@Override
	public Type getType() {
		return Type.SNH;
	}
}
