/*
 * Builds a list row from the i_leave_group layout through GroupChatViewHolder's parent-and-layout
 * constructor, wires the caller's listener to its leave button and forces the row visible.
 */
package com.pribedor.android.adapters.holders.chatlist;

import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.GroupChatViewHolder;

public class GroupChatLeaveViewHolder extends GroupChatViewHolder {

    public GroupChatLeaveViewHolder(ViewGroup parent, View.OnClickListener leaveGroupListener) {
        super(parent, R.layout.i_leave_group);
        itemView.findViewById(R.id.leave_group_chat_btn).setOnClickListener(leaveGroupListener);
        itemView.setVisibility(View.VISIBLE);
    }

}
