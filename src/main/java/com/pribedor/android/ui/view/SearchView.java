/*
 * Search bar that feeds an AutoCompleteTextView dropdown from a merged list of recent searches and
 * suggestions. setSuggestions creates the adapter on its first call; until then typing only
 * reports changes, and a submitted query is not stored. Each edit clears the dismissed flag and,
 * once an adapter exists, asks DataSource for server suggestions, whose answer replaces
 * mSuggestions and runs the filter again. The filter runs on the Filter worker thread over
 * mAllSuggestions, which is only ever replaced by a whole new list, and publishResults on the UI
 * thread checks mDismiss.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.pribedor.android.R;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.SearchSuggestionsCache;
import com.pribedor.android.model.NewsSuggestion;
import com.pribedor.android.ui.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's search bar: a query field with a clear button and, once suggestions are set, a
 * dropdown of matching suggestions under it. The dropdown offers the recent searches kept in
 * SearchSuggestionsCache (each submitted query is added there) and the suggestions given; while
 * the user types, the server's suggestions for the query replace the given ones.
 */
public class SearchView extends SimpleSearchView {

    private AutoCompleteTextView mSearchTextView;
    private View mClearButton;
    private SuggestionsAdapter mSuggestionsAdapter;
    private NewsSuggestion[] mSuggestions;
    /**
     * Recent searches come first, then the given suggestions; the filter reads this off the main
     * thread, so it is swapped for a new list and never edited in place.
     */
    private volatile List<String> mAllSuggestions = new ArrayList<>();
    /**
     * While set, no suggestions drop down; onDismiss sets it, typing or setDismiss(false) clears it.
     */
    private volatile boolean mDismiss;
    /**
     * When true, onDismiss also takes focus away from the field.
     */
    private boolean mClearFocusOnDismiss = true;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.v_search_view, R.id.searchTextView);
        mSearchTextView = (AutoCompleteTextView) mSearchText;
        // A threshold of one opens the dropdown from the first typed character.
        mSearchTextView.setThreshold(1);
        mClearButton = findViewById(R.id.action_clear_btn);
        // Setting empty text runs onQueryTextChanged, which hides this button again.
        mClearButton.setOnClickListener(v -> mSearchText.setText(""));
        mClearButton.setVisibility(GONE);
    }

    @Override
    void onQueryTextChanged(String query) {
        mDismiss = false;
        mClearButton.setVisibility(query.isEmpty() ? GONE : VISIBLE);
        super.onQueryTextChanged(query);
        // Server suggestions are requested only once setSuggestions has created the adapter, and
        // only for non-empty text.
        if (mSuggestionsAdapter != null && !query.isEmpty()) {
            loadSuggestions(query);
        }
    }

    private void loadSuggestions(final String query) {
        DataSource.searchSuggestions(query, new BaseCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                // An answer to an earlier query is dropped.
                if (!query.equals(mSearchText.getText().toString())) return;
                NewsSuggestion[] suggestions = new NewsSuggestion[result.size()];
                for (int i = 0; i < suggestions.length; i++) {
                    suggestions[i] = new NewsSuggestion(result.get(i), 0, false);
                }
                setSuggestions(suggestions);
                // The field is passed as the filter listener, so when filtering completes it shows
                // the matching entries in its dropdown.
                mSuggestionsAdapter.getFilter().filter(query, mSearchTextView);
            }

            @Override
            public void onError(String message, boolean accessProblem) {
                // Without the server's suggestions the recent searches are still offered.
            }
        });
    }

    @Override
    void onSubmitQuery() {
        String query = mSearchText.getText().toString();
        // Requiring the adapter also guarantees that mSuggestions is set before updateSuggestions
        // reads it.
        if (mSuggestionsAdapter != null && !TextUtils.isEmpty(query)) {
            SearchSuggestionsCache.getInstance().put(query);
            SearchSuggestionsCache.getInstance().saveRamCache();
            // Rebuilds the merged list so the stored query is offered from now on.
            updateSuggestions();
        }
        super.onSubmitQuery();
    }

    /**
     * Sets the query; with submit true a non-empty query is also submitted.
     */
    public void setQuery(String query, boolean submit) {
        setQuery(query);
        if (submit && !TextUtils.isEmpty(query)) {
            onSubmitQuery();
        }
    }

    public void setSuggestions(NewsSuggestion[] suggestions) {
        if (mSuggestionsAdapter == null) {
            mSuggestionsAdapter = new SuggestionsAdapter(getContext());
            mSearchTextView.setAdapter(mSuggestionsAdapter);
            // The field already holds the picked suggestion here.
            mSearchTextView.setOnItemClickListener((parent, view, position, id) -> onSubmitQuery());
        }
        mSuggestions = suggestions;
        updateSuggestions();
    }

    /**
     * Duplicates are judged by exact text: a recent "cats" with suggestions "Cats", "dogs" and
     * "cats" gives "cats", "Cats", "dogs".
     */
    private void updateSuggestions() {
        List<String> all = new ArrayList<>();
        for (NewsSuggestion recent : SearchSuggestionsCache.getInstance().getAll()) {
            all.add(recent.getMsg());
        }
        for (NewsSuggestion suggestion : mSuggestions) {
            if (!all.contains(suggestion.getMsg())) {
                all.add(suggestion.getMsg());
            }
        }
        mAllSuggestions = all;
    }

    /**
     * Closes the suggestions and the keyboard and keeps the suggestions closed until the query is
     * edited or setDismiss(false) is called; the field loses focus if setClearFocusOnDismiss allows.
     */
    public void onDismiss() {
        mDismiss = true;
        mSearchTextView.dismissDropDown();
        hideKeyboard(mSearchText);
        if (mClearFocusOnDismiss) {
            mSearchText.clearFocus();
        }
    }

    public void setDismiss(boolean dismiss) {
        // Clearing the flag lets the next filter result fill the dropdown again without any edit
        // to the query.
        mDismiss = dismiss;
    }

    public void setClearFocusOnDismiss(boolean clearFocusOnDismiss) {
        mClearFocusOnDismiss = clearFocusOnDismiss;
    }

    /**
     * Unlike onDismiss, this leaves mDismiss and any open dropdown as they are.
     */
    public void forceClearFocus() {
        mSearchText.clearFocus();
        hideKeyboard(mSearchText);
    }

    /**
     * Offers the suggestions that contain the typed text, ignoring case.
     */
    private class SuggestionsAdapter extends ArrayAdapter<String> {

        private final Filter mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is by substring regardless of case: typing "ca" keeps "cats" and
                // "Cats", while typing "cats" keeps neither, because an exact match is left out.
                String typed = constraint == null ? "" : constraint.toString().toLowerCase();
                List<String> found = new ArrayList<>();
                for (String suggestion : mAllSuggestions) {
                    if (suggestion.toLowerCase().contains(typed) && !suggestion.equalsIgnoreCase(typed)) {
                        found.add(suggestion);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                // A dismissed bar shows nothing, even for a filter started before the dismissal.
                if (mDismiss) {
                    // The count is also zeroed, so the result reports no matches.
                    results.count = 0;
                } else {
                    addAll((List<String>) results.values);
                }
            }
        };

        SuggestionsAdapter(Context context) {
            // Each entry is drawn as a single line of text in the platform's dropdown row.
            super(context, android.R.layout.simple_dropdown_item_1line);
        }

        @Override
        public Filter getFilter() {
            return mFilter;
        }
    }
}
