/*
 * Adapter base for a chat list built from the TypedMessage entries of a MessagesStorage, read live
 * from getCurrentMessages() for both the count and each row. Rows are typed as own messages,
 * others' messages or titles by comparing the sender's profile id with the stored user id, and
 * subclasses create a holder for each type. Binding uses the neighbouring rows to work out whether
 * a message continues a same-sender run, whether the next row continues it, and whether a date
 * header goes above it.
 */
package com.pribedor.android.adapters.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.App;
import com.pribedor.android.adapters.holders.chat.CommonMessageHolder;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.MessagesStorage;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

public abstract class CommonMessagesAdapter extends RecyclerView.Adapter<CommonMessageHolder> {
    public enum ItemType{
        MY_MESSAGE_TYPE,
        MESSAGE_TYPE,
        TITLE_MESSAGE
    }
    /**
     * Protected so that subclasses can pass it to the holder for the user's own messages.
     */
    protected MessagesStorage storage;
    private LinearLayoutManager layoutManager;

    public CommonMessagesAdapter(MessagesStorage storage, LinearLayoutManager layoutManager){
        this.storage = storage;
        this.layoutManager = layoutManager;

        storage.addListener(this);
    }

    @Override
    public abstract CommonMessageHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(CommonMessageHolder holder, int position) {
        Boolean isSecondInRaw = false;
        boolean isTop = true;

        // A row continues a run when it and the previous row are both MESSAGE_TYPE from the same
        // profile id and the previous row has no header. For example, rows 3 and 4 from one sender
        // with no day break set the flag on row 4.
        if(position > 0 && !hasHeader(position - 1)
                && getItem(position).getType() == TypedMessage.MessageType.MESSAGE_TYPE
                && getItem(position - 1).getType() == TypedMessage.MessageType.MESSAGE_TYPE
                && ((ChatMessage) getItem(position).getMessage()).getSender().getProfileId()
                .equals(((ChatMessage) getItem(position - 1).getMessage()).getSender().getProfileId())){
            isSecondInRaw = true;
        }
        // isTop becomes false when the next row is from the same sender. The bounds check keeps
        // position + 1 inside the list.
        if(position < (this.getItemCount() -1)
                && getItem(position).getType() == TypedMessage.MessageType.MESSAGE_TYPE
                && getItem(position + 1).getType() == TypedMessage.MessageType.MESSAGE_TYPE
                && ((ChatMessage) getItem(position).getMessage()).getSender().getProfileId()
                .equals(((ChatMessage) getItem(position + 1).getMessage()).getSender().getProfileId()) ) {

            isTop = false;
        }

        holder.bindView(isSecondInRaw, isTop, hasHeader(position),getItem(position));
    }

    @Override
    public int getItemCount() {
        return storage.getCurrentMessages().size();
    }

    @Override
    public int getItemViewType(int position) {
        int res;

        switch (getItem(position).getType()){
            case MESSAGE_TYPE:
                String senderId = ((ChatMessage)getItem(position).getMessage()).getSender().getProfileId();
                // A new InternalStorage is built on every call to read the user id.
                res = senderId
                        .equals(new InternalStorage(App.getContext()).getUserId()) ?
                        ItemType.MY_MESSAGE_TYPE.ordinal() : ItemType.MESSAGE_TYPE.ordinal();
                break;
            default:
                res = ItemType.TITLE_MESSAGE.ordinal();
                break;
        }


        return res;
    }

    private TypedMessage getItem(int position){
        return storage.getCurrentMessages().get(position);
    }

    public void loadMoreMessages(MessagesStorage.MessagesStorageCallback callback){
        storage.getMoreMessages(false, callback);
    }

    /**
     * Scrolls to position 0 only when the first visible position is below 2, so a user who has
     * scrolled further away is not moved.
     */
    public void onNewMessage() {
        if(layoutManager.findFirstVisibleItemPosition() < 2){
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * Searches forward for the nearest ChatMessage at a higher position and reports a header when
     * its day differs. When there is no later ChatMessage it reports a header, and rows that do
     * not hold a ChatMessage never get one.
     */
    public boolean hasHeader(int position) {

        ChatMessage chatMessage = null;
        if (getItem(position).getMessage() instanceof ChatMessage) {
            chatMessage = (ChatMessage)getItem(position).getMessage();
        }

        if (chatMessage != null){
            String date = chatMessage.getSendOn();
            for (int i = 1 ; i < getItemCount() - position; i++) {

                if (getItem(position + i).getMessage() instanceof ChatMessage) {
                    String previousDate =  ((ChatMessage)getItem(position + i).getMessage()).getSendOn();
                    return equalsTime(date, previousDate);
                }
            }
            return true;
        }else {
            return false;
        }

    }

    // дата вида 2016-08-28T18:00:53+00:00
    private boolean equalsTime(String dateCurr, String datePrev) {

        // вытаскиваю день
        String dayCurr = dateCurr.substring(dateCurr.lastIndexOf("-") + 1, dateCurr.indexOf("T"));
        // Each day is the text between the last '-' and the 'T'; for example,
        // '...-28T18:00:53+00:00' gives '28'. Only the day-of-month digits are compared.
        String dayPrev = datePrev.substring(datePrev.lastIndexOf("-") + 1, datePrev.indexOf("T"));

        // True means the days differ, and hasHeader passes that on as a header.
        return !dayCurr.equals(dayPrev);
    }
}
