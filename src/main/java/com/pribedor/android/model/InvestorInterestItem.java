/*
 * Holds a titled, typed tag list together with an expanded flag that can be toggled. getTags hands
 * out a capped copy instead of the stored list.
 */
package com.pribedor.android.model;

import java.util.ArrayList;

public class InvestorInterestItem {

    private String title;
    private String type;
    /**
     * The constructor replaces this initial empty list with its argument, so a null argument
     * leaves tags null.
     */
    private ArrayList<Tag> tags = new ArrayList<>();
    /**
     * Starts as false until setExpanded is called.
     */
    private boolean expanded;

    public InvestorInterestItem(String title, String type, ArrayList<Tag> tags) {
        this.title = title;
        this.type = type;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public ArrayList<Tag> getTags() {
        // Returns a new list of at most the first 18 tags. With 25 tags it returns indices 0 to
        // 17, and with 5 tags it returns all 5. Changing the result does not affect the stored
        // list.
        return new ArrayList<>(tags.subList(0, Math.min(tags.size(), 18)));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
