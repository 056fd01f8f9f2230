/*
 * Bottom tab bar built as a horizontal LinearLayout of equal-width tab views, one per item of an
 * inflated menu, with the selected position held in mCurrentTabPosition. updateTabs repaints every
 * tab and the bar background from that position and the colour settings, so each setter calls it;
 * selectTab also tells the badges and the listener. attachShy adds the bar to a CoordinatorLayout
 * with ShyBehavior, which calls hide and show during nested vertical scrolls, and anchors the
 * banner above the bar. setItems must run before tabs are selected or badged, since those calls
 * index mTabs.
 */
package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pribedor.android.R;

import java.util.ArrayList;

/**
 * Row of tabs at the bottom of a CoordinatorLayout, one per item of a menu resource, each an icon
 * over its title. The selected tab is drawn in the shifting icon colour, the others in the fixed
 * inactive one, and the bar takes the colour mapped to the selected tab. Selecting a tab, by touch
 * or from code, is reported to the OnMenuTabClickListener with the item's id.
 */
public class BottomBar extends LinearLayout {

    /**
     * The height of the bar, and also the distance hide slides it.
     */
    private static final int BAR_HEIGHT_DP = 56;
    private static final int ANIMATION_DURATION = 200;

    private final ArrayList<Tab> mTabs = new ArrayList<>();
    /**
     * Background colour per tab position; positions with no entry leave the background unchanged.
     */
    private final SparseIntArray mTabColors = new SparseIntArray();
    private int mShiftingIconColor = Color.BLACK;
    private int mFixedInactiveIconColor = Color.GRAY;
    /**
     * Starts at 0, so the first tab counts as selected until another is chosen.
     */
    private int mCurrentTabPosition;
    private OnMenuTabClickListener mListener;

    public BottomBar(Context context) {
        super(context);
        // A fixed id lets the banner's layout params anchor to the bar.
        setId(R.id.bottom_bar);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Adds a bar to the bottom of the coordinator layout that slides away while the content scrolls
     * down and comes back while it scrolls up; the banner layout rides above it. RootActivity has
     * no single scrolling view to pass and restores the selected tab itself, so scrollingContent
     * and savedInstanceState are not used.
     */
    public static BottomBar attachShy(CoordinatorLayout coordinatorLayout, View scrollingContent,
                                      View bannerLayout, Bundle savedInstanceState) {
        BottomBar bottomBar = new BottomBar(coordinatorLayout.getContext());
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bottomBar.dp(BAR_HEIGHT_DP));
        params.gravity = Gravity.BOTTOM;
        // This behavior makes the bar hide and show with nested scrolling.
        params.setBehavior(new ShyBehavior());
        coordinatorLayout.addView(bottomBar, params);
        bottomBar.setBannerLayout(bannerLayout);
        return bottomBar;
    }

    /**
     * Anchors the banner (a child of the same CoordinatorLayout) to the bar's top edge, so it sits
     * just above the bar and moves with it.
     */
    public void setBannerLayout(View bannerLayout) {
        // Throws ClassCastException unless the banner already has CoordinatorLayout params, that
        // is, unless it already sits in the coordinator.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bannerLayout.getLayoutParams();
        params.setAnchorId(getId());
        params.anchorGravity = Gravity.TOP;
        params.gravity = Gravity.TOP;
        bannerLayout.setLayoutParams(params);
    }

