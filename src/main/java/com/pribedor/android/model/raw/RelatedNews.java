/*
 * Serializable titled list of related items; the list starts empty rather than null.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;
import java.util.ArrayList;

public class RelatedNews implements Serializable {

    public String title;
    public ArrayList<RelatedNewsItem> items = new ArrayList<>();
}
