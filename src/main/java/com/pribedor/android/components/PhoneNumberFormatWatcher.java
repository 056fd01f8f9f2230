package com.pribedor.android.components;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Formats a phone number field as the user types, in the style of the given country. The cursor
 * stays after the same digit.
 */
public abstract class PhoneNumberFormatWatcher implements TextWatcher {

    private final AsYouTypeFormatter mFormatter;
    private boolean mSelfChange;

    /**
     * @param countryAbbrev ISO code of the country whose format is used
     * @param countries     the known countries (the formatter needs only the ISO code)
     */
    public PhoneNumberFormatWatcher(String countryAbbrev, CountryFetcher.CountryList countries) {
        mFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryAbbrev.toUpperCase(Locale.US));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mSelfChange) {
            return;
        }
        // Feed every dialable character again; separators the user typed or deleted are redone.
        int cursor = Selection.getSelectionEnd(s);
        String formatted = "";
        mFormatter.clear();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                formatted = i < cursor ? mFormatter.inputDigitAndRememberPosition(c) : mFormatter.inputDigit(c);
            }
        }
        mSelfChange = true;
        s.replace(0, s.length(), formatted, 0, formatted.length());
        // An input filter may have changed the text; then the remembered position means nothing.
        if (formatted.equals(s.toString())) {
            Selection.setSelection(s, mFormatter.getRememberedPosition());
        }
        mSelfChange = false;
    }
}
