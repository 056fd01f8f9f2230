/*
 * A device setting built whole through its constructor. Code and value can be read, and only value
 * can be replaced; name, description, order and type are kept exactly as given.
 */
package com.pribedor.android.model.raw.settings;

/**
 * A device setting; value is text, "true" or "false" for the "bool" type.
 */
public class Setting {

    private String code;
    private String displayName;
    private String description;
    private int displayOrder;
    private String value;
    private String type;

    public Setting(String code, String displayName, String description, int displayOrder, String value, String type) {
        this.code = code;
        this.displayName = displayName;
        this.description = description;
        this.displayOrder = displayOrder;
        this.value = value;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    /**
     * Replaces the text value only; a "bool" setting expects "true" or "false", and nothing here
     * enforces that.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
