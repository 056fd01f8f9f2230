/*
 * Shows one contact row with a name, a rounded photo, a hidden check mark and an invite button.
 * The constructor inflates the row and binds the annotated fields; bindViewHolder fills them and
 * sets click listeners that send the bound contact to the adapter callback, one for a tap on the
 * row and one for the invite button.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.ContactsListAdapter;
import com.pribedor.android.model.ContactsItem;
import com.pribedor.android.utils.ImageLoaderHelper;

public class ContactsListViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.contact_name)
    TextView name;
    @Bind(R.id.contact_photo)
    RoundedImageView photo;
    @Bind(R.id.contact_check)
    TextView check;
    @Bind(R.id.contact_invite)
    TextView invite;
    @Bind(R.id.chat_click_overlay)
    View clickOverlay;

    private ContactsListAdapter.IOnItemClick mOnItemClick;
    private boolean onlyTiMembers;

    public ContactsListViewHolder(ViewGroup parent, ContactsListAdapter.IOnItemClick onItemClick, boolean onlyTiMembers) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_contacts_list, parent, false));
        this.mOnItemClick = onItemClick;
        this.onlyTiMembers = onlyTiMembers;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Gives callers the inflated row view.
     */
    public View getItemView() {
        return itemView;
    }

    public void bindViewHolder(final ContactsItem item) {
        // Both listeners are replaced on every bind and capture this bind's item, so a tap reports
        // the contact currently shown; a null callback ignores taps.
        clickOverlay.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.onItemClicked(item);
            }
        });

        invite.setOnClickListener(v -> {
            if (mOnItemClick != null) {
                mOnItemClick.onInviteButtonClicked(item);
            }
        });

        // The check mark stays hidden, but its selected state still follows the item.
        check.setVisibility(View.GONE);
        check.setSelected(item.getSelected());
        name.setText(item.getName());

        // The invite button appears only for contacts that are not chat-ready.
        invite.setVisibility(item.getChatReady() ? View.GONE : View.VISIBLE);

        // Uses the empty chat profile drawable as placeholder, with false as the last flag.
        ImageLoaderHelper.displayImage(item.getImageUrl(), R.drawable.ic_chat_profile_empty, photo, false);
    }
}
