/*
 * Groups conference attendees into sticky-header sections and filters them by tag and search text
 * for a SectioningAdapter list. setPeople stores an unfiltered copy and the SearchModel, then
 * filter rebuilds everything. It sorts the copy and splits it into sections keyed by first letter
 * of name or by firm type. It then drops attendees failing the tag or query check, drops empty
 * sections, sorts each section by name and refreshes. The binding callbacks read only the sections
 * list, so a change to the SearchModel shows only after filter runs again.
 */
package com.pribedor.android.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.annimon.stream.Stream;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.items.ConferenceAttendeeItem;
import com.pribedor.android.model.Tag;
import com.pribedor.android.utils.ImageLoaderHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

public class AlphaConferenceAttendeeAdapter extends SectioningAdapter {

    /**
     * Sorted copy of every attendee from the last filter run; it is not narrowed by tag or query,
     * since filtering only removes entries from each Section's own list.
     */
    List<ConferenceAttendeeItem> people = new ArrayList<>();
    /**
     * Sections in display order; each title is unique because sortPeopleByGroups reuses a section
     * found by findSectionByName before making a new one.
     */
    ArrayList<AlphaConferenceAttendeeAdapter.Section> sections = new ArrayList<>();
    private SearchModel searchModel;
    private OnItemClickListener itemClickListener;

    public AlphaConferenceAttendeeAdapter(OnItemClickListener onProfileClickListener) {
        this.itemClickListener = onProfileClickListener;
    }

    /**
     * Returns the live list, which the next filter call clears before replacing, so a caller
     * holding this reference will see it emptied.
     */
    public List<ConferenceAttendeeItem> getPeople() {
        return people;
    }

