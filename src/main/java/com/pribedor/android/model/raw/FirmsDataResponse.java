/*
 * Firm id and name held in package-private fields and exposed through read-only getters.
 */
package com.pribedor.android.model.raw;

public class FirmsDataResponse {

    int firm_id;
    String firm_name;

    public int getFirmId() {
        return firm_id;
    }

    public String getFirmName() {
        return firm_name;
    }
}
