/*
 * Connects EditAccountActivity to its layout. Each view is looked up by id as required, so a
 * missing view fails at bind time, and is then cast into its field. The profile image and the
 * dashed placeholder image both get debounced click listeners that call showImageChooserDialog.
 * The image size dimension is read into imageSize. unbind clears only the three view fields;
 * imageSize and the listeners on the views are left as they are.
 */
package com.pribedor.android.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;
import com.pribedor.android.ui.view.NonScrollableRecyclerView;

public class EditAccountActivity$$ViewBinder<T extends EditAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_fields_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.edit_fields_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.edit_profile_image, "field 'mProfileImage' and method 'showImageChooserDialog'");
    target.mProfileImage = finder.castView(view, R.id.edit_profile_image, "field 'mProfileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImageChooserDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_scroll_container, "field 'mScrollContainer'");
    target.mScrollContainer = finder.castView(view, R.id.edit_scroll_container, "field 'mScrollContainer'");
    // The dashed image has no field; it is looked up only to attach the same click handler as the
    // profile image.
    view = finder.findRequiredView(source, R.id.edit_dashed_image, "method 'showImageChooserDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showImageChooserDialog();
      }
    });
    // Pixel size that setUserPhoto uses when it shows a picked avatar.
    target.imageSize = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.profile_wizard_image_size);
  }

  @Override
  public void unbind(T target) {
    target.mContainer = null;
    target.mProfileImage = null;
    target.mScrollContainer = null;
  }
}
