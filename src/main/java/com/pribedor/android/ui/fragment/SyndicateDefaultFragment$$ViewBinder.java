/*
 * Looks up the fragment's three views by id from the given source and assigns them to its fields,
 * failing if one is missing. It routes clicks on the request view to onRequestClick, and unbind
 * nulls the same three fields so no view outlives the layout.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class SyndicateDefaultFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.SyndicateDefaultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.syndicate_request, "field 'requestBtn' and method 'onRequestClick'");
        target.requestBtn = view;
        // The debouncing listener ignores a click that follows too quickly on another, so a double
        // tap starts only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRequestClick();
            }
        });
        view = finder.findRequiredView(source, R.id.syndicate_request_t, "field 'requestState'");
        // castView returns the found view typed as the field, a TextView here.
        target.requestState = finder.castView(view, R.id.syndicate_request_t, "field 'requestState'");
        view = finder.findRequiredView(source, R.id.syndicate_summary, "field 'summary'");
        target.summary = finder.castView(view, R.id.syndicate_summary, "field 'summary'");
    }

    @Override
    public void unbind(T target) {
        target.requestBtn = null;
        target.requestState = null;
        target.summary = null;
    }
}
