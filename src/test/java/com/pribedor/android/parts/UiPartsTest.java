package com.pribedor.android.parts;

import com.pribedor.android.AppDriver;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.ui.callback.BaseCallback;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** Issue 8: the behaviour of the app's own UI parts that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {

    /** Signs the backend's seeded account in through the app, which stores the token it gets. */
    static void signIn() {
        AppDriver.backend();
        boolean[] done = {false};
        DataSource.signIn("anna@example.com", "secret123", new BaseCallback<String>() {
            public void onSuccess(String userId) { done[0] = true; }
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        }, new InternalStorage(RuntimeEnvironment.getApplication()));
        assertTrue("signed in", AppDriver.settle(5000, () -> done[0]));
    }
}
