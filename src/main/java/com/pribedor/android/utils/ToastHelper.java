/*
 * Shows a long toast in the centre of the screen rather than at the default bottom position.
 */
package com.pribedor.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public final class ToastHelper {

    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
