/*
 * Metadata block shared by jobs and SNH items, which use different JSON keys for the same lists.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JobSnhMetaDataRaw implements Serializable {
    /**
     * Both related_jobs and related_snh fill related. The other field works the same way with
     * other_jobs and other_snh.
     */
    @SerializedName(value = "related_jobs", alternate = "related_snh")
    public JobsRaw related;

    @SerializedName(value = "other_jobs", alternate = "other_snh")
    public JobsRaw other;

}
