/*
 * Concrete chat adapter that keeps all the list logic of CommonMessagesAdapter and only chooses
 * holders. A message from another sender gets DirectChatAnotherMessageHolder, the user's own gets
 * ChatMyMessageHolder with the storage, and anything else gets a title holder.
 */
package com.pribedor.android.adapters.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.chat.ChatMyMessageHolder;
import com.pribedor.android.adapters.holders.chat.CommonMessageHolder;
import com.pribedor.android.adapters.holders.chat.DirectChatAnotherMessageHolder;
import com.pribedor.android.adapters.holders.chat.TitleMessageHolder;
import com.pribedor.android.components.chat.MessagesStorage;

/**
 * Адаптер для отображения сообщений личного диалога
 */
public class DirectMessagesAdapter extends CommonMessagesAdapter {

    public DirectMessagesAdapter(MessagesStorage storage, LinearLayoutManager layoutManager){
        super(storage, layoutManager);
    }

    @Override
    public CommonMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonMessageHolder res;

        // viewType is the ordinal produced by getItemViewType, so values() turns it back into the
        // same constant.
        ItemType type =ItemType.values()[viewType];

        switch (type){
            case MESSAGE_TYPE:
                res = new DirectChatAnotherMessageHolder(parent);
                break;
            case MY_MESSAGE_TYPE:
                res = new ChatMyMessageHolder(parent, storage);
                break;
            // TITLE_MESSAGE and any other constant fall through to the title holder.
            default:
                res = new TitleMessageHolder(parent);
                break;
        }

        return res;
    }

}
