/*
 * Lazily created singleton that holds a single AlphaConferenceAgendaResponse under the fixed key
 * agenda_id. The get and put that take no id read and write that one entry.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.AlphaConferenceAgendaResponse;

public class AlphaConferenceAgendaCache extends AbsCache<AlphaConferenceAgendaResponse> {

    private final String id = "agenda_id";
    private static AlphaConferenceAgendaCache sInstance = null;

    private AlphaConferenceAgendaCache(){}

    @Override
    protected Class getWrapper() {
        return AlphaConferenceAgendaResponse.class;
    }

    public static AlphaConferenceAgendaCache getInstance(){
        if(sInstance == null){
            sInstance = new AlphaConferenceAgendaCache();
        }
        return sInstance;
    }

    public AlphaConferenceAgendaResponse get(){
        return get(id);
    }

    public void put(AlphaConferenceAgendaResponse agenda){
        put(id, agenda);
    }
}
