/*
 * Opens the SMS app on a number with a prefilled body, using ACTION_VIEW on an sms: URI. NEW_TASK
 * lets a non-activity Context start it. If no app handles it, the ActivityNotFoundException is
 * caught and a toast says so.
 */
package com.pribedor.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pribedor.android.R;

public class ThirdPartyAppsUtils {

    public static void sendSms(Context context, String msgBody, String mobileNumber) {

        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mobileNumber));
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        smsIntent.putExtra("sms_body", msgBody);
        try {
            context.startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.show(context, context.getString(R.string.you_have_no_app_to_send_sms));
        }
    }
}
