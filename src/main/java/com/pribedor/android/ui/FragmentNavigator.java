/*
 * Builds fragments and puts them into the host activity's content container through
 * FragmentUtils.showFragment, each under its own TAG so it can be found again. getFragmentByTag
 * serves the main tabs, and the show methods serve the sign-in steps, group creation and the
 * syndicate screens, each taking the activity type that hosts that flow. Every transaction goes
 * through the private show helper, so the container id and the final null argument are set in one
 * place. The class holds no state and cannot be instantiated.
 */
package com.pribedor.android.ui;

import android.support.v4.app.Fragment;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.ui.activity.AuthActivity;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.activity.CreateGroupActivity;
import com.pribedor.android.ui.activity.SyndicateActivity;
import com.pribedor.android.ui.fragment.BookmarksFragment;
import com.pribedor.android.ui.fragment.ContactsFragment;
import com.pribedor.android.ui.fragment.CreateGroupFragment;
import com.pribedor.android.ui.fragment.FeedFragment;
import com.pribedor.android.ui.fragment.JoinEmailFragment;
import com.pribedor.android.ui.fragment.JoinFragment;
import com.pribedor.android.ui.fragment.JoinPasswordFragment;
import com.pribedor.android.ui.fragment.NotificationFragment;
import com.pribedor.android.ui.fragment.SettingsFragment;
import com.pribedor.android.ui.fragment.SignUpFragment;
import com.pribedor.android.ui.fragment.SyndicateDefaultFragment;
import com.pribedor.android.ui.fragment.SyndicateFullFragment;
import com.pribedor.android.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * Shows fragments in the activities' R.id.content_view container, each under its TAG; the
 * boolean of the join screens puts the step on the back stack, so Back returns to the one before.
 */
public final class FragmentNavigator {

    /**
     * Private, so the class is used only through its static methods.
     */
    private FragmentNavigator() {
    }

    /**
     * The main tab fragment for MainPagerAdapter's tag, or null for an unknown tag.
     */
    public static Fragment getFragmentByTag(String tag) {
        // A switch on a String throws NullPointerException for a null tag, so callers must pass a
        // non-null tag; any non-null string that matches no TAG constant falls to default.
        switch (tag) {
            case FeedFragment.TAG:
                return FeedFragment.newInstance();
            case BookmarksFragment.TAG:
                return BookmarksFragment.newInstance();
            case ContactsFragment.TAG:
                // The contacts tab is always built with the same arguments, null and false.
                return ContactsFragment.newInstance(null, false);
            case NotificationFragment.TAG:
                return NotificationFragment.newInstance();
            case SettingsFragment.TAG:
                return SettingsFragment.newInstance();
            default:
                return null;
        }
    }

    private static void show(BaseActivity activity, Fragment fragment, String tag, boolean toBackStack) {
        // Every screen goes into the same R.id.content_view container, and the final argument is
        // always null here.
        FragmentUtils.showFragment(fragment, activity.getSupportFragmentManager(), R.id.content_view, toBackStack, tag, null);
    }

    public static void showJoinFragment(AuthActivity activity, boolean toBackStack) {
        show(activity, JoinFragment.newInstance(), JoinFragment.TAG, toBackStack);
    }

    public static void showJoinEmailFragment(BaseActivity activity, boolean toBackStack) {
        show(activity, JoinEmailFragment.newInstance(), JoinEmailFragment.TAG, toBackStack);
    }

    public static void showJoinPasswordFragment(BaseActivity activity, boolean toBackStack) {
        // Unlike the other join steps, the password fragment is built with the activity itself.
        show(activity, JoinPasswordFragment.newInstance(activity), JoinPasswordFragment.TAG, toBackStack);
    }

    public static void showSignUp(AuthActivity activity, String email, boolean toBackStack) {
        show(activity, SignUpFragment.newInstance(email), SignUpFragment.TAG, toBackStack);
    }

    /**
     * exclude: the people are already in the chat being added to, so the list leaves them out.
     */
    public static void showCreateGroupList(CreateGroupActivity activity, ArrayList<People> people, boolean exclude) {
        CreateGroupFragment fragment = CreateGroupFragment.newInstance();
        // The people are handed to the new instance before show is called, so they are already set
        // when the transaction runs.
        fragment.preparePeople(people, exclude);
        // Group creation is never put on the back stack, whatever the caller wants.
        show(activity, fragment, CreateGroupFragment.TAG, false);
    }

    public static void showSyndicateDefaultFragment(SyndicateActivity activity) {
        // The syndicate screens are never put on the back stack, so the default and full views
        // take each other's place in the container.
        show(activity, SyndicateDefaultFragment.newInstance(), SyndicateDefaultFragment.TAG, false);
    }

    public static void showSyndicateFullFragment(SyndicateActivity activity) {
        show(activity, SyndicateFullFragment.newInstance(), SyndicateFullFragment.TAG, false);
    }
}
