/*
 * Titled, linked list of feed JobDataResponse items, used for related, other and posted jobs.
 */
package com.pribedor.android.model.raw;

import java.util.ArrayList;

public class JobsRaw {
    public String title;
    public String link;
    public ArrayList<com.pribedor.android.model.raw.feed.JobDataResponse> items;

}
