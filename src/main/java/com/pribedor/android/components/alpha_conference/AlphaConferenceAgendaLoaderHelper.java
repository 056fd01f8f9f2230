/*
 * Supplies the agenda side of the conference loader: the base class decides when to read the
 * cache, check for updates or fetch, and these overrides hand agenda data to the callback,
 * flagging each result true when it came from the cache and false when it came from the server.
 */
package com.pribedor.android.components.alpha_conference;

import android.support.v4.util.Pair;

import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.callback.Callback;

public class AlphaConferenceAgendaLoaderHelper extends AlphaConferenceDataLoaderHelper<AlphaConferenceAgendaModel> {

    public AlphaConferenceAgendaLoaderHelper(Callback<Pair<AlphaConferenceAgendaModel, Boolean>> callback) {
        super(callback);
    }

    /**
     * Takes only the agenda from the two cached models; the callback fires even with null, and
     * returning false then makes the base class fetch from the server.
     */
    @Override
    protected boolean loadCache(AlphaConferenceAgendaModel agendaModel, AlphaConferenceAttendeesModel attendeesModel) {
        data = agendaModel;
        callback.success(new Pair<>(agendaModel, true));
        return agendaModel != null;
    }

    @Override
    protected String getType() {
        return "agenda_hash";
    }

    @Override
    protected void loadData() {
        DataSource.getAlphaConferenceAgenda(new BaseCallback<AlphaConferenceAgendaModel>() {
            @Override
            public void onSuccess(AlphaConferenceAgendaModel agendaModel) {
                // The callback runs before data is assigned, so getData() inside it still returns
                // the previous model.
                callback.success(new Pair<>(agendaModel, false));
                data = agendaModel;
            }

            @Override
            public void onError(String msg, boolean isAccessExceptionError) {
                // A failed fetch is reported through success with a null model, so receivers must
                // read null as no data.
                callback.success(new Pair<>(null, false));
            }
        });
    }
}
