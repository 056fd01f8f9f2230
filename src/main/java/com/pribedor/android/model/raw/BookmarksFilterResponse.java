/*
 * Filter option pairing a display label with a value. Its IUnique id is displayName, not value.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.interfaces.IUnique;

public class BookmarksFilterResponse implements IUnique{
    public String displayName;
    public String value;

    @Override
    public String getId() {
        return displayName;
    }
}
