/*
 * Wires two views of the attendee screen to its handler methods: the sort button calls
 * onSortAttendeeClicked and the up button calls onHomeClicked. Each listener is a debouncing
 * listener, so rapid repeated taps do not run a handler twice.
 */
package com.pribedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class AlphaConferenceAttendeeActivity$$ViewBinder<T extends AlphaConferenceAttendeeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // method for that error.
        view = finder.findRequiredView(source, R.id.button_sort, "method 'onSortAttendeeClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortAttendeeClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.action_up_btn, "method 'onHomeClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHomeClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
