/*
 * Row for one member of a group chat. One click listener serves both the whole row and the delete
 * icon, so the handler tells them apart by the view it receives. bindView loads the photo with an
 * empty-profile placeholder, sets the name, and shows the delete icon only when asked.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.utils.ImageLoaderHelper;

public class GroupChatPeopleViewHolder extends GroupChatViewHolder {

    @Bind(R.id.contact_photo)
    ImageView contactPhoto;
    @Bind(R.id.contact_name)
    TextView contactName;
    @Bind(R.id.delete_contact)
    ImageView deleteContact;


    public GroupChatPeopleViewHolder(ViewGroup container, View.OnClickListener onClickListener) {
        super(container, R.layout.i_group_chat_people);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(onClickListener);
        deleteContact.setOnClickListener(onClickListener);
    }

    public void bindView(String url, String name, boolean needToShow){
        ImageLoaderHelper.displayImage(url, R.drawable.ic_chat_profile_empty, contactPhoto);
        contactName.setText(name);
        // GONE, so a hidden delete icon takes no space.
        deleteContact.setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }

}
