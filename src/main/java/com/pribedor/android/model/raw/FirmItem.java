/*
 * An id and display title pair, both set once by the caller; only the title can be read back.
 */
package com.pribedor.android.model.raw;

/**
 * A firm name suggested while the user types a company.
 */
public class FirmItem {

    private int id;
    private String title;

    public FirmItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