    @Override
    public int getNumberOfSections() {
        return sections.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return sections.get(sectionIndex).people.size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    @Override
    public AlphaConferenceAttendeeAdapter.ItemAttendeeViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_attendee_list_item, parent, false);
        return new AlphaConferenceAttendeeAdapter.ItemAttendeeViewHolder(v);
    }

    @Override
    public AlphaConferenceAttendeeAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_attendee_list_header, parent, false);
        return new AlphaConferenceAttendeeAdapter.HeaderViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, final int sectionIndex, final int itemIndex, int itemType) {
        final AlphaConferenceAttendeeAdapter.Section s = sections.get(sectionIndex);
        final AlphaConferenceAttendeeAdapter.ItemAttendeeViewHolder ivh = (AlphaConferenceAttendeeAdapter.ItemAttendeeViewHolder) viewHolder;
        ConferenceAttendeeItem item = s.people.get(itemIndex);
        ivh.bindView(item.getName(), item.getPosition(), item.getFirm(), item.getPictureUrl());
        ((ItemAttendeeViewHolder) viewHolder).itemView.setOnClickListener(v -> itemClickListener.onProfileClicked(item.getId(), item.getName()));                                                        // CLICK LISTENER TO NAVIGATE TO PROFILE

        final Context context = ((ItemAttendeeViewHolder) viewHolder).itemView.getContext();
        // Only the last item of the last section gets 64dp of bottom padding on its separator and
        // a visible separator; e.g. with sections of 3 and 2 items, only section 1, item 1
        // qualifies. Both values are set on every bind so a recycled view does not keep the last
        // row's padding.
        final int margin = itemIndex == getNumberOfItemsInSection(sectionIndex) - 1 && sectionIndex == getNumberOfSections() - 1 ? AQUtility.dip2pixel(context, 64) : 0;
        ivh.separatorImageView.setPadding(0, 0, 0, margin);
        ((ItemAttendeeViewHolder) viewHolder).separatorImageView.setVisibility(margin > 0 ? View.VISIBLE : View.INVISIBLE);
        // Asks for a new layout pass so the changed padding takes effect on an already laid-out
        // view.
        ivh.separatorImageView.requestLayout();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, final int sectionIndex, int headerType) {
        final AlphaConferenceAttendeeAdapter.Section s = sections.get(sectionIndex);
        final AlphaConferenceAttendeeAdapter.HeaderViewHolder hvh = (AlphaConferenceAttendeeAdapter.HeaderViewHolder) viewHolder;
        hvh.titleTextView.setText(s.groupTitle);
        // Only the first header shows the card-shadow separator; the others hide it and get the
        // empty drawable, both set on each bind for the same recycling reason.
        hvh.separator.setVisibility(sectionIndex == 0 ? View.VISIBLE : View.GONE);
        hvh.separator.setImageResource(sectionIndex == 0 ? R.drawable.ic_card_shadow : R.drawable.empty_rect);
    }


    /**
     * Unfiltered copy taken in setPeople; filter always starts from it, so narrowing and then
     * widening the search brings attendees back.
     */
    List<ConferenceAttendeeItem> allPeople;

    /**
     * Must run before filter, since allPeople and searchModel are only assigned here; copying
     * keeps later changes to the caller's list out of the adapter.
     */
    public void setPeople(List<ConferenceAttendeeItem> people, SearchModel searchModel) {
        this.searchModel = searchModel;
        this.allPeople = new ArrayList<>(people);
        filter();
    }

    public void filter() {
        sections.clear();
        // Clearing before reassigning also empties any list earlier handed out by getPeople.
        people.clear();

        people = new ArrayList<>(allPeople);
        // Sorting by the grouping key first makes sections get created in sorted order, e.g. names
        // Bob, Alex, Anna become Alex, Anna, Bob, giving section A then B.
        sortAlphabetically(people, searchModel.isDesc());
        sortPeopleByGroups(people, sections, searchModel.isDesc());
        filterPeopleInSections();
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Only in firm-type mode, moves the section titled exactly "Other" to the end; titles are
     * unique, so at most one section is moved.
     */
    private void addOthersFirmTypeToBottom(List<Section> sections, boolean isDesc) {
        Section section = null;

        if (!isDesc) {
            for (Iterator<AlphaConferenceAttendeeAdapter.Section> iterator = sections.iterator(); iterator.hasNext(); ) {
                AlphaConferenceAttendeeAdapter.Section item = iterator.next();

                if (item.groupTitle.equals("Other")) {
                    section = item;
                    iterator.remove();
                }
            }

            if (section != null) {
                sections.add(section);
            }
        }
    }

    private void sortPeopleByGroups(List<ConferenceAttendeeItem> people, ArrayList<Section> sections, boolean isDesc) {
        // group items by first letter of name, or by firm type
        for (ConferenceAttendeeItem item : people) {
            // Name mode takes the first character as-is, so "alex" and "Alex" land in separate
            // sections; firm-type mode uses the whole firm type as the title.
            final String alpha = isDesc ? item.getName().substring(0, 1) : item.getFirmType();
            Section section = findSectionByName(sections, alpha);

            if (section == null) {
                section = new Section();
                sections.add(section);
                section.groupTitle = alpha;
            }
            section.people.add(item);
        }
        addOthersFirmTypeToBottom(sections, isDesc);
    }

    /**
     * Linear search returning the first section whose title equals alpha, or null when none does.
     */
    public Section findSectionByName(List<Section> sections, String alpha) {
        Section section;

        for (Iterator<AlphaConferenceAttendeeAdapter.Section> iterator = sections.iterator(); iterator.hasNext(); ) {
            section = iterator.next();
            if (section.groupTitle.equals(alpha)) {
                return section;
            }
        }
        return null;
    }

    public void filterPeopleInSections() {
        for (Iterator<AlphaConferenceAttendeeAdapter.Section> iterator = sections.iterator(); iterator.hasNext(); ) {
            Section s = iterator.next();

            for (Iterator<ConferenceAttendeeItem> attendeeItemIterator = s.people.iterator(); attendeeItemIterator.hasNext(); ) {
                ConferenceAttendeeItem attendee = attendeeItemIterator.next();

                // An attendee stays when it carries the selected tag or the selected tag equals
                // tagAll, and when the query is empty or occurs case-insensitively in the name or
                // firm; e.g. query "ann" keeps "Joanna" but drops "Bob" at firm "Acme". The query
                // must be non-null because toLowerCase is called on it.
                boolean anyTag = Stream.of(attendee.getTagList()).anyMatch(t -> t.equals(searchModel.getTag()));
                boolean isFilterByTag = anyTag || searchModel.getTag().equals(searchModel.tagAll);
                boolean isSearched = attendee.getName().toLowerCase().contains(searchModel.getSearchQuery().toLowerCase())
                        || attendee.getFirm().toLowerCase().contains(searchModel.getSearchQuery().toLowerCase())
                        || searchModel.getSearchQuery().length() == 0;

                if (!(isFilterByTag && isSearched)) {
                    attendeeItemIterator.remove();
                }
            }

            // Sections left empty are removed through the iterator so no header is shown without
            // rows.
            if (s.people.size() == 0) {
                iterator.remove();
            }

            // Always sorts by name, so firm-type sections, first ordered only by firm type, end up
            // with members in name order; compareTo is case-sensitive, putting uppercase before
            // lowercase.
            sortAlphabetically(s.people, true);
        }
    }

    /**
     * With isDesc true compares names, otherwise firm types, using String.compareTo in ascending
     * order in both cases.
     */
    private void sortAlphabetically(List<ConferenceAttendeeItem> people, boolean isDesc) {
        Collections.sort(people, (o1, o2) -> (isDesc ? o1.getName() : o1.getFirmType()).compareTo(isDesc ? o2.getName() : o2.getFirmType()));
    }


    public interface OnItemClickListener {
        void onProfileClicked(String id, String name);
    }

    /**
     * Holds the current filter: selected tag, grouping mode and search text; the defaults (All
     * tag, name grouping, empty query) group by name and rely on the tagAll comparison to keep
     * everyone.
     */
    public static class SearchModel {
        /**
         * Reference value read by filterPeopleInSections; when the selected tag equals it, the tag
         * check passes for every attendee.
         */
        private final Tag tagAll = new Tag("All", "all");
        private Tag tag;
        /**
         * True groups by first letter of name; false groups by firm type with the Other section
         * last.
         */
        private boolean desc = true;
        private String searchQuery;

        public SearchModel() {
            this.init();
        }

        private void init() {
            tag = new Tag("All", "all");
            desc = true;
            searchQuery = "";
        }

        public Tag getTag() {
            return tag;
        }

        public void setTag(Tag tag) {
            this.tag = tag;
        }

        public String getSearchQuery() {
            return searchQuery;
        }

        public void setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
        }

        public boolean isDesc() {
            return desc;
        }

        public void setDesc(boolean desc) {
            this.desc = desc;
        }
    }

    /**
     * One header group: its title and the attendees shown under it, in display order.
     */
    private class Section {
        String groupTitle;
        ArrayList<ConferenceAttendeeItem> people = new ArrayList<>();
    }

    public class ItemAttendeeViewHolder extends SectioningAdapter.ItemViewHolder {

        TextView titleTextView;
        TextView subtitleTextView;
        TextView descriptionTextView;
        ImageView separatorImageView;
        RoundedImageView thumbnailImageView;

        public ItemAttendeeViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.text_title);
            subtitleTextView = (TextView) itemView.findViewById(R.id.text_subtitle);
            descriptionTextView = (TextView) itemView.findViewById(R.id.text_description);
            thumbnailImageView = (RoundedImageView) itemView.findViewById(R.id.image_thumbnail);
            separatorImageView = (ImageView) itemView.findViewById(R.id.image_separator);
        }

        /**
         * Puts name, position and firm into the title, subtitle and description views and loads
         * the picture into the rounded thumbnail.
         */
        public void bindView(String name, String position, String firm, String pictureUrl) {
            TextUtils.setText(titleTextView, name, true);
            TextUtils.setText(subtitleTextView, position, true);
            TextUtils.setText(descriptionTextView, firm, true);
            ImageLoaderHelper.displayResizeImage(pictureUrl, -1, thumbnailImageView, false);
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        TextView titleTextView;
        ImageView separator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.text_title);
            separator = (ImageView) itemView.findViewById(R.id.image_separator);
        }
    }
}