    public void setItems(int menuRes) {
        // The PopupMenu only supplies an empty Menu to inflate into; it is never shown.
        Menu menu = new PopupMenu(getContext(), null).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        // Old views and tabs are dropped, so calling this again replaces the tabs instead of
        // adding to them.
        removeAllViews();
        mTabs.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Tab tab = new Tab(item.getItemId());
            tab.icon = item.getIcon();
            tab.title = String.valueOf(item.getTitle());
            addTabView(tab, i);
            mTabs.add(tab);
        }
        updateTabs();
    }

    private void addTabView(Tab tab, final int position) {
        tab.view = new FrameLayout(getContext());
        // The position is captured per view and matches the tab's index in mTabs.
        tab.view.setOnClickListener(v -> onTabClicked(position));
        tab.label = new TextView(getContext());
        tab.label.setText(tab.getTitle(getContext()));
        tab.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.label.setGravity(Gravity.CENTER);
        // The icon is placed above the text.
        tab.label.setCompoundDrawablesWithIntrinsicBounds(null, tab.getIcon(getContext()), null, null);
        tab.view.addView(tab.label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Zero width with weight 1 splits the bar evenly: four tabs on a 1080px bar get 270px
        // each.
        addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    public void setOnMenuTabClickListener(OnMenuTabClickListener listener) {
        mListener = listener;
        // The listener learns the tab that is already selected.
        if (mListener != null && !mTabs.isEmpty()) {
            mListener.onMenuTabSelected(mTabs.get(mCurrentTabPosition).id);
        }
    }

    private void onTabClicked(int position) {
        if (position == mCurrentTabPosition) {
            // Tapping the selected tab reports a reselect and changes nothing.
            if (mListener != null) mListener.onMenuTabReSelected(mTabs.get(position).id);
        } else {
            selectTab(position);
        }
    }

    /**
     * Selects the tab and reports it, unless it is already selected. The switch is immediate.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position != mCurrentTabPosition) {
            selectTab(position);
        }
    }

    /**
     * Draws the tab as selected again, without reporting it, and lays the bar out anew.
     */
    public void reselectTabAtPosition(int position, boolean animate) {
        mCurrentTabPosition = position;
        updateTabs();
        requestLayout();
    }

    private void selectTab(int position) {
        mCurrentTabPosition = position;
        updateTabs();
        for (int i = 0; i < mTabs.size(); i++) {
            // Every badge learns whether its own tab is now the selected one.
            if (mTabs.get(i).badge != null) mTabs.get(i).badge.onTabSelectionChanged(i == position);
        }
        if (mListener != null) mListener.onMenuTabSelected(mTabs.get(position).id);
    }

    public int getCurrentTabPosition() {
        return mCurrentTabPosition;
    }

    public void mapColorForTab(int tabPosition, String color) {
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // on text it cannot read.
        mTabColors.put(tabPosition, Color.parseColor(color));
        updateTabs();
    }

    public void setShiftingIconColor(int color) {
        mShiftingIconColor = color;
        updateTabs();
    }

    public void setFixedInactiveIconColor(int color) {
        mFixedInactiveIconColor = color;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            Tab tab = mTabs.get(i);
            // Only the selected tab gets the shifting colour; all the others share the inactive
            // one.
            int color = i == mCurrentTabPosition ? mShiftingIconColor : mFixedInactiveIconColor;
            tab.label.setTextColor(color);
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same icon resource.
            if (tab.icon != null) tab.icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Without a mapped colour the background stays as it was: after mapColorForTab(0,
        // "#FF0000"), selecting unmapped tab 1 leaves the bar red.
        if (mTabColors.indexOfKey(mCurrentTabPosition) >= 0) {
            setBackgroundColor(mTabColors.get(mCurrentTabPosition));
        }
    }

    /**
     * Puts a round badge of the given colour and size (dp) over the tab's icon, at its top right,
     * showing initialCount.
     */
    public BottomBarBadge makeBadgeForTabAt(int tabPosition, String backgroundColor, int initialCount, int sizeDp) {
        Tab tab = mTabs.get(tabPosition);
        int size = dp(sizeDp);
        tab.badge = new BottomBarBadge(getContext(), Color.parseColor(backgroundColor), initialCount, size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = dp(6);
        // Half the icon's width moves the badge from the centre to the icon's right edge: a 48px
        // icon shifts it 24px.
        tab.badge.setTranslationX(tab.icon != null ? tab.icon.getIntrinsicWidth() / 2f : 0);
        // Added to the tab's frame after the label, so it draws over the label and the icon.
        tab.view.addView(tab.badge, params);
        return tab.badge;
    }

    /**
     * Slides the bar down out of sight.
     */
    public void hide() {
        // Animating the translation leaves the layout unchanged; the bar only moves out of sight.
        animate().translationY(dp(BAR_HEIGHT_DP)).setDuration(ANIMATION_DURATION).start();
    }

    public void show() {
        animate().translationY(0).setDuration(ANIMATION_DURATION).start();
    }

    /**
     * This bar never draws behind a translucent navigation bar, so there is nothing to turn off.
     */
    public void noNavBarGoodness() {
    }

    /**
     * This bar has no separate tablet layout, so there is nothing to turn off.
     */
    public void noTabletGoodness() {
    }

    private int dp(int dp) {
        // The float result is truncated: 6dp at a density of 2.75 is 16.5 and becomes 16px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static class Tab extends BottomBarItemBase {
        /**
         * The menu item's id, which is passed to the listener.
         */
        final int id;
        FrameLayout view;
        TextView label;
        /**
         * Null until makeBadgeForTabAt creates a badge for this tab.
         */
        BottomBarBadge badge;

        Tab(int id) {
            this.id = id;
        }
    }

    /**
     * Hides the bar while nested content scrolls down and shows it while it scrolls up.
     */
    private static class ShyBehavior extends CoordinatorLayout.Behavior<BottomBar> {
        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, BottomBar child,
                                           View directTargetChild, View target, int nestedScrollAxes) {
            // Only vertical nested scrolls are followed; horizontal ones are ignored.
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, BottomBar child, View target,
                                      int dx, int dy, int[] consumed) {
            // A positive dy means the content is scrolling down, so the bar hides, and a negative
            // dy shows it. consumed is left untouched, so the content still gets the whole scroll.
            if (dy > 0) child.hide();
            else if (dy < 0) child.show();
        }
    }
}
