package com.pribedor.android.adapters.holders.chat;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.UnreadChatItem;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.ImageLoaderHelper;

/**
 * ViewHolder to bind UnreadChatItem instances
 */
public class UnreadChatItemViewHolder extends BaseViewHolder {
    @Bind(R.id.unread_chat_image) ImageView image;


    public UnreadChatItemViewHolder(ViewGroup viewGroup) {
        // Inflates with attachToRoot false, so the RecyclerView adds the row itself and the
        // parent's layout params still apply.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.i_unread_chat, viewGroup, false));
    }


    public void bind(UnreadChatItem item) {
        // The extra true flag is passed on to the loader; the empty-profile icon shows until the
        // photo loads.
        ImageLoaderHelper.displayImage(item.getPhotoUrl(), R.drawable.ic_chat_profile_empty, image, true);
    }
}
