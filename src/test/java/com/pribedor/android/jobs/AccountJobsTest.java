/*
 * End-to-end tests of the Settings tab against the backend. Each test signs in, either to a seeded
 * account or to a new one made through the sign-up API, and opens the main screen on its fifth
 * bottom tab. It then drives a flow by tapping views, answering dialogs and handing results
 * between activities. Finally it checks both the screen and what the server holds, through
 * AppDriver.ask. Activities started for a result are followed with AppDriver or built here with
 * their own controller, and are destroyed before receiveResult passes their result back. Helpers
 * at the end find views by exact text or tag, climb to a clickable parent, and read or confirm the
 * latest MaterialDialog.
 */
package com.pribedor.android.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.MainPagerAdapter;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.model.raw.ProfileDataWithMetaResponse;
import com.pribedor.android.ui.activity.ActionActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.fragment.SettingsFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and its settings, from the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void settingsTabShowsTheAccountAndEachRowOpensItsScreen() {
        AppDriver.signIn("anna@example.com", "secret123");
        RootActivity root = openSettings();
        assertEquals("Anna Keller", AppDriver.text(root, R.id.settings_name));
        assertEquals("Chief Investment Officer at Bluewater Pension Fund", AppDriver.text(root, R.id.settings_position_name));
        assertEquals("Bluewater Pension Fund", AppDriver.text(root, R.id.settings_company_name));
        assertEquals("+1 617-555-0111", AppDriver.text(root, R.id.text_phone_number_confirmed));
        assertEquals("Pribedor 2.9 (92)", AppDriver.text(root, R.id.settings_version));
        // startsWith lets anything the app appends to the avatar URI still pass.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) root.findViewById(R.id.settings_photo))
                .startsWith("https://cdn.app.example/avatars/anna.jpg"));
        List<String> opened = new ArrayList<>();
        for (int row : new int[]{R.id.settings_edit_profile, R.id.settings_interests, R.id.settings_preferences,
                R.id.settings_company_name, R.id.settings_about, R.id.settings_change_password, R.id.settings_text_phone_number,
                R.id.settings_leave_feedback}) {
            AppDriver.click(root.findViewById(row));
            if (row == R.id.settings_text_phone_number) {
                // The dialog must be confirmed before the started intent is read below, or there
                // would be none to read.
                positive(); // a number is attached: replace it?
            }
            // get rather than peek consumes the intent, so the next row reads only its own.
            Intent next = shadowOf(root).getNextStartedActivity();
            // An explicit intent gives the activity's simple class name, everything after the last
            // dot. The feedback row's mail intent has no component, so its data URI is listed
            // instead.
            opened.add(next.getComponent() != null ? next.getComponent().getShortClassName().replaceAll(".*\\.", "") : next.getData().toString());
        }
        assertEquals(Arrays.asList("EditAccountActivity", "ActionActivity", "PreferencesActivity", "FirmActivity",
                "WebGlobalActivity", "ChangePasswordActivity", "AttachPhoneActivity", "mailto:support@mail.example"), opened);
    }

    @Test
    public void editProfileSavesToTheServerAndShowsBack() throws Exception {
        // The new account's last name comes from sign-up, which is why the full name checked later
        // keeps it.
        String uid = newAccount();
        RootActivity root = openSettings();
        AppDriver.click(root.findViewById(R.id.settings_edit_profile));
        // Peeked before follow() consumes it, so the edit screen's result can be passed back
        // later.
        Intent editIntent = shadowOf(root).peekNextStartedActivity();
        Activity edit = AppDriver.follow(root);
        // The form's fields are located by tag and exist only once the form has loaded.
        assertTrue(AppDriver.settle(10000, () -> edit.getWindow().getDecorView().findViewWithTag("First name") != null));
        type(edit, "First name", "Patricia");
        type(edit, "Company", "Northwind Capital");
        type(edit, "Title / Position", "Partner");
        type(edit, "Short Bio", "Buyouts.");
        pick(edit, "Investor level", "Chief Investment Officer");
        pick(edit, "Investor type", "Allocator", "Pension Fund");
        // Opened by a down/up touch pair, the same way pick() opens the action screens.
        touch(edit.getWindow().getDecorView().findViewWithTag("Country_field"));
        MaterialDialog countries = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selects the item by its position in the dialog's list; positive() then confirms the
        // choice.
        countries.setSelectedIndex(countries.getItems().indexOf("Germany"));
        positive();

        // A photo from the gallery, through the square cropper.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A resolvable activity for the pick intent, so the app has a gallery to start.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.gallery";
        app.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, app);
        // Granted up front, so the app can go straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.onContextItemSelected(new RoboMenuItem(R.id.gallery_i));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×40 PNG in the cache directory, so the cropper has an image to decode.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the gallery request the way a gallery would, with the file's URI.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(AppDriver.settle(10000, () -> shadowOf(edit).peekNextStartedActivity() != null));
        Intent cropIntent = shadowOf(edit).peekNextStartedActivity();
        Activity cropper = AppDriver.follow(edit);
        // Waits until the cropper has decoded the picture into its view before tapping done.
        assertTrue(AppDriver.settle(10000, () -> ((ImageView) cropper.findViewById(com.soundcloud.android.crop.R.id.crop_image)).getDrawable() != null));
        AppDriver.settle(300);
        AppDriver.click(cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        assertTrue(AppDriver.settle(10000, cropper::isFinishing));
        // The cropper's result is passed back to the edit screen by hand, as is the edit screen's
        // result to the tab below.
        shadowOf(edit).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppDriver.settle(1000);

        assertTrue("Done offered", shadowOf(edit).getOptionsMenu().findItem(R.id.action_ok).isVisible());
        shadowOf(edit).clickMenuItem(R.id.action_ok);
        assertTrue(AppDriver.settle(10000, edit::isFinishing));
        shadowOf(root).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The name shown joins the new first name with the last name given at sign-up.
        assertTrue(AppDriver.settle(10000, () -> AppDriver.text(root, R.id.settings_name).equals("Patricia Doe")));
        assertEquals("Partner", AppDriver.text(root, R.id.settings_position_name));
        assertEquals("Northwind Capital", AppDriver.text(root, R.id.settings_company_name));
        ProfileDataWithMetaResponse saved = AppDriver.ask(ApiHelper.getProfile(uid)).obj;
        // Germany is saved as its code DE, and the picked level and type are saved as their codes.
        assertEquals(Arrays.asList("Patricia", "Partner", "Buyouts.", "DE", "CIO", "PENSION"), Arrays.asList(saved.first_name,
                saved.professional_headline, saved.summary, saved.getCountryCode(), saved.investor_level.code, saved.investor_type.code));
        // The uploaded picture is served from the backend's media path.
        assertTrue(saved.avatar, saved.avatar.startsWith(AppDriver.backend().apiUrl() + "media/"));
    }

    @Test
    public void editedInterestsReloadTheFeed() {
        newAccount();
        RootActivity root = openSettings();
        AppDriver.click(root.findViewById(R.id.settings_interests));
        Intent request = shadowOf(root).getNextStartedActivity();
        // Built with its own controller instead of follow(), so this test can destroy it before
        // passing its result back.
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, request).setup();
        View screen = controller.get().getWindow().getDecorView();
        assertTrue(AppDriver.settle(10000, () -> find(screen, "Hedge Funds") != null));
        AppDriver.settle(300);
        for (String tag : new String[]{"Hedge Funds", "Endowments", "Asia"}) {
            // Taps the clickable parent of each label, because find() returns the text view
            // itself.
            AppDriver.click(clickable(find(screen, tag)));
        }
        shadowOf(controller.get()).clickMenuItem(R.id.action_ok);
        assertTrue(AppDriver.settle(10000, controller.get()::isFinishing));
        // Destroyed so that its spinner stops keeping the main looper busy.
        controller.pause().stop().destroy();
        // Until the result is delivered, the feed still holds the item for the old interests.
        assertTrue(feed(root).contains("news_northwind_fund"));
        shadowOf(root).receiveResult(request, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
        // Once the result is delivered the feed reloads: an item for the new interests appears and
        // the old one is gone.
        assertTrue(AppDriver.settle(10000, () -> feed(root).contains("news_hedge_fees") && !feed(root).contains("news_northwind_fund")));
    }

    @Test
    public void preferenceToggleIsSavedAndFollowed() {
        newAccount();
        RootActivity root = openSettings();
        AppDriver.click(root.findViewById(R.id.settings_preferences));
        Activity prefs = AppDriver.follow(root);
        View screen = prefs.getWindow().getDecorView();
        assertTrue(AppDriver.settle(10000, () -> find(screen, "Play a sound for new messages") != null));
        assertTrue(find(screen, "NOTIFICATIONS") != null && find(screen, "TITLE_ABOVE_V1") != null && find(screen, "E-MAIL") != null);
        // The toggle sits in the same row as its label, so it is searched for under the label's
        // parent.
        TextView sound = (TextView) ((View) find(screen, "Play a sound for new messages").getParent()).findViewById(R.id.pref_setting_toggle);
        assertTrue(((android.widget.Checkable) sound).isChecked());
        AppDriver.click(sound);
        // Kept on the phone once the backend has taken it.
        assertTrue(AppDriver.settle(10000, () -> "false".equals(new InternalStorage(RuntimeEnvironment.getApplication())
                .getDeviceSettings().getSoudSetting().getValue())));
        // The server's copy holds the same value under the code LS-SOUND.
        assertEquals("false", AppDriver.ask(ApiHelper.getDeviceSettings()).getSettings().stream()
                .filter(s -> s.getCode().equals("LS-SOUND")).findFirst().get().getValue());
        // A chat push now produces a notification without sound.
        assertEquals(null, SystemJobsTest.pushChat("chat_one", "Ben", "Hello").sound);
        AppDriver.click(((View) find(screen, "Send me notifications").getParent()).findViewById(R.id.pref_setting_toggle));
        assertTrue(AppDriver.settle(10000, () -> "false".equals(new InternalStorage(RuntimeEnvironment.getApplication())
                .getDeviceSettings().getNotificationSetting().getValue())));
        // With notifications off, the push produces no notification at all.
        assertEquals(null, SystemJobsTest.pushChat("chat_two", "Ben", "Hello again"));
    }

    @Test
    public void changedPasswordWorksAtTheNextSignIn() {
        newAccount();
        Activity change = openFromSettings(R.id.settings_change_password);
        changePassword(change, "secret123", "newsecret1", "newsecret1");
        assertTrue(AppDriver.settle(10000, change::isFinishing));
        assertEquals("Your password was changed", ShadowToast.getTextOfLatestToast());
        // The old password now fails: the answer's status reports no success.
        assertFalse(AppDriver.ask(ApiHelper.signIn(sEmail, "secret123")).status.isSuccess);
        // signIn throws an AssertionError if the new password is refused or gets no answer.
        AppDriver.signIn(sEmail, "newsecret1");
    }

    @Test
    public void passwordChangeIsRefusedWhereTheRulesSay() {
        newAccount();
        Activity change = openFromSettings(R.id.settings_change_password);
        changePassword(change, "", "newsecret1", "newsecret1");
        // Read right after the tap's single looper round. The wrong-password case below waits
        // instead, for the server's answer.
        assertEquals(change.getString(R.string.please_fill_the_field), dialogText());
        changePassword(change, "secret123", "newsecret1", "newsecret2");
        assertEquals(change.getString(R.string.passwords_do_not_match), dialogText());
        changePassword(change, "wrong-one", "newsecret1", "newsecret1");
        assertTrue(AppDriver.settle(10000, () -> "The current password is wrong".equals(dialogText())));
        // A refused change leaves the screen open.
        assertFalse(change.isFinishing());
    }

    @Test
    public void attachPhoneWithTheCodeTheServerSent() {
        String uid = newAccount();
        RootActivity root = openSettings();
        AppDriver.click(root.findViewById(R.id.settings_text_phone_number));
        assertTrue(AppDriver.settle(10000, () -> shadowOf(root).peekNextStartedActivity() != null));
        Activity attach = AppDriver.follow(root);
        ((TextView) attach.findViewById(R.id.edit_phone)).setText("6175550123");
        AppDriver.click(attach.findViewById(R.id.button_send_sms_confirmation));
        assertTrue(AppDriver.settle(10000, () -> attach.findViewById(R.id.edit_confirmation_code) != null));
        assertEquals("Enter the confirmation code sent to +1 (617) 555-0123", AppDriver.text(attach, R.id.text_formatted_phone));
        // The code is read straight from the backend, as if from the SMS.
        String code = AppDriver.backend().smsCode(uid);
        ((TextView) attach.findViewById(R.id.edit_confirmation_code)).setText(code.equals("1234") ? "4321" : "1234");
        AppDriver.click(attach.findViewById(R.id.button_send_confirm_code_phone));
        assertTrue(AppDriver.settle(10000, () -> "The code is wrong".equals(dialogText())));
        positive();
        ((TextView) attach.findViewById(R.id.edit_confirmation_code)).setText(code);
        AppDriver.click(attach.findViewById(R.id.button_send_confirm_code_phone));
        assertTrue(AppDriver.settle(10000, () -> "Your phone number was confirmed".equals(dialogText())));
        positive();
        // Confirming the success dialog closes the attach screen.
        assertTrue(attach.isFinishing());
        assertEquals("+16175550123", AppDriver.ask(ApiHelper.getProfile(uid)).obj.phone_number);
        // A pause then a resume, as when returning to the screen; after that the tab shows the new
        // number.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(root);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(root);
        assertTrue(AppDriver.settle(10000, () -> AppDriver.text(root, R.id.text_phone_number_confirmed).equals("+1 617-555-0123")));
    }

    @Test
    public void feedbackSendsTheLogAndWritesTheMail() {
        String uid = newAccount();
        RootActivity root = openSettings();
        AppDriver.click(root.findViewById(R.id.settings_leave_feedback));
        Intent mail = shadowOf(root).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("Android app feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The log upload may finish after the mail intent starts, so it is awaited.
        assertTrue(AppDriver.settle(10000, () -> !AppDriver.backend().logs(uid).isEmpty()));
        assertTrue(AppDriver.backend().logs(uid).get(0) > 0);
    }

    // ---- helpers ----

    static String sEmail;

    /** A new account, signed in; its profile id. */
    static String newAccount() {
        // nanoTime makes each address new, so sign-up never meets an account that already exists.
        sEmail = "account-" + System.nanoTime() + "@example.com";
        assertTrue(AppDriver.ask(ApiHelper.wizardSignUp(sEmail, "Pat", "Doe", "secret123")).status.isSuccess);
        return AppDriver.signIn(sEmail, "secret123");
    }

    static RootActivity openSettings() {
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        // The fifth child of the bottom bar is the Settings tab.
        AppDriver.click(((ViewGroup) root.findViewById(R.id.bottom_bar)).getChildAt(4));
        // Waits for both the cached name and the server's profile, so the rows that need the
        // profile work.
        assertTrue(AppDriver.settle(10000, () -> AppDriver.text(root, R.id.settings_name).length() > 0 && profileLoaded(root)));
        return root;
    }

    /** The tab shows the cached profile at once; its rows that need the profile work once the server's copy is in. */
    private static boolean profileLoaded(RootActivity root) {
        for (Fragment tab : root.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SettingsFragment) {
                try {
                    // The fragment keeps this field private, so it is read by reflection.
                    Field details = SettingsFragment.class.getDeclaredField("mProfileDetails");
                    details.setAccessible(true);
                    return details.get(tab) != null;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // If no settings fragment is attached yet, the profile counts as not loaded.
        return false;
    }

    private static Activity openFromSettings(int row) {
        RootActivity root = openSettings();
        AppDriver.click(root.findViewById(row));
        return AppDriver.follow(root);
    }

    private static void changePassword(Activity change, String old, String fresh, String again) {
        ((TextView) change.findViewById(R.id.old_password_et)).setText(old);
        ((TextView) change.findViewById(R.id.new_password_et)).setText(fresh);
        ((TextView) change.findViewById(R.id.confirm_password_et)).setText(again);
        AppDriver.click(change.findViewById(R.id.change_password_btn));
    }

    /** The unique ids of the items the feed tab holds. */
    private static List<String> feed(RootActivity root) {
        // Reaches the feed list through the pager's adapter, the feed fragment and its recycler.
        MainPagerAdapter tabs = (MainPagerAdapter) ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (FeedItem item : ((FeedAdapter) ((RecyclerView) tabs.getFeedFragment().getView().findViewById(R.id.recycler)).getAdapter()).getItems()) {
            ids.add(item.getUniqueId());
        }
        return ids;
    }

    private static String dialogText() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is closed, so a wait on its text
        // keeps polling.
        return dialog == null || !dialog.isShowing() ? null : dialog.getContentView().getText().toString();
    }

    private static void positive() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Goes through AppDriver so that one looper round runs after the tap.
        AppDriver.click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static void type(Activity activity, String tag, String value) {
        ((TextView) activity.getWindow().getDecorView().findViewWithTag(tag)).setText(value);
    }

    private static void touch(View view) {
        // A down then an up, both at the view's origin with zero times.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Opens the field's action screen, taps the given rows there and brings the choice back. */
    private static void pick(Activity edit, String field, String... rows) {
        touch(edit.getWindow().getDecorView().findViewWithTag(field));
        Intent request = shadowOf(edit).getNextStartedActivity();
        ActivityController<ActionActivity> controller = Robolectric.buildActivity(ActionActivity.class, request).setup();
        View screen = controller.get().getWindow().getDecorView();
        for (String row : rows) {
            assertTrue(row, AppDriver.settle(10000, () -> find(screen, row) != null));
            AppDriver.click(clickable(find(screen, row)));
        }
        // Tapping the last row must have ended the screen with its choice.
        assertTrue(controller.get().isFinishing());
        // Gone as Android would end it: its spinner stops.
        controller.pause().stop().destroy();
        shadowOf(edit).receiveResult(request, shadowOf(controller.get()).getResultCode(), shadowOf(controller.get()).getResultIntent());
    }

    static View find(View view, String text) {
        // Matches the exact text and checks only the view's own visibility, unlike AppDriver's
        // substring search among shown views.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View view) {
        // Climbs to the nearest clickable ancestor. If none is found, the root is returned even
        // though it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }
}
