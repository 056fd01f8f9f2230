/*
 * Common base for feed items; type defaults to an empty string, and the IUnique id is read from
 * unique_id.
 */
package com.pribedor.android.model.raw.feed;

import com.pribedor.android.interfaces.IUnique;

public class BaseFeedItemResponse implements IUnique {
    public String type = "";
    public String unique_id;

    @Override
    public String getId() {
        return unique_id;
    }
}
