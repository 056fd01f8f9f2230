/*
 * Looks up each of the wizard layout's eight required views by id in the source and stores it on
 * the matching activity field. Typed fields go through castView, and unbind clears the same
 * fields. The string argument names the field in the error raised when a view is missing or has
 * the wrong type.
 */
package com.pribedor.android.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.RootViewPager;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * A view binder that does the view finding and binding for Activity WizardActivity.
 */
public class WizardActivity$$ViewBinder<T extends WizardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View current;

        // Each typed field takes two steps: find the view by id, then cast it to the field's
        // declared type.
        current = (View) finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
        target.nextBtn = (TextView) finder.castView(current, R.id.next_btn, "field 'nextBtn'");

        current = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = (TextView) finder.castView(current, R.id.back_btn, "field 'backBtn'");

        current = (View) finder.findRequiredView(source, R.id.skip_btn, "field 'skipBtn'");
        target.skipBtn = (TextView) finder.castView(current, R.id.skip_btn, "field 'skipBtn'");

        current = (View) finder.findRequiredView(source, R.id.wizard_container, "field 'pager'");
        target.pager = (RootViewPager) finder.castView(current, R.id.wizard_container, "field 'pager'");

        current = (View) finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = (CirclePageIndicator) finder.castView(current, R.id.indicator, "field 'indicator'");

        // bottomBar, contentView and toolbar are declared as plain View, so the found view is
        // assigned without castView.
        current = (View) finder.findRequiredView(source, R.id.bottom_toolbar, "field 'bottomBar'");
        target.bottomBar = current;

        current = (View) finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
        target.contentView = current;

        current = (View) finder.findRequiredView(source, R.id.top_toolbar, "field 'toolbar'");
        target.toolbar = current;
    }

    @Override
    public void unbind(T target) {
        // Null all @Bind fields to avoid leaking.
        target.nextBtn = null;
        target.backBtn = null;
        target.skipBtn = null;
        target.pager = null;
        target.indicator = null;
        target.bottomBar = null;
        target.contentView = null;
        target.toolbar = null;
    }
}
