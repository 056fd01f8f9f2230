package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

/**
 * This interface is deprecated. Please use the {@link OnTabClickListener} for less
 * confusing method names.
 */
@Deprecated
public interface OnTabSelectedListener {
    /**
     * Only kept for existing callers; new code implements OnTabClickListener.
     */
    void onItemSelected(int newPosition);
}
