/*
 * A titled group of mentioned news items; since it implements Serializable, each item it holds
 * must also be serializable for writing to succeed.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.NewsMentionedItem;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsEntities implements Serializable {
    public String title;
    public ArrayList<NewsMentionedItem> items;
}
