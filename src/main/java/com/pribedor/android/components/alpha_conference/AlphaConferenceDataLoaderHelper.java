/*
 * Shared loading flow for conference data, with the cached agenda and attendee hashes deciding
 * whether a subclass reloads. checkUpdateAndLoadData reads both caches, lets the subclass deliver
 * its cached model, then either fetches directly or asks the server which hashes changed.
 * Subclasses supply loadCache, getType (the key looked up in the server's answer) and loadData,
 * and write their result into data.
 */
package com.pribedor.android.components.alpha_conference;

import android.support.v4.util.Pair;

import com.pribedor.android.components.AppTriggers;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.ui.callback.Callback;

import java.util.Map;

public abstract class AlphaConferenceDataLoaderHelper<T> {

    /**
     * Caps how many times an empty update answer triggers a fresh check.
     */
    private final int MAX_COUNT_RETRIES = 2;
    protected Callback<Pair<T, Boolean>> callback;
    /**
     * Not reset by a successful check; only resetRetries clears it.
     */
    private int countRetries = 0;
    protected T data;

    public AlphaConferenceDataLoaderHelper(Callback<Pair<T, Boolean>> callback) {
        this.callback = callback;
    }

    /**
     * With skipCache true the cache is never delivered and the update check always runs; with it
     * false, a missing cache fetches at once and a present cache is followed by an update check.
     */
    public void checkUpdateAndLoadData(final boolean skipCache) {
        AlphaConferenceAgendaModel alphaConferenceAgendaModel = DataWrapper.convertToAgenda(CacheManager.getAlphaConferenceAgenda());
        AlphaConferenceAttendeesModel alphaConferenceAttendeeModel = DataWrapper.convertToAttendees(CacheManager.getAlphaConferenceAttendees());
        boolean isCacheInitialized = false;

        if (!skipCache) {
            isCacheInitialized = loadCache(alphaConferenceAgendaModel, alphaConferenceAttendeeModel);
        }
        // Cache not found let's load it from server
        if (!isCacheInitialized && !skipCache) {
            loadData();
        } else {
            // Checking for updates
            DataSource.checkAlphaConferenceUpdate(alphaConferenceAgendaModel != null ? alphaConferenceAgendaModel.getHash() : "", alphaConferenceAttendeeModel != null ? alphaConferenceAttendeeModel.getHash() : "", new Callback() {
                @Override
                public void success(Object o) {
                    Map<String, Boolean> hashData = (Map<String, Boolean>) o;
                    if (hashData.size() > 0) {
                        // Reloads when the server marks this subclass's key as changed, or
                        // whenever the app-wide update flag is set.
                        if (hashData.get(getType()) || AppTriggers.sHasAlphaConferenceUpdate) {
                            loadData();
                        }
                    } else if (countRetries < MAX_COUNT_RETRIES) {
                        // An empty answer restarts the whole flow, at most twice: countRetries
                        // goes 0 to 1 to 2, after which empty answers are ignored.
                        countRetries++;
                        checkUpdateAndLoadData(skipCache);
                    }
                }
            });
        }
    }

    public void resetRetries() {
        countRetries = 0;
    }

    public T getData() {
        return data;
    }

    protected abstract boolean loadCache(AlphaConferenceAgendaModel agendaModel, AlphaConferenceAttendeesModel attendeesModel);

    protected abstract String getType();

    protected abstract void loadData();

    /**
     * Describes a view that can be filled with loaded data and report whether it already has some.
     */
    public interface IDataListener<T> {
        void populateData(T data);
        boolean hasData();
    }

}
