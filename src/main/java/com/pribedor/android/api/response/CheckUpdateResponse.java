/*
 * Response with one flag telling whether updates are available; it defaults to false.
 */
package com.pribedor.android.api.response;

public class CheckUpdateResponse extends BaseResponse {

    public boolean updates_available;

}
