/*
 * Response carrying job titles as a plain list of strings, null until set.
 */
package com.pribedor.android.api.response;

import java.util.ArrayList;

public class JobTitlesResponse extends BaseResponse {
    public ArrayList<String> job_titles;
}
