/*
 * Serializable phone record whose defaults are a country code of -1 and empty strings. It formats
 * as "+code number" and offers a static filter that keeps only digits and plus signs.
 */
package com.pribedor.android.model;

import java.io.Serializable;

public class UserPhoneInfo implements Serializable {

    public int phoneCountryCode = -1;
    public String countryIso = "";
    public String phone = "";
    public String country = "";

    public String getFormattedPhone() {
        // For example, code 44 and phone "20 7946" give "+44 20 7946"; with the code unset the
        // output starts "+-1".
        return String.format("+%d %s", phoneCountryCode, phone);
    }

    public static String getInternationalPhone(String phone) {
        StringBuilder builder = new StringBuilder();
        // Keeps characters in order, so "+1 (555) 010-9999" becomes "+15550109999".
        for (int i = 0; i < phone.length(); i++) {
            if (Character.isDigit(phone.charAt(i)) || phone.charAt(i) == "+".charAt(0)) {
                builder.append(phone.charAt(i));
            }
        }
        return builder.toString();
    }
}
