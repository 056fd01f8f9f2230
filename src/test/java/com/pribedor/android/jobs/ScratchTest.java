package com.pribedor.android.jobs;

import android.content.Intent;

import com.pribedor.android.AppDriver;
import com.pribedor.android.ui.activity.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void settings() {
        System.out.println("SIGNIN=" + AppDriver.signIn("anna@example.com", "secret123"));
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        AppDriver.settle(1500);
        ((android.view.ViewGroup) root.findViewById(com.pribedor.android.R.id.bottom_bar)).getChildAt(4).performClick();
        AppDriver.settle(2500);
        System.out.println(AppDriver.describe(root));
    }
}
