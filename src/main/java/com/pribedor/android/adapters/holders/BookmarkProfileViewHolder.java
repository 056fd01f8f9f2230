/*
 * Shows a bookmarked profile as a name, a second line taken from the item's additional info and a
 * photo loaded from the picture URL. bindViewHolder stores the item and makes the whole row
 * clickable; a tap sends the stored item to the callback with false as the second argument.
 */
package com.pribedor.android.adapters.holders;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.items.BookmarkItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class BookmarkProfileViewHolder extends BookmarkViewHolder implements View.OnClickListener {

    TextView name = (TextView) itemView.findViewById(R.id.profile_name_txt);
    TextView position = (TextView) itemView.findViewById(R.id.profile_position_txt);
    ImageView photo = (ImageView) itemView.findViewById(R.id.photo_img);

    BookmarkItem item;
    BookmarksAdapter.IOnItemClick clickListener;

    public BookmarkProfileViewHolder(ViewGroup parent, BookmarksAdapter.IOnItemClick onItemClick) {
        super(parent, R.layout.i_bookmark_profile);
        clickListener = onItemClick;
    }

    @Override
    public void bindViewHolder(BookmarkItem item, @Nullable DisplayImageOptions options, int position) {
        // Kept so onClick reports the bookmark this recycled row currently shows.
        this.item = item;
        this.name.setText(item.getTitle());
        this.position.setText(item.getAdditionalInfo());

        itemView.setOnClickListener(this);
        // Passes -1 as the placeholder argument, as the news row does.
        ImageLoaderHelper.displayImage(item.getPictureUrl(), -1, photo);
    }

    @Override
    public void onClick(View view) {
        // Any tap on the row counts as a plain click, so the flag is always false here.
        clickListener.onItemClicked(item, false);
    }
}
