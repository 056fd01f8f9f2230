/*
 * Opens the launcher screen under Robolectric, lets it run for 1.5 s and prints its view tree.
 * When both system properties are set, it walks the join flow on that same activity, printing
 * after each answer, then follows to whatever screen sign-in started. The join screen reuses one
 * input and one action button for both e-mail and password. Each step counts as done when the
 * predicate passed to submit holds.
 */
package com.pribedor.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/**
 * The app's start (not a test): launches the manifest's launcher intent under Robolectric with the
 * backend replacement running, and prints what the screen shows. Given -Dstart.email and
 * -Dstart.password it goes on as a user would: joins with the e-mail, prints the password screen,
 * signs in and prints the main screen. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = AppDriver.launch(launcher);
        AppDriver.settle(1500);
        System.out.println(AppDriver.describe(screen));
        String email = System.getProperty("start.email"), password = System.getProperty("start.password");
        if (email == null || password == null) {
            return;
        }
        screen.findViewById(R.id.join_email_btn).performClick();
        // The e-mail step is done once the profile greeting view exists on the same screen.
        submit(screen, email, () -> screen.findViewById(R.id.join_profile_greetings) != null);
        System.out.println(AppDriver.describe(screen));
        // Sign-in is done once the screen has started another activity. peek leaves that intent
        // queued for follow().
        submit(screen, password, () -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        Activity main = AppDriver.follow(screen);
        AppDriver.settle(3000);
        // If nothing was started, the join screen is printed again instead.
        System.out.println(main == null ? AppDriver.describe(screen) : AppDriver.describe(main));
    }

    /** Types the text into the join input, taps the action button and waits for the answer. */
    private static void submit(Activity screen, String text, BooleanSupplier answered) {
        AppDriver.settle(0);
        ((TextView) screen.findViewById(R.id.join_input_et)).setText(text);
        // Lets the work that typing posted run before the tap.
        AppDriver.settle(0);
        screen.findViewById(R.id.join_action_button).performClick();
        AppDriver.settle(10000, answered);
    }
}
