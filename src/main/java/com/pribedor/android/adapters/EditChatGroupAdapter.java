/*
 * Drives a RecyclerView for a group chat that shows a name row, one row per member and an optional
 * leave row at the end. Two flags set the layout. In edit mode only member rows exist. Otherwise
 * the name row sits at position 0, members follow shifted by one, and the leave row is appended
 * when hasLeaveGroup is set. getItemViewType and getItemCount both read these flags, and the
 * setters send their notifications before flipping a flag, so those positions come from the old
 * layout.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.adapters.holders.GroupChatNameViewHolder;
import com.pribedor.android.adapters.holders.GroupChatPeopleViewHolder;
import com.pribedor.android.adapters.holders.GroupChatViewHolder;
import com.pribedor.android.adapters.holders.chatlist.GroupChatLeaveViewHolder;
import com.pribedor.android.model.ChatGroupInfo;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.utils.LogUtil;

import java.util.ArrayList;

public class EditChatGroupAdapter extends RecyclerView.Adapter<GroupChatViewHolder> {

    /**
     * Shared model: its people list is read on every count and bind, and removeContact and
     * addPeopleFirst change it in place.
     */
    private ChatGroupInfo chatGroupInfo;
    /**
     * Set directly or through setLeaveGroupEnabled; outside edit mode a true value adds a trailing
     * leave row.
     */
    public boolean hasLeaveGroup;
    /**
     * When true, the name and leave rows are gone, so positions map one-to-one onto the people
     * list.
     */
    private boolean editMode;

    private View.OnClickListener clickListener;
    private TextView.OnEditorActionListener editorActionListener;

    public EditChatGroupAdapter(ChatGroupInfo chatGroupInfo, View.OnClickListener clickListener,
                                TextView.OnEditorActionListener editorActionListener) {
        this.chatGroupInfo = chatGroupInfo;
        this.clickListener = clickListener;
        this.editorActionListener = editorActionListener;
        // Reads getPeople() at once, so chatGroupInfo and its people list must already be
        // non-null.
        LogUtil.d(getClass(), "Count people: " + (chatGroupInfo.getPeople().size()));
    }

    // View types: 0 - chat name, 1 - member, 2 - leave group
    @Override
    public GroupChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any viewType other than 0, 1 or 2, but getItemViewType returns only those
        // three.
        GroupChatViewHolder chatViewHolder = null;
        switch (viewType) {
            case 0:
                chatViewHolder = new GroupChatNameViewHolder(viewGroup, editorActionListener,
                        clickListener,
                        chatGroupInfo.canEdit());
                break;
            case 1:
                chatViewHolder = new GroupChatPeopleViewHolder(viewGroup, clickListener);
                break;
            case 2:
                chatViewHolder = new GroupChatLeaveViewHolder(viewGroup, clickListener);
                break;
        }

        return chatViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so every row is a member row in edit mode even when hasLeaveGroup is
        // true.
        if (editMode) {
            return 1;
        }
        if (hasLeaveGroup) {
            // Example: 3 people with the leave row outside edit mode give a count of 5, so
            // position 0 is the name, 1 to 3 are members and 4 is the leave row.
            if (position == getItemCount() - 1) {
                return 2;
            } else if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        } else if (position > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean hasLeaveGroup() {
        return hasLeaveGroup;
    }

    @Override
    public void onBindViewHolder(GroupChatViewHolder groupChatViewHolder, int position) {
        if (groupChatViewHolder instanceof GroupChatNameViewHolder) {
            ((GroupChatNameViewHolder) groupChatViewHolder)
                    .bindView(chatGroupInfo.getChatName(), chatGroupInfo.canEdit());
        } else if (groupChatViewHolder instanceof GroupChatPeopleViewHolder) {
            // Outside edit mode the name row takes position 0, so position 2 binds people[1]; in
            // edit mode position 2 binds people[2].
            People people = chatGroupInfo.getPeople().get(position - (editMode ? 0 : 1));
            ((GroupChatPeopleViewHolder) groupChatViewHolder)
                    .bindView(people.getImageUrl(), people.getName(), editMode);
        } else if (groupChatViewHolder instanceof GroupChatLeaveViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        int itemsCount = 0;
        int leaveGroupOffset = hasLeaveGroup ? 1 : 0;
        itemsCount += chatGroupInfo.getPeople().size();
        // Parsed as editMode ? 0 : (1 + leaveGroupOffset) because + binds tighter than ?:, so 3
        // people with the leave row and no edit mode give 3 + 2 = 5.
        itemsCount += editMode? 0 : 1 + leaveGroupOffset;
        return itemsCount;
    }

    public void setLeaveGroupEnabled(boolean isClicked) {
        // This unbraced if guards only the notification; hasLeaveGroup is assigned in every case,
        // and getItemCount still reflects the old value while notifying.
        if (hasLeaveGroup != isClicked)
            if (isClicked) {
                notifyItemInserted(getItemCount());
            } else {
                notifyItemRemoved(getItemCount() - 1);
            }

        hasLeaveGroup = isClicked;
    }

    public void setEditModeEnabled(boolean isChecked) {
        if (isChecked != editMode) {
            if (isChecked) {
                // Member rows are refreshed at their pre-switch positions 1..n, then the trailing
                // leave row and the name row at 0 are removed, all counted with editMode still
                // false.
                changePeopleState(1);
                if (hasLeaveGroup) {
                    notifyItemRemoved(getItemCount() - 1);
                }
                notifyItemRemoved(0);
            } else {
                // Members still sit at 0..n-1 here; getItemCount is computed while editMode is
                // still true, so it equals the people count.
                changePeopleState(0);
                notifyItemInserted(0);
                if (hasLeaveGroup) {
                    notifyItemInserted(getItemCount() + 1);
                }
            }

            editMode = isChecked;
        }
    }

    /**
     * leftCorrection is added to each people index: 1 while the name row occupies position 0, 0
     * while it does not.
     */
    private void changePeopleState(int leftCorrection) {
        for (int i = 0; i < chatGroupInfo.getPeople().size(); i++) {
            notifyItemChanged(i + leftCorrection);
        }
    }

    public String getPeopleIdByPosition(int position) {
        // The position indexes the people list directly, without the name-row offset used in
        // onBindViewHolder.
        return chatGroupInfo.getPeople().get(position).getProfileId();
    }

    public People getPeopleByPosition(int position) {
        return chatGroupInfo.getPeople().get(position);
    }

    public void removeContact(String contactId) {

        // Removes only the first member whose profile id matches and then stops; with no match
        // nothing changes and no notification is sent.
        for (int i = 0; i < chatGroupInfo.getPeople().size(); i++) {
            People people = chatGroupInfo.getPeople().get(i);
            if (people.getProfileId().equals(contactId)) {
                chatGroupInfo.getPeople().remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public ArrayList<People> addPeopleFirst(ArrayList<People> newPeoples) {

        ArrayList<People> added = new ArrayList<>();
        // Duplicates are checked by profile id against getAllMembers(), not against the displayed
        // people list.
        ArrayList<People> members = chatGroupInfo.getAllMembers();

        // Each candidate is compared only with existing members, so two entries with the same id
        // inside newPeoples are both kept.
        for (People newPeople : newPeoples) {

            boolean isContainPeople = false;

            for (People member : members) {
                if (newPeople.getProfileId().equals(member.getProfileId())) {
                    isContainPeople = true;
                    break;
                }
            }

            if (!isContainPeople)
                added.add(newPeople);
        }

        if (added.size() > 0) {
            // Accepted people go to the front of the list, and the insert starts at position 1,
            // just after the name row; two added people insert rows 1 and 2.
            chatGroupInfo.getPeople().addAll(0, added);
            notifyItemRangeInserted(1, added.size());
        }

        // Returns only the accepted people, which is an empty list when all of them were already
        // members.
        return added;
    }
}
