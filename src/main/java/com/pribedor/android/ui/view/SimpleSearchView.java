/*
 * Search bar that inflates a given layout into itself and attaches a text watcher and an
 * editor-action listener to its query field. Each text change goes through onQueryTextChanged,
 * which reports to the listener only when the text differs from the last text seen, and each
 * action-key press goes through onSubmitQuery; subclasses override both and call through. Showing,
 * closing and setting the query change the field directly, so they also pass through the watcher.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pribedor.android.R;

/**
 * Search bar with a query field: reports each change of the query and its submission from the
 * keyboard's action key, and is shown and closed by the screen that holds it.
 */
public class SimpleSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    protected EditText mSearchText;
    private View mShadow;
    private OnQueryTextListener mOnQueryTextListener;
    /**
     * Last query reported, so setting the same text again reports nothing.
     */
    private String mOldQuery = "";

    public SimpleSearchView(Context context) {
        this(context, null);
    }

    public SimpleSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.v_simple_search_view, R.id.edit_search_query);
    }

    /**
     * The layout must hold an EditText with searchTextId and a view with R.id.search_shadow; the
     * public constructors pass the default layout.
     */
    SimpleSearchView(Context context, AttributeSet attrs, int layout, int searchTextId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this, true);
        mSearchText = (EditText) findViewById(searchTextId);
        mShadow = findViewById(R.id.search_shadow);
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for programmatic setText calls as well as for typing.
                onQueryTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The action key, or Enter on a hardware keyboard, submits the query.
        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            // Keyboard action keys arrive with no key event; a hardware Enter sends a down and an
            // up, and only the down submits, so one press submits once.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                onSubmitQuery();
            }
            // Returning true keeps the field's default action from running.
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    void onQueryTextChanged(String query) {
        if (mOnQueryTextListener != null && !query.equals(mOldQuery)) {
            mOnQueryTextListener.onQueryTextChange(query);
        }
        // Updated even when no listener is set, so a listener set later hears only of changes from
        // the current text.
        mOldQuery = query;
    }

    void onSubmitQuery() {
        if (mOnQueryTextListener != null) {
            mOnQueryTextListener.onQueryTextSubmit(mSearchText.getText().toString());
        }
    }

    /**
     * Shows the bar with the cursor in the query field and the keyboard up.
     */
    public void showSearch() {
        setVisibility(VISIBLE);
        showKeyboard(mSearchText);
    }

    /**
     * Clears the query (reported as a change to "") and hides the bar and the keyboard.
     */
    public void closeSearch() {
        mSearchText.setText("");
        mSearchText.clearFocus();
        hideKeyboard(mSearchText);
        setVisibility(GONE);
    }

    public void setQuery(String query) {
        mSearchText.setText(query);
        // setText has already reported the new query through the watcher; the cursor is then
        // placed after its last character.
        mSearchText.setSelection(mSearchText.length());
    }

    public void setHint(int hintRes) {
        mSearchText.setHint(hintRes);
    }

    public void changeShadowVisibility(boolean visible) {
        mShadow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showKeyboard(View view) {
        // The view is focused first, since the keyboard types into the focused view.
        view.requestFocus();
        inputMethodManager().showSoftInput(view, 0);
    }

    public void hideKeyboard(View view) {
        inputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
