package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

/**
 * An interface for listening to BottomBarTab clicks.
 */
public interface OnTabClickListener {
    /**
     * Positions are the tab indices, not menu item ids.
     */
    void onTabSelected(int position);

    void onTabReSelected(int position);
}
