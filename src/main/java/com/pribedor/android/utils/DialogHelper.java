/*
 * Builds and shows MaterialDialog dialogs for an activity: alerts, OK/cancel prompts, an unshown
 * progress dialog, single-choice lists, a country chooser and a feed action menu. Every shown
 * dialog passes through `animation`, which returns it as given, just before show. The country
 * chooser reads the country list, finds the index of the field's current text and hands off to
 * `showSingleChoiceDialog`. That dialog writes the chosen item back into the field, through an
 * EditText or an AQuery view id, and then calls Callback. In some OK/cancel variants a resource id
 * of -1 means the title or cancel button is left out.
 */
package com.pribedor.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.AQuery;
import com.pribedor.android.R;
import com.pribedor.android.ui.activity.BaseActivity;

import java.util.LinkedList;

public final class DialogHelper {

    /**
     * Black-50 title; back press closes it but a touch outside does not.
     */
    public static void showAlertDialog(BaseActivity activity, int title, int content, int ok) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .titleColor(activity.getResources().getColor(R.color.black_50))
                .content(content)
                .positiveText(ok)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .build();
        animation(dialog).show();
    }

    /**
     * Icon variant with a white title; touch-outside behaviour is not set, so the library default
     * applies.
     */
    public static void showAlertDialog(BaseActivity activity, int icon, int title, int content, int ok) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .iconRes(icon)
                .title(title)
                .titleColor(activity.getResources().getColor(R.color.white))
                .content(content)
                .positiveText(ok)
                .cancelable(true)
                .build();
        animation(dialog).show();
    }

    /**
     * Takes literal strings rather than resource ids; touch-outside behaviour is left at the
     * library default.
     */
    public static void showAlertDialog(BaseActivity activity, String title, String content, int ok) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .titleColor(activity.getResources().getColor(R.color.black_50))
                .content(content)
                .positiveText(ok)
                .cancelable(true)
                .build();
        animation(dialog).show();
    }

    /**
     * Accepts any Activity, not only BaseActivity. It cannot be closed by back or an outside
     * touch, so the button reported to `callback` is the only way out.
     */
    public static void showAlertDialog(Activity activity, String title, String content, int ok,
                                       MaterialDialog.ButtonCallback callback) {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .titleColor(activity.getResources().getColor(R.color.white))
                .content(content)
                .positiveText(ok)
                .cancelable(false)
                .callback(callback)
                .canceledOnTouchOutside(false)
                .build();
        animation(dialog).show();
    }

    public static void showOkCancelDialog(BaseActivity activity, int title, String content, int ok,
                                          int cancel,
                                          MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(title)
                .titleColor(activity.getResources().getColor(R.color.white))
                .content(content)
                .positiveText(ok);
        // -1 leaves out the negative button, giving a single-button dialog.
        if (cancel != -1) {
            builder.negativeText(cancel);
        }
        builder.cancelable(true)
                .canceledOnTouchOutside(false)
                .callback(callback)
                .build();

        // The dialog shown is built from the builder after every setting above has been applied.
        animation(builder.build()).show();
    }

    /**
     * A title of -1 skips the title, but the negative button is always added here with `cancel` as
     * given.
     */
    public static void showOkCancelDialog(BaseActivity activity, int title, int content, int ok,
                                          int cancel,
                                          MaterialDialog.ButtonCallback callback) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);

        if(title!=-1){
        dialog.title(title);
        }
        dialog.content(content)
                .titleColor(activity.getResources().getColor(R.color.black_50))
                .positiveText(ok)
                .negativeText(cancel)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .callback(callback);
        animation(dialog.build()).show();
    }

    /**
     * With autoDismiss(false), button presses do not close the dialog, so `callback` must dismiss
     * it itself. Back press and outside touches are also disabled. `dismissListener` runs whenever
     * it finally closes; -1 for title or cancel omits that part.
     */
    public static void showOkCancelDialog(BaseActivity activity, int title, int content, int ok,
                                          int cancel,
                                          MaterialDialog.ButtonCallback callback,
                                          DialogInterface.OnDismissListener dismissListener) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);

        if(title!=-1){
            dialog.title(title);
        }
        dialog.content(content)
                .titleColor(activity.getResources().getColor(R.color.black_50))
                .positiveText(ok); if(cancel!=-1){
            dialog.negativeText(cancel);}
                dialog.cancelable(false)
                .canceledOnTouchOutside(false).autoDismiss(false)
                .dismissListener(dismissListener)
                .callback(callback);

        animation(dialog.build()).show();
    }

    /**
     * Returns the same instance; every show path routes through here, so per-dialog setup added
     * here reaches all of them.
     */
    private static MaterialDialog animation(MaterialDialog dialog) {
        return dialog;
    }

    /**
     * progress(true, 0) gives an indeterminate spinner. The dialog is returned unshown, so the
     * caller must call show and later dismiss.
     */
    public static MaterialDialog buildProgressDialog(BaseActivity activity, int content, boolean cancelable) {
        return new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .canceledOnTouchOutside(false)
                .cancelable(cancelable)
                .build();
    }

    /**
     * Country picker whose current value and result live in the view with id `resId` inside `aq`.
     */
    public static void showCountryChooser(BaseActivity activity, AQuery aq, int resId,
                                          Callback callback) {
        LinkedList<String> countries = TextUtils.getCountries();
        String[] finalArray = new String[countries.size()];
        // toArray fills the pre-sized array and returns it, giving a String[] for the items list.
        finalArray = countries.toArray(finalArray);
        LogUtil.d(DialogHelper.class, "Countries count: " + countries.size());
        // -1 means nothing is preselected when the field's text is not in the list, including when
        // it is empty.
        int selectedIndex = -1;
        String current = aq.id(resId).getText().toString();
        for (int i = 0; i < finalArray.length; i++) {
            // The first exact match wins. A field holding "Russian Federation" preselects the
            // "Russia" entry, so that stored value still shows as selected.
            if (finalArray[i].equals(current) ||
                    (current.equals("Russian Federation") && finalArray[i].equals("Russia"))) {
                selectedIndex = i;
                break;
            }
        }
        showSingleChoiceDialog(activity, R.string.select_country, aq, resId, callback, finalArray, selectedIndex, true);
    }

    /**
     * Same lookup as the AQuery variant, reading and writing the given EditText directly.
     */
    public static void showCountryChooser(BaseActivity activity, EditText view,
                                          Callback callback) {
        LinkedList<String> countries = TextUtils.getCountries();
        String[] finalArray = new String[countries.size()];
        finalArray = countries.toArray(finalArray);
        LogUtil.d(DialogHelper.class, "Countries count: " + countries.size());
        int selectedIndex = -1;
        String current = view.getText().toString();
        for (int i = 0; i < finalArray.length; i++) {
            if (finalArray[i].equals(current) ||
                    (current.equals("Russian Federation") && finalArray[i].equals("Russia"))) {
                selectedIndex = i;
                break;
            }
        }
        showSingleChoiceDialog(activity, R.string.select_country, view, callback, finalArray, selectedIndex, true);
    }

    /**
     * Shows a radio list sized to the screen and returns the shown dialog. Picking an item writes
     * it to `view` before `callback` runs, so the callback already sees the new text.
     */
    public static MaterialDialog showSingleChoiceDialog(BaseActivity activity, int title, EditText view,
                                                        Callback callback, String[] finalArray,
                                                        int selectedIndex, boolean bigWindow) {
        int color = activity.getApplicationContext().getResources().getColor(R.color.colorPrimary);

        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .items(finalArray)
                .itemsCallbackSingleChoice(selectedIndex, (dialog1, view1, which, text) -> {
                    // A negative index means no item is chosen, so neither the view nor the
                    // callback is touched.
                    if (which >= 0) {
                        String item = finalArray[which];
                        view.setText(item);
                        if (callback != null) {
                            callback.onSelect(item);
                        }
                    }
                    // Returning true lets the library accept the choice.
                    return true;
                })
                .dividerColor(color)
                .widgetColor(color)
                .positiveColor(color)
                .negativeColor(color)
                .typeface(
                        TextUtils.getTypeface(activity.getApplicationContext(), "fonts/Roboto-Regular.ttf"),
                        TextUtils.getTypeface(activity.getApplicationContext(), "fonts/Roboto-Regular.ttf")
                )
                .dividerColor(color)
                .widgetColor(color)
                .positiveColor(color)
                .negativeColor(color)
                .positiveText(R.string._ok)
                .negativeText(R.string.cancel)
                .show();

        // The window is resized after show(), once it exists. Width is 80% of the screen; height
        // is 80% or 50% depending on `bigWindow`, truncated to int. A 1080x1920 screen gives
        // 864x1536 or 864x960.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (bigWindow) {
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.8));
        } else {
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.5));
        }
        return dialog;
    }

    /**
     * AQuery counterpart of the EditText version; the choice is written through aq.id(resId)
     * before `callback` runs.
     */
    public static MaterialDialog showSingleChoiceDialog(BaseActivity activity, int title, AQuery aq, int resId,
                                                        Callback callback, String[] finalArray,
                                                        int selectedIndex, boolean bigWindow) {
        int color = activity.getApplicationContext().getResources().getColor(R.color.colorPrimary);

        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .items(finalArray)
                .itemsCallbackSingleChoice(selectedIndex, (dialog1, view, which, text) -> {
                    if (which >= 0) {
                        String item = finalArray[which];
                        aq.id(resId).text(item);
                        if (callback != null) {
                            callback.onSelect(item);
                        }
                    }
                    return true;
                })
                .dividerColor(color)
                .widgetColor(color)
                .positiveColor(color)
                .negativeColor(color)
                .typeface(
                        TextUtils.getTypeface(activity.getApplicationContext(), "fonts/Roboto-Regular.ttf"),
                        TextUtils.getTypeface(activity.getApplicationContext(), "fonts/Roboto-Regular.ttf")
                )
                .dividerColor(color)
                .widgetColor(color)
                .positiveColor(color)
                .negativeColor(color)
                .positiveText(R.string._ok)
                .negativeText(R.string.cancel)
                .show();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (bigWindow) {
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.8));
        } else {
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.5));
        }
        return dialog;
    }

    /**
     * Lists the feed_more_menu array with only a cancel button. `callback` receives the tapped
     * index and text, and the dialog is shown immediately.
     */
    public static void showFeedMoreDialog(BaseActivity baseActivity, int titleTxt, MaterialDialog.ListCallback callback) {
        int color = baseActivity.getApplicationContext().getResources().getColor(R.color.colorPrimary);

        new MaterialDialog.Builder(baseActivity)
                .title(titleTxt)
                .items(R.array.feed_more_menu)
                .itemsCallback(callback)
                .dividerColor(color)
                .widgetColor(color)
                .positiveColor(color)
                .negativeColor(color)
                .typeface(
                        TextUtils.getTypeface(baseActivity.getApplicationContext(), "fonts/Roboto-Regular.ttf"),
                        TextUtils.getTypeface(baseActivity.getApplicationContext(), "fonts/Roboto-Regular.ttf")
                )
                .dividerColor(color)
                .widgetColor(color)
                .positiveColor(color)
                .negativeColor(color)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Receives the chosen string after the target field has been updated.
     */
    public interface Callback {
        void onSelect(String value);
    }
}
