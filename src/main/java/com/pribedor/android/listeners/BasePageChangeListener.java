package com.pribedor.android.listeners;

import android.support.v4.view.ViewPager;

/**
 * Empty OnPageChangeListener, so callers override only the callback they need.
 */
public class BasePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
