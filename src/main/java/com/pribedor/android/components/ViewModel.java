/*
 * Collects view setup (click ids and listener, typefaces, input filters, broadcast receivers) in
 * public fields, then applies it when one of setActivity, setView or setContext builds the AQuery.
 * Those three calls clear any earlier AQuery and run setup, so configuration must be added before
 * them. Anything added later only takes effect on the next set call. Until a set call, aq()
 * throws, and so do the visibility, enable and receiver helpers.
 */
package com.pribedor.android.components;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.view.View;

import com.androidquery.AQuery;
import com.pribedor.android.receivers.BaseBroadcastReceiver;
import com.pribedor.android.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewModel {
    private AQuery mAq;
    public int layout;
    public int[] buttonIds;
    public View.OnClickListener clickListener = null;
    public HashMap<Integer, String> mTypefaces = new HashMap<>();
    public HashMap<Integer, InputFilter[]> mInputFilters = new HashMap<>();
    public HashMap<BaseBroadcastReceiver, IntentFilter> receivers = new HashMap<>();

    /**
     * Every id gets the same filters array. A later call for the same id replaces the earlier
     * entry. The filters are applied only in setup.
     */
    public void addEditFilterFor(InputFilter[] filters,int ... buttonIds) {
        for (int id : buttonIds) {
            mInputFilters.put(id, filters);
        }
    }

    /**
     * Returns this so calls can be chained. A repeated id keeps the last typeface.
     */
    public ViewModel addTypefaceFor(String typeface, int... buttonIds) {
        for (int id : buttonIds) {
            mTypefaces.put(id, typeface);
        }
        return this;
    }

    /**
     * Ids accumulate across calls, but there is one listener for all of them and the last one
     * passed wins. For example, ids {1,2} and then {3} give {1,2,3}, all bound to the second
     * listener.
     */
    public void setClickIdsFor(View.OnClickListener listener, int... buttonIds) {
        if (this.buttonIds != null) {
            this.buttonIds = concatIds(this.buttonIds, buttonIds);
        }
        else {
            this.buttonIds = buttonIds;
        }
        this.clickListener = listener;
    }

    /**
     * Copies a, then b, into a new array of length aLen + bLen, so {1,2} and {3} give {1,2,3}.
     * Neither array may be null.
     */
    public int[] concatIds(int[] a, int[] b) {
        int aLen = a.length;
        int bLen = b.length;
        int[] c = new int[aLen + bLen];
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);
        return c;
    }

    public void setClickListeners(int[] ids, View.OnClickListener listener) {
        if (ids != null) {
            for (int id : ids) {
                aq().id(id).clicked(listener);
            }
        }
    }

    public void setTypeface(HashMap<Integer, String> typefaces) {
        if (typefaces != null) {
            for (Map.Entry<Integer, String> entry : typefaces.entrySet()) {
                aq().id(entry.getKey())
                    .typeface(TextUtils.getTypeface(aq().getContext(), entry.getValue()));
            }
        }
    }

    final public void visibility(int visibility, int ... ids) {
        for (int id : ids) {
            aq().id(id).visibility(visibility);
        }
    }

    final public void enable(boolean enable, int... ids) {
        for (int id : ids) {
            aq().id(id).enabled(enable);
        }
    }

    /**
     * Setup the initial parameters.
     */
    private void setup() {
        // Runs after mAq is assigned, because each step goes through aq().
        setClickListeners(buttonIds, clickListener);
        setTypeface(mTypefaces);
        setInputFilters(mInputFilters);
    }

    private void setInputFilters(HashMap<Integer, InputFilter[]> filters) {
        if (filters != null) {
            for (Map.Entry<Integer, InputFilter[]> entry : filters.entrySet()) {
                aq().id(entry.getKey()).getEditText().setFilters(entry.getValue());
            }
        }
    }

    /**
     * Throws instead of returning null, so a missing set call fails here with a clear message.
     */
    public final AQuery aq() {
        if (mAq == null) {
            throw new NullPointerException("Aquery is not initialized");
        }
        return mAq;
    }

    public final AQuery setActivity(Activity activity) {
        // Releases the previous AQuery, if any, before it is replaced.
        clearResources();
        mAq = new AQuery(activity);
        setup();
        return mAq;
    }

    public final AQuery setView(View view) {
        clearResources();
        mAq = new AQuery(view);
        setup();
        return mAq;
    }

    public final AQuery setContext(Context context) {
        clearResources();
        mAq = new AQuery(context);
        setup();
        return mAq;
    }

    public void registerReceivers() {
        for (Map.Entry<BaseBroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // isGeneral selects registration on the context itself; otherwise the receiver goes to
            // the app-local LocalBroadcastManager.
            if (entry.getKey().isGeneral()) {
                aq().getContext().registerReceiver(entry.getKey(), entry.getValue());
            }
            else {
                LocalBroadcastManager.getInstance(mAq.getContext().getApplicationContext())
                        .registerReceiver(entry.getKey(), entry.getValue());
            }
        }
    }

    public void unregisterReceivers() {
        for (Map.Entry<BaseBroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            // Must mirror registerReceivers, so each receiver is removed from the same manager it
            // was added to.
            if (entry.getKey().isGeneral()) {
                aq().getContext().unregisterReceiver(entry.getKey());
            }
            else {
                LocalBroadcastManager.getInstance(mAq.getContext()).unregisterReceiver(entry.getKey());
            }
        }
    }

    private void clearResources() {
        if (mAq != null) {
            mAq.clear();
        }
    }
}
