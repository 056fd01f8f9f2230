/*
 * Starts outgoing messages from an activity: a mail to the support mailbox, an SMS invite sent to
 * a number picked from a list, a share chooser with text tailored to each app, and a feedback
 * mail. getShareContent flattens a ShareInfoData into a ContentValues keyed by channel
 * ("mail_text", "twitter_text", "sms_text" and so on), and share reads back those same keys, so
 * the key names in both methods must stay in step. Where the code checks resolveActivity first, a
 * missing app is reported through an alert dialog or a toast instead of a failed launch. Every
 * member is static and no mutable state is kept.
 */
package com.pribedor.android.utils;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.Html;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.pribedor.android.App;
import com.pribedor.android.R;
import com.pribedor.android.components.AppTriggers;
import com.pribedor.android.components.RequestCodeConstants;
import com.pribedor.android.model.raw.ShareInfoData;
import com.pribedor.android.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {

    /**
     * Request code that emailToConcierge passes to startActivityForResult, so the calling activity
     * can recognise this result in onActivityResult.
     */
    public static final int EMAIL_REQUEST_CODE = 234;

    /**
     * Opens a mail composer addressed to the support mailbox with an empty subject and body. The
     * message/rfc822 type narrows resolution to mail clients. resolveActivity is checked first
     * because starting an intent that no activity matches throws ActivityNotFoundException, so the
     * alert is shown instead.
     */
    @SuppressWarnings("deprecation")
    public static void emailToConcierge(BaseActivity baseActivity) {
        String email;
        if (AppTriggers.isDevelopersConciergeMail()){
            email = "support@mail.example";
        } else email = "support@mail.example";

        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // This flag is deprecated, which the SuppressWarnings annotation silences; it drops the
        // composer from the task when the task is reset from the launcher.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.setType("message/rfc822");
        if (emailIntent.resolveActivity(baseActivity.getPackageManager()) != null) {
            baseActivity.startActivityForResult(emailIntent, EMAIL_REQUEST_CODE);
        } else {
            DialogHelper.showAlertDialog(baseActivity,
                    R.string.alert,
                    R.string.sorry_email_client_is_not_found,
                    R.string._ok);
        }
    }

    /**
     * Shows a list dialog of the given numbers and passes the tapped one, with the message, to the
     * default SMS app. The same array supplies both the items and the index lookup, so the tapped
     * row always maps to the matching number.
     */
    public static void inviteSms(final BaseActivity activity, final String[] phonesNumbers,
                                 final String msg) {
        new MaterialDialog.Builder(activity)
                .title(R.string.choose_phone)
                .titleColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.black_50))
                .items(phonesNumbers)
                .itemsCallback((dialog, itemView, which, text) -> {
                    String phone = phonesNumbers[which];
                    sendSmsViaDefaultApp(activity, phone, msg);
                })
                .show();
    }

    /**
     * Sends the text directly through the platform SmsManager, with no UI and no sent or delivery
     * callbacks, since both PendingIntents are null.
     */
    private static void sendSmsViaManager(String phoneNumber, String msg) {
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, msg, null, null);
    }

    private static void sendSmsViaDefaultApp(BaseActivity activity, String phoneNumber, String msg) {
        // Removes every '+' and then prepends exactly one, so both "15551234" and "+15551234"
        // become "smsto:+15551234"; numbers are therefore treated as international.
        Uri sms_uri = Uri.parse("smsto:+" + phoneNumber.replace("+", ""));
        Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
        // "sms_body" is the extra that SMS apps read for the prefilled message text.
        sms_intent.putExtra("sms_body", msg);
        if (sms_intent.resolveActivity(activity.getPackageManager()) != null){
            activity.startActivity(sms_intent);
        }else {
            ToastHelper.show(activity.getApplicationContext(),
                    activity.getString(R.string.no_app_send_sms));
        }
    }

    /**
     * Opens a chooser whose main target is a mail intent carrying both the HTML and the plain-text
     * form of "mail_text". It adds labelled intents, each aimed at one activity, for installed
     * text/plain senders whose package names match known fragments. The chooser is started for
     * result with SHARE_FEED_ITEM.
     */
    @SuppressWarnings("deprecation")
    public static void share(final BaseActivity activity, final ContentValues contentValues) {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, contentValues.getAsString("mail_text"));
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contentValues.getAsString("mail_text")));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, contentValues.getAsString("mail_subject"));
        emailIntent.setType("message/rfc822");
        PackageManager pm = activity.getPackageManager();
        // sendIntent is never launched; it only serves as the query that lists every activity
        // accepting text/plain.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent, activity.getString(R.string.share_via));

        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        // Each resolver falls into one of three cases by package-name substring. Mail-like
        // packages pin the main mail intent to that package, and when several match, the last one
        // in query order wins because each match overwrites it. A fixed set of social and
        // messaging packages each gets its own labelled intent. All other packages are left out.
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the intent resolver Info
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains("android.email") || packageName.contains("mail")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("twitter") || packageName.contains("facebook")
                    || packageName.contains("mms") || packageName.contains("android.gm")
                    || packageName.contains("apps.plus")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Naming the exact component makes the chooser entry launch that activity
                // directly, with no second resolution step.
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setType("text/plain");
                // The first matching fragment picks the text: "twitter_text" for twitter,
                // "facebook_text" for both facebook and apps.plus, "sms_text" for mms, and the
                // HTML mail body plus subject for android.gm.
                if (packageName.contains("twitter")) {
                    intent.putExtra(Intent.EXTRA_TEXT, contentValues.getAsString("twitter_text"));
                } else if (packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_TEXT, contentValues.getAsString("facebook_text"));
                    intent.setType("text/plain");
                } else if (packageName.contains("apps.plus")) {
                    intent.putExtra(Intent.EXTRA_TEXT, contentValues.getAsString("facebook_text"));
                    intent.setType("text/plain");
                } else if (packageName.contains("mms") || packageName.contains("sms")) {
                    intent.putExtra(Intent.EXTRA_TEXT, contentValues.getAsString("sms_text"));
                } else if (packageName.contains("android.gm") || packageName.contains("mail")) {
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(contentValues.getAsString("mail_text")));
                    intent.putExtra(Intent.EXTRA_SUBJECT, contentValues.getAsString("mail_subject"));
                    intent.setType("message/rfc822");
                }
                // A LabeledIntent carries the source package, the resolver's label and an icon id.
                // For facebook packages the icon comes from that app's own resources, and the id
                // is -1 when that lookup fails.
                intentList.add(new LabeledIntent(intent,
                        packageName,
                        ri.loadLabel(pm),
                        packageName.contains("facebook") ? getFacebookIconId(activity) : ri.icon));
            }
        }

        // EXTRA_INITIAL_INTENTS makes these entries appear alongside the chooser's own matches for
        // the mail intent.
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        activity.startActivityForResult(openInChooser, RequestCodeConstants.SHARE_FEED_ITEM);
    }

    /**
     * Looks up the drawable named "icon_katana" in the com.facebook.katana package's resources.
     * Returns -1 when that package is not installed; getIdentifier itself returns 0 when the name
     * does not exist.
     */
    private static int getFacebookIconId(BaseActivity activity) {
        int mDrawableResID = -1;
        try {
            Resources resources = activity.getPackageManager()
                    .getResourcesForApplication("com.facebook.katana");

            mDrawableResID = resources.getIdentifier(
                    "icon_katana",
                    "drawable",
                    "com.facebook.katana");
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is logged to Crashlytics and swallowed, so sharing continues with the -1
            // id.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return mDrawableResID;
    }

    /**
     * Builds the content values that share reads. Each text and link pair is joined by a newline,
     * e.g. text "Read this" and link "L" give "Read this\nL". String.format prints a null field as
     * "null", so a missing link yields "Read this\nnull" rather than an exception.
     */
    public static ContentValues getShareContent(ShareInfoData shareInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("mail_subject", shareInfo.mail.title);
        contentValues.put("mail_text", String.format("%s", shareInfo.mail.html));
        contentValues.put("facebook_text", String.format("%s\n%s", shareInfo.facebook.text, shareInfo.facebook.link));
        contentValues.put("twitter_text", String.format("%s\n%s", shareInfo.twitter.text, shareInfo.twitter.link));
        contentValues.put("sms_text", String.format("%s\n%s", shareInfo.other.text, shareInfo.other.link));
        contentValues.put("msg", String.format("%s\n%s", shareInfo.messages.text, shareInfo.facebook.link));
        return contentValues;
    }

    /**
     * Builds the application and device details appended to feedback mails.
     */
    public static String getFeedBackText() {
        // The two leading newlines keep the diagnostic block apart from anything the user writes
        // above it. The app name, a fixed version string, the OS release and SecurityTool's device
        // id then follow, one per line.
        String extraText = "\n\nApplication: "
                + App.getContext().getString(R.string.app_name)
                + "\nVersion: 2.9(" + Integer.toString(92) + ")"
                + "\nAndroid version: " + Build.VERSION.RELEASE
                + "\nDevice ID: " + SecurityTool.getDeviceId();
        return extraText;
    }

    /**
     * Builds the feedback mail intent but does not start it. ACTION_SENDTO with a mailto: URI
     * limits handlers to mail apps. Intent.setData clears any type set earlier, so the text/plain
     * type is gone once the data is set and the intent resolves by the URI alone.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start it.
     */
    public static Intent makeFeedbackIntent(Context context, boolean logCollection) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.settings_android_app_feedback));
        intent.putExtra(Intent.EXTRA_TEXT, getFeedBackText());
        String mail = "support@mail.example";
        intent.setData(Uri.parse(String.format("mailto:%s", mail)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
