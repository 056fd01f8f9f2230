/*
 * Binds JoinPasswordFragment's view fields to the views with matching ids in the inflated layout,
 * after the base join binder has bound its own, and nulls them again on unbind. Each lookup is
 * required, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field. Besides the fields, it routes the password input's text changes to the fragment's
 * passwordChanged handler.
 */
package com.pribedor.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;

public class JoinPasswordFragment$$ViewBinder<T extends JoinPasswordFragment> extends BaseJoinFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base class's fields are set before this class adds its own and attaches
    // the watcher below.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.join_profile_photo, "field 'profileImage'");
    // castView converts the found view to the field's declared type, so a layout view of the wrong
    // class fails here rather than at first use.
    target.profileImage = finder.castView(view, R.id.join_profile_photo, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.join_profile_greetings, "field 'greetingsText'");
    target.greetingsText = finder.castView(view, R.id.join_profile_greetings, "field 'greetingsText'");
    view = finder.findRequiredView(source, R.id.join_profile_email, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.join_profile_email, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.join_action_button, "field 'nextBtn'");
    // nextBtn, progress, next and container are plain View fields, so the found view is assigned
    // without a cast.
    target.nextBtn = view;
    view = finder.findRequiredView(source, R.id.join_ab_progress, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.join_ab_next, "field 'next'");
    target.next = view;
    view = finder.findRequiredView(source, R.id.join_password_container, "field 'container'");
    target.container = view;
    view = finder.findRequiredView(source, R.id.scroll_container, "field 'scrollContainer'");
    target.scrollContainer = finder.castView(view, R.id.scroll_container, "field 'scrollContainer'");
    view = finder.findRequiredView(source, R.id.password_visibility_img, "field 'passwordVisibilityBtn'");
    target.passwordVisibilityBtn = finder.castView(view, R.id.password_visibility_img, "field 'passwordVisibilityBtn'");
    // The password input, which the base class binds as mInput, gets a watcher that forwards each
    // change to passwordChanged. Only onTextChanged is used; the other two callbacks are empty.
    view = finder.findRequiredView(source, R.id.join_input_et, "method 'passwordChanged'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable s) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.passwordChanged(s);
      }
    });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then these; callbacks that arrive afterwards see null views,
    // which is why the fragment's sign-in callbacks check next, nextBtn or progress before
    // touching them. The text watcher added in bind stays attached to the input view.
    super.unbind(target);

    target.profileImage = null;
    target.greetingsText = null;
    target.emailText = null;
    target.nextBtn = null;
    target.progress = null;
    target.next = null;
    target.container = null;
    target.scrollContainer = null;
    target.passwordVisibilityBtn = null;
  }
}
