/*
 * Display title and code pair; FirmDataResponse uses it for a firm's country.
 */
package com.pribedor.android.model.raw;

public class PairRaw {
    public String display_title;
    public String code;
}
