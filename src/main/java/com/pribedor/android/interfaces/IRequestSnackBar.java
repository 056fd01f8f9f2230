/*
 * Contract that supplies a Snackbar's message, action name, click callback, timer flag, duration
 * and enabled state, and accepts the created Snackbar.
 */
package com.pribedor.android.interfaces;

import android.support.design.widget.Snackbar;

import com.pribedor.android.ui.callback.Callback;

public interface IRequestSnackBar {
    void setSnack(Snackbar snack);

    String getMessage();

    String getActionName();

    Callback<Integer> getListener();

    boolean hasTimer();

    int getDuration();

    boolean isEnabled();
}
