/*
 * Shows a conference's attendee list with a tag panel, a sort toggle and text or voice search.
 * onCreate builds the view holder around the attendee and tag adapters and starts loading.
 * populateData then receives the loaded model, creates a fresh shared search model and fills both
 * adapters. Sort clicks, tag picks and query changes each update that search model and then call
 * filter() on the attendee adapter. The searchVisible flag decides whether up and back close the
 * search bar or leave the screen, and whether the search menu item is shown.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.OnClick;

import com.pribedor.android.R;
import com.pribedor.android.adapters.AlphaConferenceAttendeeAdapter;
import com.pribedor.android.adapters.SearchTagsAdapter;
import com.pribedor.android.components.alpha_conference.AlphaConferenceAttendeeLoaderHelper;
import com.pribedor.android.components.alpha_conference.AlphaConferenceDataLoaderHelper;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.model.Tag;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.AttendeeActivityViewHolder;
import com.pribedor.android.ui.view.SimpleSearchView;
import com.pribedor.android.utils.LogUtil;

import java.util.ArrayList;

public class AlphaConferenceAttendeeActivity extends AlphaConferenceActivity<AlphaConferenceAttendeeLoaderHelper, AttendeeActivityViewHolder> implements AlphaConferenceAttendeeAdapter.OnItemClickListener, SearchTagsAdapter.OnTagClickListener, SimpleSearchView.OnQueryTextListener, AlphaConferenceDataLoaderHelper.IDataListener<AlphaConferenceAttendeesModel> {

    private AlphaConferenceAttendeeAdapter attendeeAdapter;
    private SearchTagsAdapter tagsAdapter;
    /**
     * True while the search bar is open; only toggleSearchView flips it.
     */
    private boolean searchVisible;
    /**
     * Holds the sort direction, selected tag and query that filter() applies. It stays null until
     * populateData runs, and each load replaces it, which drops earlier choices.
     */
    private AlphaConferenceAttendeeAdapter.SearchModel searchModel;

    @OnClick(R.id.button_sort)
    void onSortAttendeeClicked() {
        // Jumps to the top first, so the reordered list is shown from its first item.
        viewHolder.peopleRecycler.scrollToPosition(0);
        searchModel.setDesc(!searchModel.isDesc());
        // The label follows the new flag: with desc true it shows the a_to_z text, with desc false
        // the by_type text.
        viewHolder.sortButton.setText(searchModel.isDesc() ? getString(R.string.a_to_z) : getString(R.string.by_type));
        attendeeAdapter.filter();
    }

    @Override
    @OnClick(R.id.action_up_btn)
    protected void onHomeClicked() {
        // With search open, up closes the search bar instead of leaving the screen; back below
        // does the same.
        if (!searchVisible) {
            hideKeyboard();
            closeFromHome();
        } else {
            toggleSearchView();
        }
    }

    @Override
    public void onBackPressed() {
        if (!searchVisible) {
            super.onBackPressed();
        } else {
            toggleSearchView();
        }
    }

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_alpha_conference_attendee;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.hasBack = true;
        mActivityModel.hasActionBar = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapters are also kept in fields, because the menu, sort, tag and search handlers
        // use them directly.
        viewHolder =
                new AttendeeActivityViewHolder(this, attendeeAdapter = new AlphaConferenceAttendeeAdapter(this),
                        tagsAdapter = new SearchTagsAdapter(this));
        viewHolder.searchView.setOnQueryTextListener(this);
        // Loaded data is delivered to the view holder's onDataLoaded. Loading starts only after
        // both the holder and the helper exist.
        loaderHelper = new AlphaConferenceAttendeeLoaderHelper(viewHolder::onDataLoaded);

        loadAttendeesDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeClicked();
                break;
            case R.id.a_search:
                toggleSearchView();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null && menu.findItem(R.id.a_search) != null) {
            // The search item shows only while search is closed and the adapter has at least one
            // item, so an empty list hides it.
            menu.findItem(R.id.a_search).setVisible(!searchVisible && attendeeAdapter.getItemCount() > 0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m_attendees, menu);

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // speech recognition result: put the first match into the search field
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            ArrayList<String> mData = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Only the first recognition match is used; a null or empty list, or an empty first
            // string, leaves the query unchanged.
            if (mData != null && mData.size() > 0) {
                String searchWrd = mData.get(0);
                if (!TextUtils.isEmpty(searchWrd) && viewHolder.exists()) {
                    viewHolder.searchView.setQuery(searchWrd);
                }
            }
        }
    }


    //OnItemClickListener
    @Override
    public void onProfileClicked(String id, String title) {
        ActivityNavigator.startProfileActivity(this, id, title, "", "", false, false);
    }

    //SearchTagsAdapter.OnTagClickListener
    @Override
    public void onTagSelected(Tag newTag) {
        // Clears the old selection, marks the new tag and refreshes both rows, so one tag stays
        // selected. lastTag is null when nothing is found at lastPos, and then only the new tag is
        // marked.
        int lastPos = tagsAdapter.findSelectedPosition();
        Tag lastTag = tagsAdapter.findTagByPosition(lastPos);
        if (lastTag != null) {
            lastTag.setSelected(false);
        }
        newTag.setSelected(true);
        int newPos = tagsAdapter.findTagPosition(newTag);
        tagsAdapter.notifyItemsChanged(lastPos, newPos);
        viewHolder.peopleRecycler.scrollToPosition(0);

        searchModel.setTag(newTag);
        attendeeAdapter.filter();
        LogUtil.d(getClass(), "Tag clicked: " + newTag.getName());
    }

    private void toggleSearchView() {
        // The menu is invalidated so that onPrepareOptionsMenu hides or shows the search item for
        // the new state.
        searchVisible = !searchVisible;
        supportInvalidateOptionsMenu();
        viewHolder.changeSearchVisibility(searchVisible);
        if (searchVisible) {
            showKeyboard(viewHolder.searchTextView);
        } else {
            hideKeyboard(viewHolder.searchTextView);
        }
    }

    private void loadAttendeesDetails() {
        loaderHelper.checkUpdateAndLoadData(false);
    }

    @Override
    public void populateData(AlphaConferenceAttendeesModel attendeesDetails) {
        if (viewHolder.exists()) {
            // Runs only while the view holder exists. The menu is refreshed so the search item can
            // appear once people are loaded.
            supportInvalidateOptionsMenu();
            viewHolder.changeTagsPanelVisibility(true);
            viewHolder.peopleRecycler.scrollToPosition(0);
            // A new search model on each load resets sort, tag and query before setPeople hands it
            // to the adapter.
            searchModel = new AlphaConferenceAttendeeAdapter.SearchModel();
            attendeeAdapter.setPeople(attendeesDetails.getAttendees(),
                    searchModel);
            // Closes an open search bar, since its query is not part of the new search model.
            if (searchVisible) {
                toggleSearchView();
            }
            tagsAdapter.setItems(attendeesDetails.getTags());
        }
    }

    @Override
    public boolean hasData() {
        // Counts as loaded once the helper holds any data object, whatever that object contains.
        return loaderHelper.getData() != null;
    }

    // SimpleSearchView.OnQueryTextListener
    @Override
    public boolean onQueryTextSubmit(String query) {
        LogUtil.d(getClass(), "Submit query: " + query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        LogUtil.d(getClass(), "Query changed: " + query);
        // Each text change refilters at once; submit only logs, so filtering never waits for a
        // submit.
        searchModel.setSearchQuery(query);
        attendeeAdapter.filter();
        return true;
    }
}
