/*
 * Attaches the email join screen's views to the fragment's fields after the base binder has done
 * its part, and forwards each text change in the email input to emailChanged. findRequiredView
 * throws using the given description when the layout lacks an id, so every view here must exist in
 * the inflated layout. unbind runs the base unbind first and then nulls the four fields, which the
 * fragment's null checks rely on after teardown.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class JoinEmailFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.JoinEmailFragment> extends com.pribedor.android.ui.fragment.BaseJoinFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.join_action_button, "field 'mNextButton'");
    target.mNextButton = view;
    view = (View) finder.findRequiredView(source, R.id.join_ab_progress, "field 'mProgress'");
    target.mProgress = view;
    view = (View) finder.findRequiredView(source, R.id.join_ab_next, "field 'mNext'");
    target.mNext = view;
    view = (View) finder.findRequiredView(source, R.id.join_parent, "field 'scrollContainer'");
    // The parent is found as a plain View and then cast, since the field is typed as ScrollView.
    target.scrollContainer = (android.widget.ScrollView) finder.castView(view, R.id.join_parent, "field 'scrollContainer'");
    // The input view is not stored in a field here; it is only used to attach the listener below.
    view = (View) finder.findRequiredView(source, R.id.join_input_et, "method 'emailChanged'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void afterTextChanged(android.text.Editable p0) {
      
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      
      }

      // Only this callback reaches the fragment, so validation runs on each edit with the full
      // current text.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.emailChanged(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mNextButton = null;
    target.mProgress = null;
    target.mNext = null;
    target.scrollContainer = null;
  }
}
