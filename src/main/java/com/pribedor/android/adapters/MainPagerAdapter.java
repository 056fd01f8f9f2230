/*
 * Supplies the five main tabs of a ViewPager and caches each tab's fragment by position, so
 * getItem hands back the same instance every time. Fragments are created on first request from a
 * tag chosen by position, and the icon and name arrays index the same positions. The helpers reach
 * a tab's fragment by its fixed index (0 feed, 1 bookmarks, 2 contacts, 3 notifications, 4
 * settings) to push notifications, refresh data, search or scroll. Those that read the cache
 * directly do nothing if that fragment has not been created yet.
 */
package com.pribedor.android.adapters;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;

import com.pribedor.android.R;
import com.pribedor.android.interfaces.IScrollUp;
import com.pribedor.android.model.Notification;
import com.pribedor.android.ui.FragmentNavigator;
import com.pribedor.android.ui.fragment.BookmarksFragment;
import com.pribedor.android.ui.fragment.ContactsFragment;
import com.pribedor.android.ui.fragment.FeedFragment;
import com.pribedor.android.ui.fragment.NotificationFragment;
import com.pribedor.android.ui.fragment.SettingsFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets getCount, so it must stay in step with the cases in getItemTagByPosition.
     */
    public static final int[] TABS_RES_IDS = {
            R.drawable.main_tab_feed_selector,
            R.drawable.main_tab_bookmarks_selector,
            R.drawable.main_tab_chat_selector,
            R.drawable.main_tab_notifications_selector,
            R.drawable.main_tab_settings_selector
    };

    public static final int[] TABS_NAMES_RES_IDS = {
            R.string.persistent_app_name,
            R.string.bookmarks,
            R.string.contacts,
            R.string.notifications,
            R.string.settings
    };

    private SparseArray<Fragment> fragments = new SparseArray<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("MainPagerAdapter", "New instance: " + position);
        // On a cache hit the same fragment comes back even when the pager asks again, for example
        // after POSITION_NONE removed the page.
        if (fragments.get(position) != null) {
            return fragments.get(position);
        } else {
            fragments.put(position, FragmentNavigator.getFragmentByTag(getItemTagByPosition(position)));
            return fragments.get(position);
        }
    }

    private String getItemTagByPosition(int pos) {
        // Positions past 4 throw, since no tag exists for them.
        switch (pos) {
            case 0: return "feed_fragment";
            case 1: return "bookmarks_fragment";
            case 2: return "contacts_fragment";
            case 3: return "notification_fragment";
            case 4: return "settings_fragment";
            default: throw new IndexOutOfBoundsException("A new tab is not specified");
        }
    }

    @Override
    public int getCount() {
        return TABS_RES_IDS.length;
    }

    public static MainPagerAdapter newInstance(FragmentManager fm) {
        MainPagerAdapter adapter = new MainPagerAdapter(fm);
        Log.d("MainPagerAdapter", "New instance: ");
        return adapter;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-request every page on notifyDataSetChanged;
        // getItem then returns the cached fragment.
        return POSITION_NONE;
    }

    public static int getNameById(int position) {
        // Uses the same positions as the tabs; for example, position 2 gives R.string.contacts.
        return TABS_NAMES_RES_IDS[position];
    }

    public void sendSimpleNotification(Notification notification) {
        NotificationFragment fragment = (NotificationFragment) fragments.get(3);
        if (fragment != null) {
            fragment.addNewNotification(notification);
        }
    }

    public void sendFeedNotification(Notification notification) {
        FeedFragment fragment = (FeedFragment) fragments.get(0);
        if (fragment != null) {
            fragment.addNotification(notification);
        }
    }

    public void updateBookmarks() {
        BookmarksFragment fragment = (BookmarksFragment) fragments.get(1);
        if (fragment != null) {
            fragment.onUpdate();
        }
    }

    public void updateNotifications() {
        NotificationFragment fragment = (NotificationFragment) fragments.get(3);
        if (fragment != null) {
            fragment.updateNotifications();
        }
    }

    /**
     * @param query Specifies query to be searched.
     */
    public void onSearch(String query) {
        if (fragments.get(2) != null) {
            ((ContactsFragment) fragments.get(2)).onSearch(query);
        }
    }

    public void sendInterests(Intent data) {
        // Uses getItem rather than the cache, so the settings fragment is created and cached if it
        // does not exist yet.
        if (getItem(4) != null) {
            ((SettingsFragment) getItem(4)).sendInterests(data);
        }
    }

    public void updateAccount() {
        if (getItem(4) != null) {
            ((SettingsFragment) getItem(4)).updateData();
        }
    }

    public void scrollUp(int pos) {
        // The fragment at pos must implement IScrollUp, or the cast fails.
        if (fragments.get(pos) != null) {
            ((IScrollUp) fragments.get(pos)).scrollTop();
        }
    }

    public void leaveFeedback() {
        if (fragments.get(4) != null) {
            ((SettingsFragment) fragments.get(4)).startLeaveFeedback(true);
        }
    }

    public FeedFragment getFeedFragment() {
        return (FeedFragment) fragments.get(0);
    }
}
