package com.pribedor.android.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.pribedor.android.utils.TextUtils;

import java.util.Locale;

/**
 * This class is intended to connect an EditText to PhoneNumberFormatWatcher.
 * It parses and formats the entered number for the selected country iso.
 */

public class PhoneNumberFormatter {
    /**
     * Captured once per instance from the locale at construction, so a later locale change is not
     * reflected here, unlike setCountryIso, which reads the locale again.
     */
    private final String DEFAULT_COUNTRY = Locale.getDefault().getCountry();

    private Context context;
    private EditText mPhoneEdit;
    private PhoneNumberUtil mPhoneUtil;
    private CountryFetcher.CountryList mCountries;
    private String mCountryIso;
    private CountryFetcher countryFether;
    private PhoneNumberWatcher mPhoneNumberWatcher;
    private ValidationListener validationListener;

    public PhoneNumberFormatter(Context context, EditText edit) {
        mPhoneUtil = PhoneNumberUtil.getInstance();
        this.context = context;
        this.mPhoneEdit = edit;
        init();
    }

    private void init() {
        countryFether = new CountryFetcher();
        mCountries = countryFether.getCountries(context);
        // The first watcher formats for the device country; setCountryIso swaps it out when
        // another country is chosen.
        mPhoneNumberWatcher = new PhoneNumberWatcher(DEFAULT_COUNTRY, mCountries);
        mPhoneEdit.addTextChangedListener(mPhoneNumberWatcher);

    }

    /**
     * Based on the location of the network or phone the default number format
     * will be set. If the information cannot be found the Device default country
     * is used.
     */
    public void setDefault() {
        try {
            // getLine1Number can throw SecurityException without phone-state permission, which
            // routes to the device-country default.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String phone = tm.getLine1Number();
            // A known line number is parsed and shown; otherwise only the country is chosen and
            // the field stays empty.
            if (phone != null && !phone.isEmpty()) {
                setNumber(phone);
            } else {
                String networkCountry = tm.getNetworkCountryIso();
                setEmptyDefault(networkCountry);
            }
        } catch (SecurityException e) {
            setEmptyDefault();
        }
    }

    /**
     * This method sets the default country iso.
     * It uses the network country or the Device default Country.
     */
    public void setEmptyDefault(String networkCountry) {
        String countrySearch = networkCountry;
        // An empty network ISO (for example with no SIM or no network) falls back to the locale
        // country.
        if(countrySearch == null || countrySearch.isEmpty()) {
            countrySearch = DEFAULT_COUNTRY;
        }
        // The ISO stored is whatever the list returns at this index, so the field depends on how
        // indexOfIso handles an unknown country.
        int defaultIdx = mCountries.indexOfIso(countrySearch);
        mCountryIso = mCountries.get(defaultIdx).getIso();
    }

    private void setEmptyDefault() {
        setEmptyDefault(null);
    }

    /**
     * The example mobile number for the current region, in national format, serves as the input
     * hint; nothing is set when the library has no example.
     */
    private void setHint() {
        if (mPhoneEdit != null && getIso() != null) {
            final Phonenumber.PhoneNumber ex = mPhoneUtil.getExampleNumberForType(
                    mCountryIso, PhoneNumberUtil.PhoneNumberType.MOBILE);
            if (ex != null)
                mPhoneEdit.setHint(mPhoneUtil.format(ex,
                        PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        }
    }

    /**
     * Use the setter to set a different Country. It sets the formatting
     * for the edit based on the iso.
     * @param iso A Country iso code.
     */
    public void setCountryIso(String iso) {
        // An empty or null iso falls back to the current locale country, read at call time.
        mCountryIso = TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso;
        // Hacking the formatting - Delete the old listener and create a new one.
        mPhoneEdit.removeTextChangedListener(mPhoneNumberWatcher);
        mPhoneNumberWatcher = new PhoneNumberWatcher(mCountryIso, mCountries);
        mPhoneEdit.addTextChangedListener(mPhoneNumberWatcher);
    }

    /**
     * Returns the current phone code.
     * @return phone code.
     */
    public int getPhoneCode() {
        // Throws NullPointerException if called before any country ISO has been set.
        return mCountries.phoneCode(mCountryIso);
    }

    public void setValidationListener(ValidationListener listener) {
        this.validationListener = listener;
    }

    /**
     * This method set the number in the format field
     * @param number
     */
    public void setNumber(String number) {
        try {
            // The current ISO is used only for numbers without a leading "+"; an international
            // number carries its own country code.
            Phonenumber.PhoneNumber pref = mPhoneUtil.parse(number, mCountryIso);
            String iso = mPhoneUtil.getRegionCodeForNumber(pref);
            mCountries.indexOfIso(iso);
            setCountryIso(iso);

            // Text is shown in national format, so a "+44 20..." number appears without its
            // country prefix.
            mPhoneEdit.setText(mPhoneUtil.format(pref,
                    PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        } catch (NumberParseException e) {
            // an unparsable number leaves the field unchanged
        }
    }

    /**
     * This method returns the number
     * in the format +countryCode+subscriberNumber.
     * Use parse method with iso to get access to countryCode and/or subscriberNumber.
     * @return formatted number for the country
     */
    public String getNumber() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        // E.164 gives "+" then country code then subscriber digits, e.g. "+442012345678"; null
        // when the field text does not parse.
        return number == null ? null : mPhoneUtil.format(number,
                PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * Returns the Phone number text
     */
    public String getText() {
        return getNumber();
    }

    /**
     * Parse the number
     * @return phone number or null if error exist
     */
    public Phonenumber.PhoneNumber getPhoneNumber() {
        Phonenumber.PhoneNumber number = null;
        try {
            // Parsing uses the current ISO as the default region; a null ISO only parses input
            // that starts with "+".
            number = mPhoneUtil.parse(mPhoneEdit.getText().toString(), mCountryIso);
        } catch (NumberParseException e) {
            // unparsable input yields null
        }
        return number;
    }

    /**
     * Returns the formatter iso code.
     * @return Country ISO code
     */
    public String getIso() {
        return mCountryIso;
    }

    /**
     * Checks if the phone number entered is valid
     * @return true when the current number is valid for the chosen Iso.
     */
    public boolean isValid() {
        Phonenumber.PhoneNumber number = getPhoneNumber();
        // Parsing succeeds for many strings that are not real numbers, so validity is checked
        // separately by the library.
        return number != null && mPhoneUtil.isValidNumber(number);
    }

    /**
     * Listener to expose the changes in validation
     */
    public interface ValidationListener {
        void onStateChange(final boolean valid);
    }


    class PhoneNumberWatcher extends PhoneNumberFormatWatcher {
        private boolean lastValidity;

        @TargetApi(21)
        public PhoneNumberWatcher(String countryAbbrev,
                                  CountryFetcher.CountryList countryCodes) {
            super(countryAbbrev, countryCodes);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            try {
                mPhoneUtil.parse(s.toString(), mCountryIso);
                if (mCountryIso != null) {
                    mCountries.indexOfIso(mCountryIso);
                }
            }
            catch (NumberParseException e) {
                // unparsable input is reported through the validity check below
            }

            // The listener is told only when validity flips, not on every keystroke.
            final boolean currentState = isValid();
            if (currentState != lastValidity && validationListener != null) {
                validationListener.onStateChange(currentState);
            }
            // Validity is computed again instead of reusing currentState, so the text is parsed
            // twice per change.
            lastValidity = isValid();
        }
    }
}
