/*
 * Serializable titled list of NewsTag items.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsTags implements Serializable {

    public ArrayList<NewsTag> items;
    public String title;
}
