/*
 * Holds a country's name, ISO code and numeric dial code. The constructor sets all three, and
 * getters only read them, since nothing changes them afterwards.
 */
package com.pribedor.android.model;

@SuppressWarnings({
        "WeakerAccess",
        "unused"
})
public class Country {
    private  String name;
    private String iso;
    private int dialCode;

    public Country(String name, String iso, int dialCode) {
        this.name = name;
        this.iso = iso;
        this.dialCode = dialCode;
    }

    public String getIso() {
        return iso;
    }

    public int getDialCode() {
        return dialCode;
    }

    public String getName() {
        return name;
    }

   }
