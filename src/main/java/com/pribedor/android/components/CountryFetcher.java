package com.pribedor.android.components;

import android.content.Context;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.pribedor.android.model.Country;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Builds the list of countries the phone number library knows, with their dialling codes and
 * names in the app's language.
 */
public class CountryFetcher {

    public CountryList getCountries(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        CountryList countries = new CountryList();
        for (String iso : phoneUtil.getSupportedRegions()) {
            countries.add(new Country(new Locale("", iso).getDisplayCountry(locale), iso,
                    phoneUtil.getCountryCodeForRegion(iso)));
        }
        Collator collator = Collator.getInstance(locale);
        Collections.sort(countries, (a, b) -> collator.compare(a.getName(), b.getName()));
        return countries;
    }

    public static class CountryList extends ArrayList<Country> {

        /**
         * Index of the country with this ISO code, in any case, or -1.
         */
        public int indexOfIso(String iso) {
            for (int i = 0; i < size(); i++) {
                if (get(i).getIso().equalsIgnoreCase(iso)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * The dialling code of the country, or 0 for an unknown ISO code.
         */
        public int phoneCode(String iso) {
            int index = indexOfIso(iso);
            return index < 0 ? 0 : get(index).getDialCode();
        }
    }
}
