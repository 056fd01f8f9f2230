/*
 * Agenda payload that adds a hash to BaseResponse and holds a nested tree. An Agenda holds Days,
 * each Day holds Sessions, each Session holds Streams, and each Stream's items are Events. Each
 * Event lists its people as ConferenceAttendeeRaw records.
 */
package com.pribedor.android.model.raw;

import com.pribedor.android.api.response.BaseResponse;

import java.util.ArrayList;

/**
 * Model for Alpha Conference Agenda API
 */
public class AlphaConferenceAgendaResponse extends BaseResponse{
    public String hash;
    public Agenda agenda;

    public class Agenda {
        public String title;
        public String image;
        public ArrayList<Day> days;
    }

    public class Day {
        public String day_title;
        public String date;
        public ArrayList<Session> sessions;
    }

    public class Session {
        public String session_title;
        public ArrayList<Stream> streams;
    }

    public class Stream {
        public String stream_title;
        public String stream_text;
        public ArrayList<Event> items;
    }

    public class Event {
        public String time;
        public String title;
        public ArrayList<ConferenceAttendeeRaw> peoples;
        /**
         * Initialised to an empty string, unlike the other Event fields, which start null.
         */
        public String additionalInfo = "";
    }
}
