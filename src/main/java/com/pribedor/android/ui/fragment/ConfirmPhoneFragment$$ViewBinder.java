/*
 * Connects ConfirmPhoneFragment to its layout by looking up three required views by id, storing
 * them in the fragment's fields, and attaching click and text-change listeners that call back into
 * the fragment's handler methods. bind must run before the fragment touches those view fields.
 * unbind nulls them so the fragment keeps no view references after teardown.
 */
package com.pribedor.android.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class ConfirmPhoneFragment$$ViewBinder<T extends ConfirmPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and the method that depend on this id.
        view = finder.findRequiredView(source, R.id.button_send_confirm_code_phone, "field 'sendConfirmCodeView' and method 'onSendConfirmationCodePhone'");
        target.sendConfirmCodeView = (Button) finder.castView(view, R.id.button_send_confirm_code_phone, "field 'sendConfirmCodeView'");
        // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
        // handled, so a rapid double tap sends the code once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSendConfirmationCodePhone();
            }
        });
        view = finder.findRequiredView(source, R.id.edit_confirmation_code, "field 'editConfirmationCodeView' and method 'onConfirmationChanged'");
        target.editConfirmationCodeView = (EditText) finder.castView(view, R.id.edit_confirmation_code, "field 'editConfirmationCodeView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Only onTextChanged forwards to the fragment; the other two callbacks are empty,
                // so validation reruns on every edit.
                target.onConfirmationChanged(p0);
            }
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            @Override public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.text_formatted_phone, "field 'textFormattedPhoneView'");
        target.textFormattedPhoneView = (TextView) finder.castView(view, R.id.text_formatted_phone, "field 'textFormattedPhoneView'");
        // The resend button gets only a click listener and is not stored in a field.
        view = finder.findRequiredView(source, R.id.button_resend_validation_code, "method 'onResendValidationCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onResendValidationCode();
            }
        });
    }

    /**
     * Only the three stored view fields are cleared; the listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.sendConfirmCodeView = null;
        target.editConfirmationCodeView = null;
        target.textFormattedPhoneView = null;
    }
}
