/*
 * Wraps FragmentManager transactions for an activity's manager or a fragment's child manager. It
 * covers replacing a container with optional animation and a back stack entry, removing or finding
 * fragments by tag, popping the back stack, and checking whether any fragments are present. Each
 * commit here uses commitAllowingStateLoss, so a transaction still runs after state is saved, but
 * it may be lost on restore. The class keeps no state, and setAnimation is called only from
 * showFragment.
 */
package com.pribedor.android.utils;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Helper class for manipulation with Fragments
 */
public final class FragmentUtils {

    /**
     * Replaces container with new fragment. Can be saved to backstack and animated.
     * @param fragment Fragment to replace
     * @param fm FragmentManager
     * @param frameId Id of container
     * @param saveToBackStack do save to backstack
     * @param tag tag of fragment for search or other managements
     * @param anim array for animations. use two items for 2 animations and four for 4 animations
     */
    public static void showFragment(Fragment fragment, FragmentManager fm, int frameId, boolean saveToBackStack, String tag, int[] anim) {
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // Animations are set before replace because custom animations apply only to operations
            // added to the transaction after them.
            setAnimation(anim, ft);
            ft.replace(frameId, fragment, tag);

            // The tag doubles as the back stack entry name, which is the name popFragmentByTag
            // later matches.
            if (saveToBackStack)
                ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Remove fragment, added with specified tag from backstack
     * @param activity Activity
     * @param tag tag of fragment to remove
     * @return if was removed
     */
    public static boolean popFragmentByTag(BaseActivity activity, String tag) {
        // The inclusive flag pops the entry named tag and every entry above it. The result is
        // false when nothing was popped, for example when no entry has that name.
        return activity.getSupportFragmentManager().popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private static void setAnimation(int[] anim, FragmentTransaction mTransaction) {
        // A null array means no animation, and devices below the Honeycomb MR2 level get none
        // either.
        if (anim != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // An empty array selects the defaults: fade in and fade out for enter and exit, and
            // slide in from the left and slide out to the right for pop enter and pop exit.
            if (anim.length == 0) {
                anim = new int[]{android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right};
            }
            // Exactly two entries set only enter and exit. Any other length is read as four
            // entries, so such an array must hold at least four.
            if (anim.length == 2)
                mTransaction.setCustomAnimations(anim[0], anim[1]);
            else
                mTransaction.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
    }

    public static void removeFragmentByTag(Fragment fragment, String tag) {
        FragmentTransaction ft = fragment.getChildFragmentManager().beginTransaction();
        Fragment prev = fragment.getChildFragmentManager().findFragmentByTag(tag);
        // When no fragment has the tag, nothing is committed and the empty transaction is dropped.
        if (prev != null) {
            ft.remove(prev);
            ft.commitAllowingStateLoss();
        }
    }

    public static void removeFragmentByTag(BaseActivity activity, String tag) {
        if (activity != null) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
                ft.setCustomAnimations(0, android.R.anim.fade_out);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static Fragment getFragmentByTag(BaseActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static Fragment getFragmentByTag(BaseFragment fragment, String tag) {
        return fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    public static void clearBackStack(BaseActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            if (fm.getBackStackEntryAt(0) != null) {
                // Popping inclusively up to the id of the bottom entry removes the whole back
                // stack. popBackStack is asynchronous, so this takes effect when the manager next
                // runs its pending actions.
                int id = fm.getBackStackEntryAt(0).getId();
                fm.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public static boolean tagIn(String[] tags, String tag) {
        // Returns true at the first element equal to tag and false for an empty array. Elements
        // must be non-null, because equals is called on each of them.
        boolean personDetailFragmentRemoved = false;
        for (String s : tags) {
            if (s.equals(tag)) {
                personDetailFragmentRemoved = true;
                break;
            }
        }
        return personDetailFragmentRemoved;
    }

    public static boolean hasFragments(FragmentManager fragmentManager) {
        // True only when a fragment list exists and there is at least one back stack entry, so
        // fragments added without the back stack do not count here.
        return fragmentManager.getFragments() != null &&
                fragmentManager.getBackStackEntryCount() > 0;
    }

    public static boolean noFragments(FragmentManager fragmentManager) {
        boolean result = true;

        // Returns true for a null manager, a null or empty list, or a list whose slots are all
        // null. Any non-null fragment in the list makes the result false.
        if (fragmentManager != null && fragmentManager.getFragments() != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments.size() > 0) {
                result = true;
                for (Fragment fragment : fragments)
                    if (fragment != null)
                        result = false;
            }
        }
        return result;
    }
}
