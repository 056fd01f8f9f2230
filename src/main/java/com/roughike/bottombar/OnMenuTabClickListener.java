package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * An interface for listening to BottomBarTab clicks.
 */
public interface OnMenuTabClickListener {
    /**
     * Called when a different tab becomes selected; onMenuTabReSelected fires when the selected
     * tab is tapped again.
     */
    void onMenuTabSelected(@IdRes int menuItemId);

    void onMenuTabReSelected(@IdRes int menuItemId);
}
