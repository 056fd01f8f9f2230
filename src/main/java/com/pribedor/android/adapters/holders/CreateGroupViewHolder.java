/*
 * Renders one chat entry in the group-creation list and turns taps on it into callbacks. The
 * constructor inflates the row and binds its name, avatar and check views. bindViewHolder fills
 * them from a ChatItem and installs a click listener that captures that item. When onlyTiMembers
 * is set the row acts as a checkbox, with its state kept in both the item and the check view;
 * otherwise a tap is forwarded as a plain item click.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.ui.fragment.CreateGroupAdapter;
import com.pribedor.android.ui.view.ChatProfilesView;

public class CreateGroupViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.contact_name)
    TextView name;
    @Bind(R.id.chat_avatar)
    ChatProfilesView profiles;
    @Bind(R.id.contact_check)
    TextView check;

    private CreateGroupAdapter.IOnItemClick mOnItemClick;
    private boolean onlyTiMembers;


    public CreateGroupViewHolder(ViewGroup parent, CreateGroupAdapter.IOnItemClick onItemClick, boolean onlyTiMembers) {
        // The row is inflated without being attached to parent, which leaves the RecyclerView to
        // add it.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.i_create_group_list, parent, false));
        mOnItemClick = onItemClick;
        this.onlyTiMembers = onlyTiMembers;
        ButterKnife.bind(this, itemView);
    }

    public View getItemView() {
        return this.itemView;
    }

    public void bindViewHolder(final ChatItem item) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle starts from the check view's current state and writes it to the item
                // first, so both agree. For example, an unselected check sets the item to true,
                // selects the check and reports onCheckClicked(item, true).
                if (onlyTiMembers) {
                    item.setSelected(!check.isSelected());
                    check.setSelected(item.isSelected());
                    if (mOnItemClick != null) {
                        mOnItemClick.onCheckClicked(item, check.isSelected());
                    }
                } else {
                    if (mOnItemClick != null) {
                        mOnItemClick.onItemClicked(item);
                    }
                }
            }
        });
        profiles.setData(item.getMembers());
        check.setVisibility(onlyTiMembers ? View.VISIBLE : View.GONE);
        check.setSelected(item.isSelected());
        name.setText(item.getDisplayName());
    }
}
