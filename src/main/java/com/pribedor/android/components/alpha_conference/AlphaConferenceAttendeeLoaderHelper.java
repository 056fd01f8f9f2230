/*
 * Supplies the attendee side of the conference loader: the base class decides when to read the
 * cache, check for updates or fetch, and these overrides deliver the attendee list to the
 * callback, paired with true for a cached result and false for a fresh server result.
 */
package com.pribedor.android.components.alpha_conference;

import android.support.v4.util.Pair;

import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;

public class AlphaConferenceAttendeeLoaderHelper extends AlphaConferenceDataLoaderHelper<AlphaConferenceAttendeesModel> {


    public AlphaConferenceAttendeeLoaderHelper(Callback<Pair<AlphaConferenceAttendeesModel, Boolean>> callback) {
        super(callback);
    }

    /**
     * Ignores the agenda argument; a null attendee cache is still passed to the callback before
     * false is returned, which triggers a server load.
     */
    @Override
    protected boolean loadCache(AlphaConferenceAgendaModel agendaModel, AlphaConferenceAttendeesModel attendeesModel) {
        data = attendeesModel;
        callback.success(new Pair<>(attendeesModel, true));
        return attendeesModel != null;
    }

    @Override
    protected String getType() {
        return "attendee_hash";
    }

    @Override
    protected void loadData() {
        DataSource.getAlphaConferenceAttendees(new BaseCallback<AlphaConferenceAttendeesModel>() {
            @Override
            public void onSuccess(AlphaConferenceAttendeesModel attendeesModel) {
                // data is set after the callback, so a receiver calling getData() during it sees
                // the older list.
                callback.success(new Pair<>(attendeesModel, false));
                data = attendeesModel;
            }

            @Override
            public void onError(String msg, boolean isAccessExceptionError) {
                // Errors surface as a success carrying null and false, never as a separate failure
                // call.
                callback.success(new Pair<>(null, false));
            }
        });
    }
}
