/*
 * Connects the attach-phone fragment's four views to its fields and forwards user input to its
 * handler methods. Clicks on the country field call onCountryClicked, and edits to it call
 * onCountryChanged. Edits to the phone field call onPhoneChanged, and clicks on the send button
 * call onSendSmsValidateClicked. The country code label is only assigned to a field. bind must run
 * after the layout is inflated, and unbind clears the fields once the views are gone.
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

public class AttachPhoneFragment$$ViewBinder<T extends com.pribedor.android.ui.fragment.AttachPhoneFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the bindings in that error.
        view = finder.findRequiredView(source, R.id.edit_country, "field 'editCountryView', method 'onCountryClicked', and method 'onCountryChanged'");
        target.editCountryView = finder.castView(view, R.id.edit_country, "field 'editCountryView'");
        // The debouncing listener drops a click that comes right after another one, so a quick
        // double tap opens the chooser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onCountryClicked();
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(
                    CharSequence p0,
                    int p1,
                    int p2,
                    int p3
            ){
                // This fires on every change, including setText calls made by the fragment itself,
                // such as the chooser result and the initial fill in onViewCreated.
                target.onCountryChanged(p0);
            }

            // Only onTextChanged is bound, so the before and after callbacks do nothing.
            @Override
            public void beforeTextChanged(
                    CharSequence p0,
                    int p1,
                    int p2,
                    int p3
            ) {
            }

            @Override
            public void afterTextChanged(
                    Editable p0
            ) {
            }
        });
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhoneView' and method 'onPhoneChanged'");
        target.editPhoneView = finder.castView(view, R.id.edit_phone, "field 'editPhoneView'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(
                    CharSequence p0,
                    int p1,
                    int p2,
                    int p3
            ){
                target.onPhoneChanged(p0);
            }

            @Override
            public void beforeTextChanged(
                    CharSequence p0,
                    int p1,
                    int p2,
                    int p3
            ) {
            }

            @Override
            public void afterTextChanged(
                    Editable p0
            ) {
            }
        });
        // The country code label gets no listener; the fragment only writes its text.
        view = finder.findRequiredView(source, R.id.text_country_code, "field 'countryCodeView'");
        target.countryCodeView = finder.castView(view, R.id.text_country_code, "field 'countryCodeView'");
        view = finder.findRequiredView(source, R.id.button_send_sms_confirmation, "field 'sendSmsConfirmationView' and method 'onSendSmsValidateClicked'");
        target.sendSmsConfirmationView = finder.castView(view, R.id.button_send_sms_confirmation, "field 'sendSmsConfirmationView'");
        // The send button is debounced too, so a double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onSendSmsValidateClicked();
            }
        });
    }

    /**
     * Only the field references are cleared, so the fragment holds no destroyed views; listeners
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.editCountryView = null;
        target.editPhoneView = null;
        target.countryCodeView = null;
        target.sendSmsConfirmationView = null;
    }
}
