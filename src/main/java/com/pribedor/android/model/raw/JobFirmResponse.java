/*
 * Firm summary attached to a job; SNHDataResponse also uses it for its plan.
 */
package com.pribedor.android.model.raw;

public class JobFirmResponse {
    public String name;
    public String about;
    public String thumbUrl;
    public String avatar;
    public String slug;
    public String unique_id;
}
