/*
 * Lazily created singleton that holds a single AlphaConferenceAttendeeResponse under the fixed key
 * attendees_id. The get and put that take no id read and write only that entry.
 */
package com.pribedor.android.data.cache;

import com.pribedor.android.model.raw.AlphaConferenceAttendeeResponse;

public class AlphaConferenceAttendeesCache extends AbsCache<AlphaConferenceAttendeeResponse> {

    private final String id = "attendees_id";
    private static AlphaConferenceAttendeesCache sInstance = null;

    private AlphaConferenceAttendeesCache(){}

    @Override
    protected Class getWrapper() {
        return AlphaConferenceAttendeeResponse.class;
    }

    public static AlphaConferenceAttendeesCache getInstance(){
        if(sInstance == null){
            sInstance = new AlphaConferenceAttendeesCache();
        }
        return sInstance;
    }

    public AlphaConferenceAttendeeResponse get(){
        return get(id);
    }

    public void put(AlphaConferenceAttendeeResponse attendees){
        put(id, attendees);
    }
}
