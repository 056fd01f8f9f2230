/*
 * Copies the fragment's filter type and list position into a Bundle and back, using the same two
 * keys on both sides so restore reads what save wrote.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.adapters.items.BookmarkItem;

public class BookmarksFragment$$BundleRetainer<T extends BookmarksFragment> implements BundleRetainer<T> {
    @Override
    public void save(T target, Bundle bundle) {
        bundle.putSerializable("mType", target.mType);
        bundle.putInt("lastPosition", target.lastPosition);
    }

    @Override
    public void restore(T target, Bundle bundle) {
        // The cast holds because save stores the enum under this key as a Serializable.
        target.mType = (BookmarkItem.Type) bundle.getSerializable("mType");
        target.lastPosition = bundle.getInt("lastPosition");
    }
}
