/*
 * Shared snackbar and data handling for the conference screens: the activity passed in doubles as
 * the data listener, and onDataLoaded decides whether to hand it data, show an offline notice or
 * offer an update. Subclasses supply the snackbar anchor and update message; snackVisible and the
 * snackbar field keep notices from stacking and let a bar be re-shown after a state save.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pribedor.android.R;
import com.pribedor.android.components.alpha_conference.AlphaConferenceDataLoaderHelper;
import com.pribedor.android.ui.callback.Callback;
import com.pribedor.android.utils.ConnectionHelper;
import com.pribedor.android.utils.LogUtil;

public abstract class AlphaConferenceActivityViewHolder<T> extends BaseViewHolder {
    public Snackbar snackbar;
    private AlphaConferenceDataLoaderHelper.IDataListener<T> dataListener;
    public boolean snackVisible;
    private boolean restoreSnack;


    public AlphaConferenceActivityViewHolder(AppCompatActivity activity) {
        super(activity);
        // The activity must implement IDataListener or this cast throws; the type argument itself
        // is unchecked.
        dataListener = (AlphaConferenceDataLoaderHelper.IDataListener<T>) activity;
    }

    public void showSnack(@StringRes int messageId, @StringRes int actionId, Callback<Boolean> callback){
        Snackbar snack = Snackbar.make(getSnackAnchor(), messageId, Snackbar.LENGTH_INDEFINITE);
        if(callback != null) snack.setAction(actionId, v -> callback.success(true));
        snack.setCallback(new Snackbar.Callback(){
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                AlphaConferenceActivityViewHolder.this.snackbar = snackbar;
                snackVisible = false;
            }

            @Override
            public void onShown(Snackbar snackbar) {
                AlphaConferenceActivityViewHolder.this.snackbar = snackbar;
                snackVisible = true;
            }
        });
        // Set before show so another call arriving before onShown already sees a bar; the snackbar
        // field is filled only from the callbacks, so dismissSnack does nothing until one fires.
        snackVisible = true;
        snack.show();
    }

    public void onDataLoaded(Pair<T,Boolean> result) {
        LogUtil.d(getClass(), result.first + ", " + result.second);
        // result.second is unboxed and must not be null. True: any data is populated and, if
        // offline with no bar up, a notice without action appears. False with data: empty content
        // is filled directly, otherwise the data waits behind an Update action.
        if (result.second) {
            if(result.first != null) dataListener.populateData(result.first);
            if (!ConnectionHelper.isNetworkAvailable(itemView.getContext()) && !snackVisible){
                showSnack(R.string.you_are_offline, R.string.empty_string, null);
            }
        } else if(result.first != null) {
            if (dataListener.hasData()) {
                showSnack(getUpdateMessageId(), R.string.update, b->dataListener.populateData(result.first));
            } else {
                dataListener.populateData(result.first);
            }
        }
    }

    public void dismissSnack(){
        if(snackbar != null) snackbar.dismiss();
    }

    public void saveSnackState(){
        restoreSnack = snackbar != null && snackbar.isShown();
    }

    public void restoreSnackState(){
        if(restoreSnack && snackbar != null && !snackbar.isShown())
            snackbar.show();
    }

    protected abstract View getSnackAnchor();
    protected abstract int getUpdateMessageId();
}
