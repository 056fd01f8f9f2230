/*
 * Wires the profile wizard's views to the fragment. The image and the bio input go into fields,
 * and taps on the image or the decor image open the photo chooser. Each edit of the input is
 * forwarded as it happens. The pixel size of the profile image dimension is also read here.
 */
package com.pribedor.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class ProfileWizardFragment$$ViewBinder<T extends ProfileWizardFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.profile_image, "field 'mImage' and method 'onChoosePhoto'");
        target.mImage = (ImageView) finder.castView(view, R.id.profile_image, "field 'mImage'");
        // The debouncing listener drops taps that follow too closely on one another, so one tap
        // does not call onChoosePhoto twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onChoosePhoto();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.short_bio_input, "field 'mInput' and method 'onBioChanged'");
        target.mInput = (EditText) finder.castView(view, R.id.short_bio_input, "field 'mInput'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onBioChanged(p0);
            }
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}
            @Override public void afterTextChanged(Editable p0) {}
        });
        // The decor image is bound only for its click, not into a field, and it calls the same
        // onChoosePhoto as the profile image.
        view = (View) finder.findRequiredView(source, R.id.decor_img, "method 'onChoosePhoto'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onChoosePhoto();
            }
        });
        // The dimension is resolved to pixels once at bind time. Being a primitive, it is not
        // cleared in unbind.
        target.imageSize = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.profile_wizard_image_size);
    }

    @Override public void unbind(T target) {
        target.mImage = null;
        target.mInput = null;
    }
}
