package com.pribedor.android.jobs;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Window;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.ui.activity.AuthActivity;
import com.pribedor.android.ui.activity.NewsActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.activity.WizardActivity;
import com.pribedor.android.ui.fragment.BookmarksFragment;
import com.pribedor.android.ui.fragment.ContactsFragment;
import com.pribedor.android.ui.fragment.FeedFragment;
import com.pribedor.android.ui.fragment.JoinEmailFragment;
import com.pribedor.android.ui.fragment.JoinFragment;
import com.pribedor.android.ui.fragment.JoinPasswordFragment;
import com.pribedor.android.ui.fragment.NotificationFragment;
import com.pribedor.android.ui.fragment.SettingsFragment;
import com.pribedor.android.ui.fragment.SignUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Joining, signing in and out, the wizard, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private static final String EMAIL = "anna@example.com", PASSWORD = "secret123";

    @Test
    public void launchSignedOutShowsWelcome() {
        assertTrue(shown(launch()) instanceof JoinFragment);
    }

    @Test
    public void launchSignedInOpensMainScreen() {
        AppDriver.signIn(EMAIL, PASSWORD);
        assertTrue(new InternalStorage(RuntimeEnvironment.getApplication()).isAuthorized());
        AuthActivity auth = launch();
        assertTrue(auth.isFinishing());
        assertTrue(AppDriver.follow(auth) instanceof RootActivity);
    }

    @Test
    public void knownEmailShowsPasswordWithGreeting() {
        AuthActivity auth = enterEmail(EMAIL);
        assertTrue(shown(auth) instanceof JoinPasswordFragment);
        assertEquals("Welcome back, Anna!", AppDriver.text(auth, R.id.join_profile_greetings));
        assertEquals(EMAIL, AppDriver.text(auth, R.id.join_profile_email));
    }

    @Test
    public void newEmailShowsSignUp() {
        assertTrue(shown(enterEmail(unique("new"))) instanceof SignUpFragment);
    }

    @Test
    public void malformedEmailIsRefused() {
        AuthActivity auth = launch();
        AppDriver.click(auth.findViewById(R.id.join_email_btn));
        for (String email : new String[]{"", "anna@", "anna example.com"}) {
            type(auth, R.id.join_input_et, email);
            assertFalse(auth.findViewById(R.id.join_action_button).isShown());
            ((TextView) auth.findViewById(R.id.join_input_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(auth.getString(R.string.invalid_email), dialogTitle());
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(shown(auth) instanceof JoinEmailFragment);
    }

    @Test
    public void rightPasswordOpensMainScreen() {
        AuthActivity auth = enterEmail(EMAIL);
        signIn(auth, PASSWORD);
        assertTrue(new InternalStorage(auth).isAuthorized());
        assertTrue(AppDriver.follow(auth) instanceof RootActivity);
    }

    @Test
    public void signInOpensTheLinkTheAppWasOpenedWith() {
        Uri link = Uri.parse("https://www.company.example/investment-news/northwind-closes-fund-v/");
        AuthActivity auth = launch(new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class).putExtra("deep_uri", link));
        enterEmail(auth, EMAIL);
        signIn(auth, PASSWORD);
        Intent next = Shadows.shadowOf(auth).getNextStartedActivity();
        assertEquals(link, next.getData());
        assertEquals(NewsActivity.class.getName(), next.resolveActivity(auth.getPackageManager()).getClassName());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        AuthActivity auth = enterEmail(EMAIL);
        signIn(auth, "wrongpass1");
        assertTrue(AppDriver.settle(10000, () -> AppDriver.describe(auth).contains("The password is wrong")));
        assertFalse(new InternalStorage(auth).isAuthorized());
        assertNull(Shadows.shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsConfirmation() {
        AuthActivity auth = enterEmail(EMAIL);
        AppDriver.click(auth.findViewById(R.id.forgot_password_btn));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String confirmation = auth.getString(R.string.check_email);
        assertTrue(AppDriver.settle(10000, () -> AppDriver.describe(auth).contains(confirmation)));
    }

    @Test
    public void googleSignInOpensMainScreen() {
        AuthActivity auth = signInWithGoogle(EMAIL);
        assertTrue(AppDriver.follow(auth) instanceof RootActivity);
    }

    @Test
    public void googleSignInOfNewUserOpensWizard() {
        AuthActivity auth = signInWithGoogle(unique("google"));
        assertTrue(AppDriver.follow(auth) instanceof WizardActivity);
        assertTrue(new InternalStorage(auth).isLoggedInFromGoogle());
    }

    @Test
    public void signUpCreatesAccountAndOpensWizard() {
        String email = unique("joiner");
        assertTrue(signUp(email) instanceof WizardActivity);
        assertEquals("SUCCESS_EXISTINGUSER", AppDriver.ask(ApiHelper.checkUser(email)).status.code);
    }

    @Test
    public void wizardPostsEachStepAndEndsOnMainScreen() {
        String email = unique("wizard");
        WizardActivity wizard = signUp(email);
        choose(wizard, "Senior Investment Professional", "Allocator");
        choose(wizard, "Allocator", "Pension Fund");
        choose(wizard, "Pension Fund", "About your business");
        type(wizard, R.id.business_job_title_et, "Portfolio");
        choose(wizard, "Portfolio Manager", null);
        type(wizard, R.id.business_company_et, "North");
        choose(wizard, "Northwind Capital", null);
        next(wizard, "Asset classes");
        for (int back = 0; back < 3; back++) {
            AppDriver.click(wizard.findViewById(R.id.back_btn));
            AppDriver.pause(500);
        }
        choose(wizard, "Student or Graduate", "Allocator");
        AppDriver.click(wizard.findViewById(R.id.skip_btn));
        type(wizard, R.id.study_school_et, "Harbor University");
        type(wizard, R.id.study_degree_et, "MBA");
        next(wizard, "Asset classes");
        for (String tag : new String[]{"Private Equity", "Europe", "Pensions"}) {
            assertTrue(AppDriver.tap(page(wizard), tag));
        }
        next(wizard, "short_bio_input");
        pickPicture(wizard);
        type(wizard, R.id.short_bio_input, "Allocating to private markets since 2010.");
        AppDriver.click(wizard.findViewById(R.id.next_btn));
        assertTrue(AppDriver.settle(10000, () -> Shadows.shadowOf(wizard).peekNextStartedActivity() != null));
        assertEquals(RootActivity.class.getName(), Shadows.shadowOf(wizard).peekNextStartedActivity().getComponent().getClassName());
        AppDriver.follow(wizard);
        String profile = backendGet("profile/profile-with-metadata/" + new InternalStorage(wizard).getUserId() + "/");
        for (String saved : new String[]{"\"code\":\"STUDENT\"", "\"code\":\"PENSION\"", "Northwind Capital", "MBA at Harbor University",
                "Private Equity", "Europe", "Pensions", "since 2010", "/media/img_"}) {
            assertTrue(saved, profile.contains(saved));
        }
    }

    /** An investor type the server does not save gives the wizard no next step, so it stays on the type page. */
    @Test
    public void refusedInvestorTypeGivesNoNextStep() {
        AppDriver.signIn(EMAIL, PASSWORD);
        String[] next = {"none yet"};
        DataSource.setInvestorType("NO_SUCH_TYPE", step -> next[0] = step);
        assertTrue(AppDriver.settle(10000, () -> !"none yet".equals(next[0])));
        assertNull(next[0]);
    }

    @Test
    public void leavingTheWizardAsksThenOpensMainScreen() {
        WizardActivity wizard = signUp(unique("leaver"));
        wizard.onBackPressed();
        assertEquals(wizard.getString(R.string.alert), dialogTitle());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(AppDriver.follow(wizard) instanceof RootActivity);
    }

    @Test
    public void mainScreenLoadsConfigsSubscribesAndReachesEveryTab() {
        RootActivity root = AppDriver.follow(launch(newSession()));
        InternalStorage storage = new InternalStorage(root);
        assertTrue(AppDriver.settle(10000, () -> storage.getConfigurationStorage().isValid()
                && CacheManager.getProfile(storage.getUserId()) != null));
        AppDriver.runServices();
        DataSource.sendNotification();
        assertTrue(AppDriver.settle(10000, () -> AppDriver.badge(root, 3).isShown()));
        ViewPager pager = (ViewPager) root.findViewById(R.id.view_pager);
        Class<?>[] tabs = {FeedFragment.class, BookmarksFragment.class, ContactsFragment.class, NotificationFragment.class, SettingsFragment.class};
        String[] names = {"Feed", "Bookmarks", "Contacts", "Notifications", "Settings"};
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertTrue(AppDriver.tap(root.findViewById(R.id.bottom_bar), names[i]));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass() == tabs[i]);
        }
    }

    @Test
    public void logoutFromSettingsClearsSessionAndShowsWelcome() {
        RootActivity root = AppDriver.follow(launch(newSession()));
        InternalStorage storage = new InternalStorage(root);
        String token = storage.getUserToken(), id = storage.getUserId();
        assertTrue(AppDriver.settle(10000, () -> CacheManager.getProfile(id) != null));
        AppDriver.runServices();
        AppDriver.tap(root.findViewById(R.id.bottom_bar), "Settings");
        AppDriver.click(root.findViewById(R.id.settings_logout));
        assertTrue(AppDriver.settle(10000, root::isFinishing));
        AuthActivity auth = AppDriver.follow(root);
        assertTrue(shown(auth) instanceof JoinFragment);
        assertFalse(storage.isAuthorized());
        Intent[] stopped = new Intent[1];
        assertTrue(AppDriver.settle(10000, () -> AppDriver.runServices() >= 0
                && (stopped[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null));
        assertEquals(PubnubService.class.getName(), stopped[0].getComponent().getClassName());
        assertEquals(401, backendStatus("settings/", token));
    }

    @Test
    public void expiredSessionSignsOutToWelcome() {
        AuthActivity auth = launch(newSession());
        ApiHelper.logout().execute();
        AppDriver.settle(2000);
        RootActivity root = AppDriver.follow(auth);
        assertTrue(AppDriver.settle(10000, root::isFinishing));
        assertFalse(new InternalStorage(root).isAuthorized());
        assertTrue(shown(AppDriver.follow(root)) instanceof JoinFragment);
    }

    @Test
    public void upgradeNoticeShowsPromptAndRequiredOneCannotBeDismissed() {
        AppDriver.backend().release("3.0", "2.0");
        AuthActivity auth = enterEmail(EMAIL);
        assertEquals(auth.getString(R.string.update_prompt_title), dialogTitle());
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(auth.getString(R.string.update_prompt_available), prompt.getContentView().getText().toString());
        prompt.getActionButton(DialogAction.NEGATIVE).performClick();
        AppDriver.backend().release("3.0", "3.0");
        ApiHelper.checkUser(EMAIL).execute();
        assertTrue(AppDriver.settle(10000, () -> ShadowDialog.getLatestDialog() != prompt && dialogTitle() != null));
        MaterialDialog required = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(auth.getString(R.string.update_prompt_required), required.getContentView().getText().toString());
        required.onBackPressed();
        required.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(required.isShowing());
    }

    // ---- steps ----

    /** Taps the text on the wizard's page and waits until the page (the next one, maybe) shows the other text. */
    private static void choose(WizardActivity wizard, String text, String then) {
        assertTrue(text, AppDriver.settle(10000, () -> AppDriver.describe(page(wizard)).contains(text)) && AppDriver.tap(page(wizard), text));
        assertTrue(then == null || AppDriver.settle(10000, () -> AppDriver.describe(page(wizard)).contains(then)));
    }

    private static void next(WizardActivity wizard, String then) {
        AppDriver.click(wizard.findViewById(R.id.next_btn));
        assertTrue(then, AppDriver.settle(10000, () -> AppDriver.describe(page(wizard)).contains(then)));
    }

    /** The photo step as a user takes it: the picture comes from the gallery, then the cropper's square of it. */
    private static void pickPicture(WizardActivity wizard) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        AppDriver.click(wizard.findViewById(R.id.profile_image));
        wizard.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.gallery_i));
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(wizard).getNextStartedActivityForResult();
        File picture = jpeg(new File(app.getCacheDir(), "picture.jpg"), 300, 200);
        Shadows.shadowOf(wizard).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(AppDriver.settle(10000, () -> Shadows.shadowOf(wizard).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(wizard).getNextStartedActivityForResult();
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(new File(output.getPath()), 200, 200);
        Shadows.shadowOf(wizard).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        Shadows.shadowOf(wizard).clearNextStartedActivities(); // the gallery and the cropper, both answered
        AppDriver.settle(1000);
    }

    private static File jpeg(File file, int width, int height) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff3366cc);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static View page(WizardActivity wizard) {
        ViewPager pager = (ViewPager) wizard.findViewById(R.id.wizard_container);
        return ((WizardAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    // ---- steps ----

    private static WizardActivity signUp(String email) {
        AuthActivity auth = enterEmail(email);
        type(auth, R.id.firstname_et, "Jo");
        type(auth, R.id.lastname_et, "Iner");
        type(auth, R.id.password_et, "joiner123");
        AppDriver.click(auth.findViewById(R.id.sign_up));
        assertTrue(AppDriver.settle(10000, () -> new InternalStorage(auth).isAuthorized()));
        return AppDriver.follow(auth);
    }

    private static String unique(String name) {
        return name + System.nanoTime() + "@example.com";
    }

    private static AuthActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static AuthActivity launch(Intent intent) {
        return AppDriver.launch(intent);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppDriver.settle(0);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : ((MaterialDialog) dialog).getTitleView().getText().toString();
    }

    private static AuthActivity enterEmail(String email) {
        return enterEmail(launch(), email);
    }

    /** Welcome -> e-mail join -> types the e-mail and submits; returns once the next step shows. */
    private static AuthActivity enterEmail(AuthActivity auth, String email) {
        AppDriver.click(auth.findViewById(R.id.join_email_btn));
        type(auth, R.id.join_input_et, email);
        AppDriver.click(auth.findViewById(R.id.join_action_button));
        assertTrue(AppDriver.settle(10000, () -> !(shown(auth) instanceof JoinEmailFragment)));
        return auth;
    }

    /** Types the password and submits; returns once the answer is handled. */
    private static void signIn(AuthActivity auth, String password) {
        type(auth, R.id.join_input_et, password);
        AppDriver.click(auth.findViewById(R.id.join_action_button));
        assertTrue(AppDriver.settle(10000, () -> auth.findViewById(R.id.join_ab_progress).getVisibility() != android.view.View.VISIBLE));
    }

    private static AuthActivity signInWithGoogle(String account) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        AuthActivity auth = launch();
        AppDriver.click(auth.findViewById(R.id.join_google_btn));
        assertTrue(AppDriver.settle(10000, () -> new InternalStorage(auth).isAuthorized()));
        return auth;
    }

    /** A new account, signed up and stored as SignUpFragment leaves it (its welcome notifications unread). */
    private static Intent newSession() {
        WizardActivity wizard = signUp(unique("member"));
        Intent intent = wizard.getPackageManager().getLaunchIntentForPackage(wizard.getPackageName());
        wizard.finish();
        return intent;
    }

    /** What the backend answers the signed-in app to a GET. */
    private static String backendGet(String path) {
        try {
            HttpURLConnection connection = open(path, new InternalStorage(RuntimeEnvironment.getApplication()).getUserToken());
            try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return all.next();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static int backendStatus(String path, String token) {
        try {
            return open(path, token).getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static HttpURLConnection open(String path, String token) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppDriver.backend().apiUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", "Token " + token);
        return connection;
    }
}
