/*
 * Supplies pages to a view pager. Page 0 is the chat list. Other positions show the group-creation
 * page or the contacts list, depending on onlyTiMembers. Fragments are created lazily in getItem
 * and cached by position, so onSearch, getChosenChats and scrollUpItem can reach them. Those three
 * calls only affect pages that getItem has already created.
 */
package com.pribedor.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.fragment.ChatListFragment;
import com.pribedor.android.ui.fragment.ContactsListFragment;
import com.pribedor.android.ui.fragment.CreateGroupFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of pages, fixed by the constructor.
     */
    private int mCount = 1;
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private ChatMessageObject mObject;

    private boolean mOnlyTiMembers;

    public ContactsPagerAdapter(FragmentManager fm, int count, ChatMessageObject object, boolean onlyTiMembers) {
        super(fm);
        mCount = count;
        mObject = object;
        mOnlyTiMembers = onlyTiMembers;
    }

    @Override
    public Fragment getItem(int position) {
        // The cache returns the same fragment instance whenever the pager asks for a position
        // again.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = (position == 0) ? ChatListFragment.newInstance(mObject)
                    : mOnlyTiMembers ? CreateGroupFragment.newInstance() : ContactsListFragment.newInstance(mOnlyTiMembers);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void onSearch(String query) {
        // The query reaches only pages that exist. Page 1 is cast using the same mOnlyTiMembers
        // test that chose its class in getItem.
        if (fragments.get(0) != null) {
            ((ChatListFragment) fragments.get(0)).onSearch(query);
        }
        if (fragments.get(1) != null) {
            if (mOnlyTiMembers)
                ((CreateGroupFragment) fragments.get(1)).onSearch(query);
            else
                ((ContactsListFragment) fragments.get(1)).onSearch(query);
        }
    }

    public List<ChatItem> getChosenChats() {
        // Returns an empty list until page 1 has been created.
        return fragments.get(1) != null ? ((CreateGroupFragment) fragments.get(1)).getChosenChats() : new ArrayList<>();
    }

    public void scrollUpItem(int currentItem) {
        // Looks up the cached fragment at currentItem and calls its scrollTop through IScrollUp.
        if (getCount() > 0)
            ((IScrollUp)fragments.get(currentItem)).scrollTop();
    }
}
