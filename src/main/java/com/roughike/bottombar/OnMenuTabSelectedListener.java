package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

import android.support.annotation.IdRes;

/**
 * This interface is deprecated. Please use the {@link OnMenuTabClickListener} for less
 * confusing method names.
 */
@Deprecated
public interface OnMenuTabSelectedListener {
    /**
     * Only kept for existing callers; new code implements OnMenuTabClickListener.
     */
    void onMenuItemSelected(@IdRes int menuItemId);
}
