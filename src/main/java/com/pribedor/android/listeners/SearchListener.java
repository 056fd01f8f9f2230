/*
 * Callback pair that tells a search with results apart from an empty search.
 */
package com.pribedor.android.listeners;

public interface SearchListener {
    void onSearchWithResults();

    void onEmptySearch();
}
