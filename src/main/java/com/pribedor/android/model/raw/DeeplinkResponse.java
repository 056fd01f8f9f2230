/*
 * Deeplink lookup result: a BaseResponse plus an obj giving the target's title, id and type.
 */
package com.pribedor.android.model.raw;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.api.response.BaseResponse;

/**
 * Model for deeplink APIs
 */
public class DeeplinkResponse extends BaseResponse {
    public Data obj;

    /**
     * Deeplink APIs response object
     */
    public class Data {
        public String title;
        /**
         * Filled from either the chatId or the unique_id JSON key, so one field serves both
         * payload shapes.
         */
        @SerializedName(value = "chatId", alternate = "unique_id")
        public String unique_id;
        public String type;
    }
}
