/*
 * Signals a failed FeedItem cast; the message names the item's simple class and the required
 * class.
 */
package com.pribedor.android.exceptions;

import com.pribedor.android.adapters.items.FeedItem;

public class FeedClassCastException extends ClassCastException {

    public FeedClassCastException(FeedItem thisItem, Class requiredItem) {
        super("Can not cast " + thisItem.getClass().getSimpleName() + " to " + requiredItem);
    }
}
