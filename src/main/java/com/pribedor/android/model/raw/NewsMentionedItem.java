/*
 * Serializable mention whose private fields have getters but no setters or constructor arguments.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

public class NewsMentionedItem implements Serializable {
    private String unique_id;
    private String additionalInfo;
    private String title;
    private String type;
    private String thumbUrl;

    public String getUnique_id() {
        return unique_id;
    }

    /**
     * Returns the title field; no separate display name is stored.
     */
    public String getDisplayName() {
        return title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public String getType() {
        return type;
    }
}
