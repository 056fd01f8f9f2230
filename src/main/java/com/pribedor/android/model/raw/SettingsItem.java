/*
 * A setting row: code, description, display order and a text value, plus a type name that
 * getTypeInt turns into one of two view-type numbers.
 */
package com.pribedor.android.model.raw;

/**
 * One setting; the value is kept as text ("true"/"false" for a switch) and type names the row
 * kind ("bool" or "text").
 */
public class SettingsItem {

    /**
     * getTypeInt returns only these two values, so code that switches on them needs no other case.
     */
    public static final int TYPE_BOOL = 1001;
    public static final int TYPE_TEXT = 1002;

    private String code;
    private String description;
    private int displayOrder;
    private String value;
    private String type;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The row view type for the type name; anything but "text" is a switch row.
     */
    public int getTypeInt() {
        // The constant string is the receiver, so a null type does not throw and falls to
        // TYPE_BOOL; "Text" or "TEXT" still count as text.
        return "text".equalsIgnoreCase(type) ? TYPE_TEXT : TYPE_BOOL;
    }
}
