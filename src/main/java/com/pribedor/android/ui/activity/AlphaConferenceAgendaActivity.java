/*
 * Shows the conference agenda through an adapter that the view holder wraps. onCreate builds the
 * holder and the adapter, then a loader helper whose results go to the holder's onDataLoaded, and
 * asks it to check for updates and load. The activity answers the loader's IDataListener calls:
 * populateData hands the agenda to the adapter, and hasData reports whether the helper already
 * holds an agenda.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.pribedor.android.R;
import com.pribedor.android.adapters.AlphaConferenceAgendaAdapter;
import com.pribedor.android.components.alpha_conference.AlphaConferenceAgendaLoaderHelper;
import com.pribedor.android.components.alpha_conference.AlphaConferenceDataLoaderHelper;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.holder.AgendaActivityViewHolder;

/**
 * The conference agenda: days, sessions with their streams and events, and the speakers of each
 * event, who open their profiles.
 */
public class AlphaConferenceAgendaActivity extends AlphaConferenceActivity<AlphaConferenceAgendaLoaderHelper, AgendaActivityViewHolder>
        implements AlphaConferenceAgendaAdapter.OnItemClickListener, AlphaConferenceDataLoaderHelper.IDataListener<AlphaConferenceAgendaModel> {

    private AlphaConferenceAgendaAdapter agendaAdapter;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_alpha_conference_agenda;
        mActivityModel.backIcon = R.drawable.ic_feed_news_arrow_back;
        // A non-zero id for an empty string is used, so initActionBar sets an empty title instead
        // of leaving the toolbar's own.
        mActivityModel.title = R.string.empty_string;
        mActivityModel.titleTextColor = R.color.text_dark_gray;
        mActivityModel.hasBack = true;
        mActivityModel.hasActionBar = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is also kept in a field because populateData feeds it directly.
        viewHolder = new AgendaActivityViewHolder(this, agendaAdapter = new AlphaConferenceAgendaAdapter(this, this));
        loaderHelper = new AlphaConferenceAgendaLoaderHelper(viewHolder::onDataLoaded);
        loaderHelper.checkUpdateAndLoadData(false);
    }

    @Override
    public void onProfileClicked(String id, String name) {
        // Only the id and name come from the agenda, so the other profile arguments are empty
        // strings and both flags are false.
        ActivityNavigator.startProfileActivity(this, id, name, "", "", false, false);
    }

    @Override
    public void populateData(AlphaConferenceAgendaModel agenda) {
        // The adapter is updated only while the holder reports that its views still exist.
        if (viewHolder.exists()) {
            agendaAdapter.setAgenda(agenda);
        }
    }

    @Override
    public boolean hasData() {
        // True as soon as the helper holds any agenda.
        return loaderHelper.getData() != null;
    }
}
