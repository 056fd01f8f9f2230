/*
 * Binds a list of FeedEventItem to SimpleEventViewHolder cards; each card's click forwards its own
 * event to an optional listener.
 */
package com.pribedor.android.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pribedor.android.adapters.holders.SimpleEventViewHolder;
import com.pribedor.android.adapters.items.FeedEventItem;

import java.util.ArrayList;

/**
 * Compact event cards; a tapped card is reported to the EventClickListener.
 */
public class SimpleEventsAdapter extends RecyclerView.Adapter<SimpleEventViewHolder> {

    /**
     * Kept as passed; getItemCount reads its size, so it must be non-null.
     */
    private ArrayList<FeedEventItem> mEvents;
    private EventClickListener mEventClickListener;

    public SimpleEventsAdapter(ArrayList<FeedEventItem> events) {
        mEvents = events;
    }

    /**
     * Can be set or replaced at any time. Bound cards read the field when clicked, so the newest
     * listener receives later clicks.
     */
    public void setEventClickListener(EventClickListener eventClickListener) {
        mEventClickListener = eventClickListener;
    }

    @Override
    public SimpleEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimpleEventViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(SimpleEventViewHolder holder, int position) {
        final FeedEventItem event = mEvents.get(position);
        holder.bindView(event);
        holder.itemView.setOnClickListener(v -> {
            // Clicks made before a listener is set are ignored.
            if (mEventClickListener != null) mEventClickListener.onEventClicked(event);
        });
    }

    @Override
    public int getItemCount() {
        return mEvents.size();
    }

    public interface EventClickListener {
        void onEventClicked(FeedEventItem eventDetails);
    }
}
