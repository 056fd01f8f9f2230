package com.pribedor.android.interfaces;

/**
 * Passes a scroll-to-top command.
 */
public interface IScrollUp {
    void scrollTop();
}
