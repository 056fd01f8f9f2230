/*
 * Single-method callback that hands its implementer one int size.
 */
package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

public interface OnSizeDeterminedListener {
    void onSizeReady(int size);
}
