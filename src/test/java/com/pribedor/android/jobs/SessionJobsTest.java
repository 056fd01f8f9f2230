package com.pribedor.android.jobs;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.ui.activity.AuthActivity;
import com.pribedor.android.ui.activity.NewsActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.activity.WizardActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.fragment.JoinEmailFragment;
import com.pribedor.android.ui.fragment.JoinFragment;
import com.pribedor.android.ui.fragment.JoinPasswordFragment;
import com.pribedor.android.ui.fragment.SignUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1–J11: joining, signing in and out, the wizard, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    private static final String EMAIL = "anna@example.com", PASSWORD = "secret123";

    @Test
    public void launchSignedOutShowsWelcome() {
        assertTrue(shown(launch()) instanceof JoinFragment);
    }

    @Test
    public void launchSignedInOpensMainScreen() {
        storeSession(EMAIL, PASSWORD);
        AuthActivity auth = launch();
        assertTrue(auth.isFinishing());
        assertTrue(AppDriver.follow(auth) instanceof RootActivity);
    }

    @Test
    public void knownEmailShowsPasswordWithGreeting() {
        AuthActivity auth = enterEmail(EMAIL);
        assertTrue(shown(auth) instanceof JoinPasswordFragment);
        assertEquals("Welcome back, Anna!", text(auth, R.id.join_profile_greetings));
        assertEquals(EMAIL, text(auth, R.id.join_profile_email));
    }

    @Test
    public void newEmailShowsSignUp() {
        assertTrue(shown(enterEmail(unique("new"))) instanceof SignUpFragment);
    }

    @Test
    public void malformedEmailIsRefused() {
        AuthActivity auth = launch();
        click(auth, R.id.join_email_btn);
        for (String email : new String[]{"", "anna@", "anna example.com"}) {
            type(auth, R.id.join_input_et, email);
            assertFalse(auth.findViewById(R.id.join_action_button).isShown());
            ((TextView) auth.findViewById(R.id.join_input_et)).onEditorAction(6);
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
        assertTrue(AppDriver.describe(auth).contains("The password is wrong"));
        assertFalse(new InternalStorage(auth).isAuthorized());
        assertNull(Shadows.shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordShowsConfirmation() {
        AuthActivity auth = enterEmail(EMAIL);
        click(auth, R.id.forgot_password_btn);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        String confirmation = auth.getString(R.string.check_email);
        assertTrue(AppDriver.settle(5000, () -> AppDriver.describe(auth).contains(confirmation)));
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
        AuthActivity auth = enterEmail(email);
        type(auth, R.id.firstname_et, "Jo");
        type(auth, R.id.lastname_et, "Iner");
        type(auth, R.id.password_et, "joiner123");
        click(auth, R.id.sign_up);
        assertTrue(AppDriver.settle(5000, () -> new InternalStorage(auth).isAuthorized()));
        assertTrue(AppDriver.follow(auth) instanceof WizardActivity);
        assertEquals("SUCCESS_EXISTINGUSER", checkUser(email));
    }

    // ---- steps ----

    private static String unique(String name) {
        return name + System.nanoTime() + "@example.com";
    }

    private static AuthActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static AuthActivity launch(Intent intent) {
        AppDriver.backend();
        return AppDriver.launch(intent);
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppDriver.settle(0);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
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
        click(auth, R.id.join_email_btn);
        type(auth, R.id.join_input_et, email);
        click(auth, R.id.join_action_button);
        assertTrue(AppDriver.settle(5000, () -> !(shown(auth) instanceof JoinEmailFragment)));
        return auth;
    }

    /** Types the password and submits; returns once the answer is handled. */
    private static void signIn(AuthActivity auth, String password) {
        type(auth, R.id.join_input_et, password);
        click(auth, R.id.join_action_button);
        assertTrue(AppDriver.settle(5000, () -> auth.findViewById(R.id.join_ab_progress).getVisibility() != android.view.View.VISIBLE));
    }

    private static AuthActivity signInWithGoogle(String account) {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        AuthActivity auth = launch();
        click(auth, R.id.join_google_btn);
        assertTrue(AppDriver.settle(5000, () -> new InternalStorage(auth).isAuthorized()));
        return auth;
    }

    /** The backend's answer to the e-mail step: SUCCESS_EXISTINGUSER for an account it holds. */
    private static String checkUser(String email) {
        String[] code = new String[1];
        ApiHelper.checkUser(email).onResponse(r -> code[0] = r.body().status.code).execute();
        AppDriver.settle(5000, () -> code[0] != null);
        return code[0];
    }

    /** A stored session, as a sign-in leaves it. */
    private static void storeSession(String email, String password) {
        InternalStorage storage = new InternalStorage(RuntimeEnvironment.getApplication());
        DataSource.signIn(email, password, new BaseCallback<String>() {
            @Override
            public void onSuccess(String id) {
            }

            @Override
            public void onError(String msg, boolean accessError) {
                throw new AssertionError(msg);
            }
        }, storage);
        assertTrue(AppDriver.settle(5000, storage::isAuthorized));
    }
}
