/*
 * Connects SettingsFragment's view fields and click handlers to views found by id through
 * ButterKnife's Finder. bind looks up each required view, casts it to the field's declared type,
 * stores it on the target, and attaches DebouncingOnClickListener instances that forward clicks to
 * the fragment's handler methods. Some ids, such as edit profile, interests, preferences, terms,
 * about, privacy and feedback, only get a listener and are kept in no field. unbind nulls every
 * stored field but leaves the listeners on the views, so the fragment must not read these fields
 * before bind or after unbind.
 */
package com.pribedor.android.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description passed with each lookup names the field or method that needs the view;
   * ButterKnife puts it in the error it raises when the id is missing from the layout or the view
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The company name view is both stored in mCompanyName and made clickable, so one lookup
    // serves the field and the onFirmClick listener.
    view = finder.findRequiredView(source, R.id.settings_company_name, "field 'mCompanyName' and method 'onFirmClick'");
    target.mCompanyName = (TextView) finder.castView(view, R.id.settings_company_name, "field 'mCompanyName'");
    // A DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onFirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFirmClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_name, "field 'mProfileName'");
    target.mProfileName = (TextView) finder.castView(view, R.id.settings_name, "field 'mProfileName'");
    view = finder.findRequiredView(source, R.id.settings_company_photo, "field 'mCompanyPhoto'");
    target.mCompanyPhoto = (RoundedImageView) finder.castView(view, R.id.settings_company_photo, "field 'mCompanyPhoto'");
    view = finder.findRequiredView(source, R.id.settings_photo, "field 'mProfilePhoto'");
    target.mProfilePhoto = (RoundedImageView) finder.castView(view, R.id.settings_photo, "field 'mProfilePhoto'");
    view = finder.findRequiredView(source, R.id.settings_position_name, "field 'mProfilePosition'");
    target.mProfilePosition = (TextView) finder.castView(view, R.id.settings_position_name, "field 'mProfilePosition'");
    view = finder.findRequiredView(source, R.id.settings_scroll_container, "field 'mScrollContainer'");
    target.mScrollContainer = (ResponsiveScrollView) finder.castView(view, R.id.settings_scroll_container, "field 'mScrollContainer'");
    view = finder.findRequiredView(source, R.id.settings_progress_bar, "field 'mProfileProgressBar'");
    target.mProfileProgressBar = (CircularProgressView) finder.castView(view, R.id.settings_progress_bar, "field 'mProfileProgressBar'");
    // The password row is declared as a plain View, so it is assigned directly without castView,
    // unlike the typed fields around it.
    view = finder.findRequiredView(source, R.id.settings_change_password, "field 'mPasswordContainer' and method 'onPasswordClick'");
    target.mPasswordContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPasswordClick();
      }
    });
    // Tapping the phone number text runs onAttachPhoneClick, which decides between a confirmation
    // dialog and opening the phone editor.
    view = finder.findRequiredView(source, R.id.settings_text_phone_number, "field 'textPhoneNumberView' and method 'onAttachPhoneClick'");
    target.textPhoneNumberView = (TextView) finder.castView(view, R.id.settings_text_phone_number, "field 'textPhoneNumberView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAttachPhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_phone_number_confirmed, "field 'textPhoneNumberConfirmedView'");
    target.textPhoneNumberConfirmedView = (TextView) finder.castView(view, R.id.text_phone_number_confirmed, "field 'textPhoneNumberConfirmedView'");
    // The logout text is kept as a field because the fragment greys it out and restores its colour
    // while a logout is in progress.
    view = finder.findRequiredView(source, R.id.settings_logout, "field 'logOut' and method 'onLogoutClicked'");
    target.logOut = (TextView) finder.castView(view, R.id.settings_logout, "field 'logOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogoutClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_logout_progress_bar, "field 'logOutProgress'");
    target.logOutProgress = (CircularProgressView) finder.castView(view, R.id.settings_logout_progress_bar, "field 'logOutProgress'");
    view = finder.findRequiredView(source, R.id.settings_version, "field 'appVersion'");
    target.appVersion = (TextView) finder.castView(view, R.id.settings_version, "field 'appVersion'");
    // From here on, the views only get click listeners and are stored in no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.settings_edit_profile, "method 'onEditProfileClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onEditProfileClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_interests, "method 'onInterestsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onInterestsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_preferences, "method 'onPreferencesClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPreferencesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_terms, "method 'onTermsClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onTermsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_about, "method 'onAboutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAboutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_privacy_policy, "method 'onPolicyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPolicyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.settings_leave_feedback, "method 'onLeaveFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLeaveFeedback();
      }
    });
  }

  /**
   * Clears the thirteen fields that bind stored, one per typed lookup above; the fragment relies
   * on these nulls, for example checking mProfileProgressBar before touching the views from async
   * callbacks.
   */
  @Override public void unbind(T target) {
    target.mCompanyName = null;
    target.mProfileName = null;
    target.mCompanyPhoto = null;
    target.mProfilePhoto = null;
    target.mProfilePosition = null;
    target.mScrollContainer = null;
    target.mProfileProgressBar = null;
    target.mPasswordContainer = null;
    target.textPhoneNumberView = null;
    target.textPhoneNumberConfirmedView = null;
    target.logOut = null;
    target.logOutProgress = null;
    target.appVersion = null;
  }
}
