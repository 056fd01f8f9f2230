/*
 * Finds each sign-up view in the source by id, stores it in the target fragment's fields, and
 * attaches listeners that forward events to the fragment. Text changes in the first-name,
 * last-name and password fields call onInputChanged. Taps on the sign-up button, the password-eye
 * image and the back view call their own handlers. unbind clears the six stored view fields once
 * the views are no longer used.
 */
package com.pribedor.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class SignUpFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.SignUpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup, so each found view is cast, stored and given its
    // listener before the next lookup replaces it.
    View view;
    // The description string names the field and handler that need this view, and findRequiredView
    // uses it when the id is absent.
    view = finder.findRequiredView(source, R.id.firstname_et, "field 'firstNmae' and method 'onInputChanged'");
    target.firstNmae = finder.castView(view, R.id.firstname_et, "field 'firstNmae'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards the event, so onInputChanged runs once per edit and sees the
      // text after the change; the other two callbacks are left empty.
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    });
    view = finder.findRequiredView(source, R.id.lastname_et, "field 'lastName' and method 'onInputChanged'");
    target.lastName = finder.castView(view, R.id.lastname_et, "field 'lastName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    });
    view = finder.findRequiredView(source, R.id.password_et, "field 'password' and method 'onInputChanged'");
    target.password = finder.castView(view, R.id.password_et, "field 'password'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.onInputChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scrollContainer'");
    target.scrollContainer = finder.castView(view, R.id.scroll_container, "field 'scrollContainer'");
    view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'onSignUpClicked'");
    target.signUp = finder.castView(view, R.id.sign_up, "field 'signUp'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot start two sign-up
    // requests through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onSignUpClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.password_visibility_img, "field 'mPasswordVisibility' and method 'onChangePasswordVisibility'");
    target.mPasswordVisibility = finder.castView(view, R.id.password_visibility_img, "field 'mPasswordVisibility'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onChangePasswordVisibility();
      }
    });
    // The back view only receives a click listener and is never stored in a field, which is why
    // unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.join_email_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Nulls only the fields that bind assigned; the listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.firstNmae = null;
    target.lastName = null;
    target.password = null;
    target.scrollContainer = null;
    target.signUp = null;
    target.mPasswordVisibility = null;
  }
}
