/*
 * Shows a bookmarked job with a title and a subtitle chosen by bookmark type, and reports taps
 * with the bound item to the click listener.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;

public class BookmarkJobViewHolder extends BookmarkViewHolder {
    TextView titleView = (TextView) itemView.findViewById(R.id.text_title);
    TextView subtitleView = (TextView) itemView.findViewById(R.id.text_subtitle);
    BookmarksAdapter.IOnItemClick itemClickListener;
    BookmarkItem bookmarkItem;

    public BookmarkJobViewHolder(ViewGroup container, BookmarksAdapter.IOnItemClick clickListener) {
        super(container, R.layout.i_bookmark_job);
        itemClickListener = clickListener;
        // The lambda reads bookmarkItem at click time, so it reports whichever item was bound
        // last; a click before any bind passes null.
        itemView.setOnClickListener(v -> itemClickListener.onItemClicked(bookmarkItem, false));
    }

    @Override
    public void bindViewHolder(BookmarkItem bookmarkItem, @Nullable DisplayImageOptions options, int position) {
        this.bookmarkItem = bookmarkItem;
        titleView.setText(bookmarkItem.getTitle());
        // SNH bookmarks show their description and every other type shows its additional info;
        // getType() must not return null.
        if (bookmarkItem.getType().equals(BookmarkItem.Type.SNH)) {
            subtitleView.setText(bookmarkItem.getDescription());
        } else {
            subtitleView.setText(bookmarkItem.getAdditionalInfo());
        }
    }
}
