package com.pribedor.android.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.ui.activity.AuthActivity;
import com.pribedor.android.ui.fragment.JoinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** J1–J11: joining, signing in and out, the wizard, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Test
    public void launchSignedOutShowsWelcome() {
        AppDriver.backend();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AuthActivity auth = AppDriver.launch(launcher);
        Fragment shown = auth.getSupportFragmentManager().findFragmentById(R.id.content_view);
        assertTrue(shown instanceof JoinFragment);
    }
}
