package com.pribedor.android.adapters;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.adapters.items.BookmarkItem;

public class BookmarkFiltersAdapter$$BundleRetainer<T extends BookmarkFiltersAdapter> implements BundleRetainer<T> {

    /** Save the fields to a {@link Bundle} */
    @Override
    public void save(T target, Bundle state) {
        // The key must match the one used in restore. If it was never saved, restore yields null
        // for mType.
        state.putSerializable("mType", target.mType);
    }
    
    /** Restore the fields from a {@link Bundle} */
    @Override
    public void restore(T target, Bundle state) {
        target.mType = (BookmarkItem.Type) state.getSerializable("mType");
    }
}
