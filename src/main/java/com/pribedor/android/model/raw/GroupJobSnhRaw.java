/*
 * Serializable pairing of a title with a list of JobDataResponse items, both private.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupJobSnhRaw implements Serializable {
    private String title;
    private ArrayList<JobDataResponse> items;
}
