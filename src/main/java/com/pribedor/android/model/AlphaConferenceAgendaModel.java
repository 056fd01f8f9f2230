/*
 * Converts a raw conference agenda response into a tree of inner model objects: days hold
 * sessions, sessions hold streams, and streams hold events with their attendee items. The outer
 * constructor maps each raw day to a Day, and each level's constructor maps its own raw children
 * the same way, so one constructor call builds the whole tree. Below the top level, a null raw
 * list becomes an empty list rather than null. All nested types are inner classes, so each
 * instance is tied to the outer model whose constructor built it.
 */
package com.pribedor.android.model;

import com.annimon.stream.Collectors;
import com.pribedor.android.adapters.items.ConferenceAttendeeItem;
import com.pribedor.android.model.raw.AlphaConferenceAgendaResponse;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AlphaConferenceAgendaModel {

    private String title;
    private String pictureUrl;
    private String hash;
    private ArrayList<Day> days;
    private ArrayList<String> speakers;

    public AlphaConferenceAgendaModel(AlphaConferenceAgendaResponse response) {
        this.title = response.agenda.title;
        this.pictureUrl = response.agenda.image;
        this.days = com.annimon.stream.Stream.of(response.agenda.days)
                .map(Day::new)
                .collect(Collectors.toCollection(() -> new ArrayList<>()));
        this.hash = response.hash;
    }

    /**
     * Leaves every field null, so getDays and getHash return null on an instance built this way.
     */
    public AlphaConferenceAgendaModel() {
    }

    public ArrayList<Day> getDays() {
        return days;
    }

    public String getHash() {
        return hash;
    }


    public class Day {
        private String date;
        private String title;
        private List<Session> sessions;

        public Day(AlphaConferenceAgendaResponse.Day day) {
            this.date = TextUtils.formatDateForAgendaDay(day.date);
            this.title = day.day_title;
            if (day.sessions != null) {
                this.sessions = com.annimon.stream.Stream.of(day.sessions)
                        .map(Session::new)
                        .collect(Collectors.toCollection(() -> new ArrayList<>()));
            } else {
                this.sessions = new ArrayList<>();
            }
        }

        /**
         * Since the constructor never leaves sessions null, this comes down to whether the raw day
         * had at least one session.
         */
        public boolean hasSessions() {
            return sessions != null && sessions.size() > 0;
        }

        public List<Session> getSessions() {
            return sessions;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }
    }

    public class Event {
        private String time;
        private String title;
        private String additionalInfo = "";
        private ArrayList<ConferenceAttendeeItem> people;

        public Event(AlphaConferenceAgendaResponse.Event event) {
            // A missing time becomes a string of five spaces rather than null.
            this.time = event.time != null ? event.time : "     ";
            this.title = event.title;
            // Overwrites the empty-string default, so this holds whatever the raw event carries,
            // null included.
            this.additionalInfo = event.additionalInfo;
            if (event.peoples != null) {
                this.people = com.annimon.stream.Stream.of(event.peoples)
                        .map(ConferenceAttendeeItem::new)
                        .collect(Collectors.toCollection(() -> new ArrayList<>()));
            } else {
                this.people = new ArrayList<>();
            }
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getAdditionalInfo() {
            return additionalInfo;
        }

        public List<ConferenceAttendeeItem> getPeople() {
            return people;
        }
    }

    public class Session {
        private String title;
        private ArrayList<Stream> streams;

        public Session(AlphaConferenceAgendaResponse.Session session) {
            this.title = session.session_title;
            if (title != null) {
                int indexOfBreak = title.indexOf(":");
                // Breaks the title after its first colon and keeps the colon on the first line: in
                // "Day 1: Keynote" the colon is at index 5, so a newline goes in at index 6,
                // giving "Day 1:" and " Keynote" on two lines. A colon at index 0, or no colon at
                // all (-1), leaves the title unchanged.
                if (indexOfBreak > 0) {
                    title = new StringBuilder(title).insert(indexOfBreak + 1, "\n").toString();
                }
            }
            if (session.streams != null) {
                streams = com.annimon.stream.Stream.of(session.streams)
                        .map(Stream::new)
                        .collect(Collectors.toCollection(() -> new ArrayList<>()));
            } else {
                streams = new ArrayList<>();
            }
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<Stream> getStreams() {
            return streams;
        }

        public boolean hasStreams() {
            return streams != null && streams.size() > 0;
        }
    }

    /**
     * Shares its name with the library's stream type, which is why the conversions in this file
     * name that type by its full package.
     */
    public class Stream {
        private String title;
        private String description;
        private ArrayList<Event> events;

        public Stream(AlphaConferenceAgendaResponse.Stream stream) {
            this.title = stream.stream_title;
            this.description = stream.stream_text;
            if (stream.items != null) {
                events = com.annimon.stream.Stream.of(stream.items)
                        .map(Event::new)
                        .collect(Collectors.toCollection(() -> new ArrayList<>()));
            } else {
                events = new ArrayList<>();
            }
        }

        /**
         * Stores the given list as is, so events may be null here; hasEvents checks for that
         * before reading the size.
         */
        public Stream(String title, String description, ArrayList<Event> events) {
            this.title = title;
            this.description = description;
            this.events = events;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public boolean hasEvents() {
            return events != null && events.size() > 0;
        }

        public ArrayList<Event> getEvents() {
            return events;
        }
    }
}
