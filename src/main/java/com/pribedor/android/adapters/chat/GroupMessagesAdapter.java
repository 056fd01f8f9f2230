/*
 * Group-chat counterpart of the direct adapter. The shared base decides view types and binding,
 * and this class differs only in building GroupChatAnotherMessageHolder for messages from other
 * senders.
 */
package com.pribedor.android.adapters.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.chat.ChatMyMessageHolder;
import com.pribedor.android.adapters.holders.chat.CommonMessageHolder;
import com.pribedor.android.adapters.holders.chat.GroupChatAnotherMessageHolder;
import com.pribedor.android.adapters.holders.chat.TitleMessageHolder;
import com.pribedor.android.components.chat.MessagesStorage;

public class GroupMessagesAdapter extends CommonMessagesAdapter {


    public GroupMessagesAdapter(MessagesStorage storage, LinearLayoutManager manager) {
        super(storage, manager);
    }

    @Override
    public CommonMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonMessageHolder res;

        // Maps the ordinal from getItemViewType back to its ItemType.
        ItemType type =ItemType.values()[viewType];

        switch (type){
            case MESSAGE_TYPE:
                res = new GroupChatAnotherMessageHolder(parent);
                break;
            // Own messages use the same holder as direct chats and receive the shared storage.
            case MY_MESSAGE_TYPE:
                res = new ChatMyMessageHolder(parent, storage);
                break;
            default:
                res = new TitleMessageHolder(parent);
                break;
        }

        return res;
    }
}
