/*
 * Two separate flags saying whether attendee data and agenda data have updates.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.api.response.BaseResponse;

public class AlphaConferenceUpdateAvailableResponse extends BaseResponse {
    public boolean attendeeUpdateAvailable;
    public boolean agendaUpdateAvailable;
}
