/*
 * Collects a country and a phone number, keeps both in userPhoneInfo, and enables the send button
 * only while the country text is non-empty and the formatter accepts the number. newInstance seeds
 * the ISO code. onViewCreated derives the country name, builds the formatter and fills the views.
 * Each country edit re-derives the ISO and the dialing code, and every edit ends in onDataChanged,
 * which refreshes the code label and the button state. Sending goes through the parent's
 * sendPhoneValidateCode, and onResume moves to the confirm view once phoneSent is set.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pribedor.android.R;
import com.pribedor.android.components.PhoneNumberFormatter;
import com.pribedor.android.model.UserPhoneInfo;
import com.pribedor.android.ui.activity.AttachPhoneActivity;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.Locale;

public class AttachPhoneFragment extends ManagePhoneFragment {

	public static final String TAG = "attach_phone_fragment";

	@Bind(R.id.text_country_code)
	TextView countryCodeView;
	@Bind(R.id.edit_country)
	EditText editCountryView;
	@Bind(R.id.edit_phone)
	EditText editPhoneView;
	@Bind(R.id.button_send_sms_confirmation)
	Button sendSmsConfirmationView;

	/**
	 * The object is created with the field so that newInstance can set countryIso before any view
	 * exists.
	 */
	UserPhoneInfo userPhoneInfo = new UserPhoneInfo();

	PhoneNumberFormatter formatter;

	public static AttachPhoneFragment newInstance(String countryIso) {
		AttachPhoneFragment fragment = new AttachPhoneFragment();
		fragment.userPhoneInfo.countryIso = countryIso;
		return fragment;
	}

	@Override
	protected void init() {
		mFragmentModel.layout = R.layout.f_attach_phone;
		mFragmentModel.mAkatsuki = true;
		mFragmentModel.retainInstance = true;

	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		userPhoneInfo.country = TextUtils.countCountryByIso(userPhoneInfo.countryIso);
		// The formatter has to exist before the setText calls below, because they fire
		// onPhoneChanged and onCountryChanged, which both reach the formatter.
		formatter = new PhoneNumberFormatter(view.getContext().getApplicationContext(), editPhoneView);
		formatter.setCountryIso(userPhoneInfo.countryIso);

		editPhoneView.setText(userPhoneInfo.phone);
		countryCodeView.setText(TextUtils.formatCountryCode(userPhoneInfo.phoneCountryCode));
		// If no country name is found for the ISO code, the device locale's country name is shown
		// instead; that text then passes through onCountryChanged, which replaces countryIso with
		// the ISO looked up from the name.
		editCountryView.setText(TextUtils.isEmpty(userPhoneInfo.country) ? Locale.getDefault().getDisplayCountry()
				: userPhoneInfo.country);
		editPhoneView.requestFocus();
		// Done on the keyboard submits only when the data is valid; otherwise it returns false, so
		// the default editor action still runs.
		editPhoneView.setOnEditorActionListener((v, actionId, event) -> {
			boolean handled = false;
			if (actionId == EditorInfo.IME_ACTION_DONE && checkDataValid()) {
				onSendSmsValidateClicked();
				handled = true;
			}
			return handled;
		});
		onDataChanged();
	}

	@OnTextChanged(R.id.edit_country)
	void onCountryChanged(CharSequence text) {
		userPhoneInfo.country = text.toString();
		// The ISO code is derived again from the country text on every keystroke, and the dialing
		// code is read from the formatter only after it has been given that ISO.
		userPhoneInfo.countryIso = TextUtils.getISOByCountry(userPhoneInfo.country);
		formatter.setCountryIso(userPhoneInfo.countryIso);
		userPhoneInfo.phoneCountryCode = formatter.getPhoneCode();
		editPhoneView.requestFocus();
		// Moves the caret to the end of the existing number, so typing continues after it.
		editPhoneView.setSelection(editPhoneView.getText().toString().length());
		onDataChanged();
	}

	@OnTextChanged(R.id.edit_phone)
	void onPhoneChanged(CharSequence text) {
		userPhoneInfo.phone = text.toString();
		onDataChanged();
	}

	@OnClick(R.id.edit_country)
	void onCountryClicked() {
		DialogHelper.showCountryChooser((BaseActivity) getActivity(), aq(), R.id.edit_country, new DialogHelper
				.Callback() {

			@Override
			public void onSelect(String country) {
				editCountryView.setText(country);
			}
		});
	}

	@OnClick(R.id.button_send_sms_confirmation)
	void onSendSmsValidateClicked() {
		getBaseActivity().requestHolder.wrap(() -> sendPhoneValidationCode());
		sendPhoneValidationCode();
	}

	final void sendPhoneValidationCode() {
		sendPhoneValidateCode(userPhoneInfo.getFormattedPhone());
	}

	private boolean checkDataValid() {
		// A non-empty country is not enough: the formatter must also judge the current phone text
		// valid.
		return !TextUtils.isEmpty(userPhoneInfo.country) && formatter.isValid();
	}

	@Override
	public void onResume() {
		super.onResume();
		showConfirmIfPhoneSent();
	}

	private void showConfirmIfPhoneSent() {
		// phoneSent comes from the parent; the null check skips this while detached, and on return
		// to a screen where a code was already sent it shows the confirm view.
		if (phoneSent && getBaseActivity() != null) {
			((AttachPhoneActivity) getActivity()).showConfirmPhoneView(userPhoneInfo.getFormattedPhone());
		}
	}

	private void onDataChanged() {
		countryCodeView.setText(TextUtils.formatCountryCode(userPhoneInfo.phoneCountryCode));
		boolean valid = checkDataValid();
		sendSmsConfirmationView.setEnabled(valid);
		// A disabled button is drawn at 60% opacity as a visual cue.
		sendSmsConfirmationView.setAlpha(valid ? 1f : 0.6f);
	}

}
