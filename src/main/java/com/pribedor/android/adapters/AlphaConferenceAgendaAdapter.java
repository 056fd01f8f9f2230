/*
 * Builds a sectioned, sticky-header agenda list for a RecyclerView from an agenda model. setAgenda
 * flattens the model into an ordered list of sections: an agenda title, then for each day a day
 * header followed by one section per session, then a spacer footer. The SectioningAdapter
 * callbacks read counts, header types and bindings from that list by index. Only session sections
 * produce item rows, one per event of their selected stream. Tapping a stream tab in a session
 * header changes that selection and refreshes the section's rows, and each event row nests its own
 * AttendeesAdapter whose taps go to the OnItemClickListener given to the constructor.
 */
package com.pribedor.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.decorators.AgendaSpeakersItemDecorator;
import com.pribedor.android.adapters.items.ConferenceAttendeeItem;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AlphaConferenceAgendaAdapter extends SectioningAdapter  {

    /**
     * Header codes returned by getSectionHeaderUserType and turned back into holders by
     * onCreateHeaderViewHolder; they only need to be distinct among themselves.
     */
    private static final int VIEW_TYPE_HEADER_AGENDA = 0;
    private static final int VIEW_TYPE_HEADER_DAY = 1;
    private static final int VIEW_TYPE_HEADER_SESSION = 2;
    private static final int VIEW_TYPE_HEADER_SESSION_FOOTER = 3;
    private static final int VIEW_TYPE_EMPTY_HEADER = 4;
    /**
     * Item codes are compared only inside onCreateItemViewHolder, so they reuse the numbers of the
     * header codes.
     */
    private static final int VIEW_TYPE_ITEM_EVENT = 0;
    private static final int VIEW_TYPE_ITEM_EMPTY = 1;

    /**
     * Flattened agenda in display order; each position is the section index that the library
     * passes back to the callbacks below. setAgenda rebuilds it wholesale.
     */
    private ArrayList<Section> sections = new ArrayList<>();
    private AlphaConferenceAgendaModel agendaModel;
    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * Kind of a section; it decides the header layout and whether the section's rows are bound as
     * events.
     */
    public enum Type {
        AGENDA, DAY, SESSION, EMPTY_SESSION, FOOTER
    }


    public AlphaConferenceAgendaAdapter(Context context, OnItemClickListener listener) {
        itemClickListener = listener;
        // context must be assigned before addAgendaHeader, which reads the title string from it;
        // until setAgenda runs, the list holds only this one header section with no rows.
        this.context = context;
        addAgendaHeader();
    }

    /**
     * Replaces the whole agenda. Clearing first also drops the header added by the constructor, so
     * buildHeadersAndItems can add its own without a duplicate; the model must not be null because
     * its days are read right away.
     */
    public void setAgenda(AlphaConferenceAgendaModel agendaModel) {
        this.agendaModel = agendaModel;
        sections.clear();
        buildHeadersAndItems();
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Example: one day with two sessions, one titled and one untitled, yields five sections in
     * order: AGENDA, DAY, SESSION, EMPTY_SESSION, FOOTER.
     */
    private void buildHeadersAndItems() {
        addAgendaHeader();
        for (AlphaConferenceAgendaModel.Day day : agendaModel.getDays()) {
            Section daySection = new Section();
            daySection.title = day.getDate();
            daySection.subtitle = day.getTitle();
            daySection.type = Type.DAY;
            sections.add(daySection);
            if (day.hasSessions()) {
                for (AlphaConferenceAgendaModel.Session session : day.getSessions()) {
                    SectionWithOption section = new SectionWithOption();
                    // Without streams selectedItemPosition stays -1, which makes getEventsCount
                    // report no rows for this section.
                    if (session.hasStreams()) {
                        section.streams = session.getStreams();
                        section.selectedItemPosition = 0;
                    }
                    // An empty title marks a session with no header text; the section still keeps
                    // its streams and can still show event rows.
                    if (TextUtils.isEmpty(session.getTitle())) {
                            section.type = Type.EMPTY_SESSION;
                    } else {
                        section.type = Type.SESSION;
                        section.title = session.getTitle();
                    }
                    sections.add(section);
                }
            }
        }
        addAgendaFooter();
    }

    /**
     * Trailing section with a header only; its holder adds blank space at the bottom of the list.
     */
    private void addAgendaFooter() {
        Section agendaHeader = new Section();
        agendaHeader.type = Type.FOOTER;
        sections.add(agendaHeader);
    }

    private void addAgendaHeader() {
        Section agendaHeader = new Section();
        agendaHeader.title = context.getString(R.string.agenda);
        agendaHeader.type = Type.AGENDA;
        sections.add(agendaHeader);
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    /**
     * Only SectionWithOption overrides the count, so agenda, day and footer sections show a header
     * and no rows.
     */
    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).getEventsCount();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    /**
     * EMPTY_SESSION falls to the default branch and gets the empty header layout.
     */
    @Override
    public int getSectionHeaderUserType(int sectionIndex) {
        Section s = sections.get(sectionIndex);
        switch (s.type) {
            case AGENDA:
                return VIEW_TYPE_HEADER_AGENDA;
            case DAY:
                return VIEW_TYPE_HEADER_DAY;
            case SESSION:
                return VIEW_TYPE_HEADER_SESSION;
            case FOOTER:
                return VIEW_TYPE_HEADER_SESSION_FOOTER;
            default:
                return VIEW_TYPE_EMPTY_HEADER;
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerUserType) {
        HeaderViewHolder headerViewHolder;
        switch (headerUserType) {
            case VIEW_TYPE_HEADER_AGENDA:
                headerViewHolder = new HeaderAgendaViewHolder(parent);
                break;
            case VIEW_TYPE_HEADER_DAY:
                headerViewHolder = new HeaderDayViewHolder(parent);
                break;
            case VIEW_TYPE_HEADER_SESSION:
                headerViewHolder = new HeaderSessionViewHolder(parent);
                break;
            case VIEW_TYPE_HEADER_SESSION_FOOTER:
                headerViewHolder = new HeaderFooterViewHolder(parent);
                break;
            case VIEW_TYPE_EMPTY_HEADER:
            default:
                headerViewHolder = new HeaderEmptyViewHolder(parent);
        }
        return headerViewHolder;
    }

    /**
     * The casts below rely on getSectionHeaderUserType mapping each section type to the holder
     * class created for it, so the two switches must stay in step.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(final SectioningAdapter.HeaderViewHolder viewHolder, final int sectionIndex, int headerUserType) {
        Section s = sections.get(sectionIndex);
        switch (s.type) {
            case AGENDA:
                ((HeaderAgendaViewHolder)viewHolder).bindView(s.title);
                break;
            case DAY:
                ((HeaderDayViewHolder)viewHolder).bindView(s.title, s.subtitle);
                break;
            // Session sections are always built as SectionWithOption, so this cast holds;
            // sectionIndex is passed on so tab clicks can refresh this section.
            case SESSION:
                ((HeaderSessionViewHolder)viewHolder).bindView((SectionWithOption) s, sectionIndex);
                break;
            case FOOTER:
                ((HeaderFooterViewHolder)viewHolder).bindView();
                break;
            case EMPTY_SESSION:
                ((HeaderEmptyViewHolder)viewHolder).bindView();
                break;
        }
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemUserType) {
        ItemViewHolder itemViewHolder;
        switch (itemUserType) {
            case VIEW_TYPE_ITEM_EVENT:
                itemViewHolder = new ItemEventViewHolder(parent);
                break;
            case VIEW_TYPE_ITEM_EMPTY:
            default:
                itemViewHolder = new ItemEmptyViewHolder(parent);
        }
        return itemViewHolder;
    }

    /**
     * Rows exist only in session sections, so the type check guards the cast to SectionWithOption;
     * getEvent reads from the stream currently selected in that section.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(final SectioningAdapter.ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int itemUserType) {
        Section s = sections.get(sectionIndex);
        if (s.type.equals(Type.SESSION) || s.type.equals(Type.EMPTY_SESSION)) {
            ((ItemEventViewHolder)viewHolder).bindView(((SectionWithOption)s).getEvent(itemIndex));
        }
    }

    /**
     * Shared base for row holders: inflates the given layout without attaching it to the parent
     * and looks up the title and subtitle views it contains.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder {

        TextView titleTextView;
        TextView subtitleTextView;

        public ItemViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            titleTextView = (TextView) itemView.findViewById(R.id.text_title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.text_subtitle);
        }
    }

    public class ItemEventViewHolder extends ItemViewHolder {

        RecyclerView peopleRecyclerView;
        TextView descriptionTextView;

        public ItemEventViewHolder(ViewGroup parent) {
            super(parent, R.layout.i_agenda_session);
            peopleRecyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_people);
            descriptionTextView  = (TextView) itemView.findViewById(R.id.text_description);
            // Added once in the constructor rather than in bindView, so recycling the holder does
            // not stack decorations.
            peopleRecyclerView.addItemDecoration(new AgendaSpeakersItemDecorator(parent.getContext(), 0));
        }

        /**
         * Maps the event time to the title view and the event title to the subtitle view. A fresh
         * AttendeesAdapter is set on every bind, so a recycled row never shows the previous
         * event's people; the description view is hidden when the extra info is empty.
         */
        public void bindView(AlphaConferenceAgendaModel.Event event) {
            titleTextView.setText(event.getTime());
            subtitleTextView.setText(event.getTitle());
            descriptionTextView.setText(event.getAdditionalInfo());
            peopleRecyclerView.setHasFixedSize(true);
            peopleRecyclerView.setNestedScrollingEnabled(false);
            peopleRecyclerView.setAdapter(new AttendeesAdapter(event.getPeople()));
            descriptionTextView.setVisibility(TextUtils.isEmpty(event.getAdditionalInfo()) ? View.GONE : View.VISIBLE);
        }
    }

    public class ItemEmptyViewHolder extends ItemViewHolder {

        public ItemEmptyViewHolder(ViewGroup parent) {
            super(parent, R.layout.i_agenda_empty_item);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        TextView titleTextView;
        TextView subtitleTextView;

        /**
         * Same inflation and view lookup as the row base, for header layouts.
         */
        public HeaderViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            titleTextView = (TextView) itemView.findViewById(R.id.text_title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.text_subtitle);
        }
    }

    public class HeaderAgendaViewHolder extends HeaderViewHolder {

        public HeaderAgendaViewHolder(ViewGroup parent) {
            super(parent, R.layout.i_agenda_header);
        }

        public void bindView(String title) {
            titleTextView.setText(title);
        }
    }

    public class HeaderDayViewHolder extends HeaderViewHolder {

        public HeaderDayViewHolder(ViewGroup parent) {
            super(parent, R.layout.i_agenda_day);
        }

        public void bindView(String title, String subtitle) {
            titleTextView.setText(title);
            subtitleTextView.setText(subtitle);
        }
    }

    /**
     * Header for a titled session with up to two stream tabs; it acts as its own stream-click
     * listener.
     */
    public class HeaderSessionViewHolder extends HeaderViewHolder implements OnStreamItemClickListener {

        TextView streamATextView;
        TextView streamBTextView;
        View streamsContainer;

        public HeaderSessionViewHolder(ViewGroup parent) {
            super(parent, R.layout.i_agenda_session_header);
            streamATextView = (TextView) itemView.findViewById(R.id.text_stream_a);
            streamBTextView = (TextView) itemView.findViewById(R.id.text_stream_b);
            streamsContainer = itemView.findViewById(R.id.container_streams);
        }

        public void bindView(SectionWithOption s, int sectionIndex) {
            // The title is always set; an empty stream list hides the tab row.
            titleTextView.setText(s.title);
            // Only the first two streams get a tab. A single stream hides the tab row, but its
            // events are still shown through selection 0.
            if (s.streams.size() > 0) {
                final boolean twoStreams = s.streams.size() > 1;
                if (twoStreams) {
                    streamATextView.setText(s.streams.get(0).getDescription());
                    streamBTextView.setText(s.streams.get(1).getDescription());
                    // Listeners are set again on each bind so they capture the section and index
                    // now bound to this recycled holder. The old selection is read before it is
                    // overwritten so onStreamSelected can tell whether anything changed.
                    streamATextView.setOnClickListener(v -> {
                        final int selectedItemPosition = s.selectedItemPosition;
                        s.selectedItemPosition = 0;
                        onStreamSelected(selectedItemPosition, 0, sectionIndex);
                    });

                    streamBTextView.setOnClickListener(v -> {
                        final int selectedItemPosition = s.selectedItemPosition;
                        s.selectedItemPosition = 1;
                        onStreamSelected(selectedItemPosition, 1, sectionIndex);
                    });
                }

                streamsContainer.setVisibility(twoStreams ? View.VISIBLE : View.GONE);

                // Restores the highlight from the section's stored selection, since a recycled
                // holder may still show another section's tab state.
                changeSelection(s.selectedItemPosition == 0);
            } else {
                streamsContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Highlights tab A when b is true and tab B otherwise, so exactly one of the two is
         * selected.
         */
        private void changeSelection(boolean b) {
            streamATextView.setSelected(b);
            streamBTextView.setSelected(!b);
        }

        @Override
        public void onStreamSelected(int previousPos, int pos, int sectionIntex) {
            changeSelection(pos == 0);
            if (previousPos != pos) {
                notifySectionDataSetChanged(sectionIntex);
            }
        }
    }

    public class HeaderEmptyViewHolder extends HeaderViewHolder {

        public HeaderEmptyViewHolder(ViewGroup parent) {
            super(parent, R.layout.i_agenda_empty_header);
        }

        public void bindView() {

        }
    }

    public class HeaderFooterViewHolder extends HeaderViewHolder {

        public HeaderFooterViewHolder(ViewGroup parent) {
            // Reuses the empty header layout and pushes its content down by a fixed top padding,
            // which leaves blank space after the last day.
            super(parent, R.layout.i_agenda_empty_header);
                int padding = context.getResources().getDimensionPixelSize(R.dimen.agenda_footer_height);
                itemView.setPadding(0, padding, 0, 0);
        }

        public void bindView() {
        }
    }

    /**
     * Lists the people of one event inside an event row; a null list counts as zero items.
     */
    public class AttendeesAdapter extends RecyclerView.Adapter<AttendeeViewHolder> {

        private List<ConferenceAttendeeItem> items;
        private int topBottomMargin;
        private int middleMargin;

        public AttendeesAdapter(List<ConferenceAttendeeItem> psoples) {
            items = psoples;
            topBottomMargin = context.getResources().getDimensionPixelSize(R.dimen.agenda_people_top_bottom_offset);
            // Negated so that cards after the first are pulled upward and overlap the card above
            // by this amount.
            middleMargin = -context.getResources().getDimensionPixelSize(R.dimen.agenda_people_middle_offset);
        }

        @Override
        public AttendeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AttendeeViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(AttendeeViewHolder holder, int position) {
            final ConferenceAttendeeItem item = items.get(position);
            // Passes the attendee's id and name to the listener given to the outer adapter's
            // constructor.
            holder.itemView.setOnClickListener(v -> itemClickListener.onProfileClicked(item.getId(), item.getName()));
            holder.bindView(item.getName(), item.getPosition(), item.getFirm(), item.getPictureUrl());
            final boolean addTop = position == 0;
            final boolean addBottom = position == items.size() - 1;
            // The cast requires the root of the profile item layout to be a CardView.
            CardView cardView = (CardView) holder.itemView;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) cardView.getLayoutParams();
            // Both margins are written on every bind because holders are recycled. Example with
            // three people: row 0 gets the top-bottom margin above and 0 below, row 1 the negative
            // middle margin above and 0 below, and row 2 the negative margin above and the
            // top-bottom margin below; a single person gets the top-bottom margin on both sides.
            params.topMargin = addTop ? topBottomMargin : middleMargin;
            params.bottomMargin = addBottom ? topBottomMargin : 0;

        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    public class AttendeeViewHolder extends BaseViewHolder {

        TextView titleTextView;
        TextView subtitleTextView;
        TextView descriptionTextView;
        RoundedImageView thumbnailImageView;
        ImageView separatorImageView;

        public AttendeeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_agenda_list_profile_item, parent, false));
            titleTextView = (TextView) itemView.findViewById(R.id.text_title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.text_subtitle);
            descriptionTextView  = (TextView) itemView.findViewById(R.id.text_description);
            thumbnailImageView = (RoundedImageView) itemView.findViewById(R.id.image_thumbnail);
            separatorImageView = (ImageView) itemView.findViewById(R.id.image_separator);
        }

        /**
         * AttendeesAdapter passes the name, job position and firm, which fill the title, subtitle
         * and description views in that order.
         */
        public void bindView(String title, String subtitle, String description, String thumbnailUrl) {
            TextUtils.setText(titleTextView, title, true);
            TextUtils.setText(subtitleTextView, subtitle, true);
            TextUtils.setText(descriptionTextView, description, true);
            ImageLoaderHelper.displayResizeImage(thumbnailUrl, -1, thumbnailImageView, false);
        }
    }

    /**
     * Plain section used for the agenda title, day headers and footer; its defaults make an unset
     * section an empty session with blank text.
     */
    private class Section {

        Type type = Type.EMPTY_SESSION;
        String title = "";
        String subtitle = "";
        String description = "";

        /**
         * Plain sections never have rows.
         */
        public int getEventsCount() {
            return 0;
        }
    }

    /**
     * Session section that carries the session's streams and which one of them is shown.
     */
    class SectionWithOption extends Section {
        /**
         * An empty stream list makes the header bind show only the title, with the tab row
         * hidden.
         */
        List<AlphaConferenceAgendaModel.Stream> streams = new ArrayList<>();
        /**
         * -1 means no stream is shown; otherwise it is an index into streams. The build step sets
         * 0, and the two tabs set 0 or 1.
         */
        int selectedItemPosition = -1;

        private SectionWithOption() {
            super();
        }

        @Override
        public int getEventsCount() {
            // Example: with stream 1 selected and that stream holding three events, the section
            // shows three rows.
            return selectedItemPosition == -1 ? 0 : streams.get(selectedItemPosition).getEvents().size();
        }

        /**
         * Expects a valid selection and a pos below getEventsCount.
         */
        public AlphaConferenceAgendaModel.Event getEvent(int pos) {
            return streams.get(selectedItemPosition).getEvents().get(pos);
        }
    }

    /**
     * HeaderSessionViewHolder implements this; the previous position lets it skip the refresh when
     * the same tab is tapped again.
     */
    public interface OnStreamItemClickListener {
        void onStreamSelected(int previousPosition, int position, int sectionIndex);
    }

    /**
     * The caller supplies this to the constructor, and it is invoked when an attendee card is
     * tapped.
     */
    public interface OnItemClickListener {
        void onProfileClicked(String id, String name);
    }
}
