package com.pribedor.android.jobs;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.pribedor.android.AppDriver;
import com.pribedor.android.api.gcm.AppGcmListenerService;
import com.pribedor.android.api.pubnub.PubnubClient;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.ChatListeners;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.services.PubnubService;
import com.pribedor.android.ui.activity.RootActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52–J55: pushes, live notifications, the launcher badge, links into the app. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

    private static ServiceController<PubnubService> sPubnub;

    /** A fresh process: the app's PubNub client outlives a test in the JVM, with the last test's session. */
    @Before
    public void freshProcess() throws Exception {
        java.lang.reflect.Field f = PubnubClient.class.getDeclaredField("sInstance");
        f.setAccessible(true);
        if (f.get(null) != null) ((PubnubClient) f.get(null)).release();
        f.set(null, null);
        ChatListeners.newInstance(RuntimeEnvironment.getApplication());
        CacheManager.invalidate();
    }

    @After
    public void stopServices() {
        if (sPubnub != null) sPubnub.destroy();
        sPubnub = null;
    }

    @Test
    public void push() {
        String uid = AccountJobsTest.newAccount();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 9000000;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        ActivityController<RootActivity> root = Robolectric.buildActivity(RootActivity.class).setup();
        AppDriver.settle(3000, () -> { runServices(); return false; });
        String token = new InternalStorage(RuntimeEnvironment.getApplication()).getGCMToken();
        System.out.println("TOKEN " + token + " " + (token == null ? "" : AppDriver.backend().pushChannels(token)) + " uid " + uid);
        Notification chat = pushChat("chat_x", "Ben", "Hello");
        System.out.println("CHAT " + chat + " " + (chat == null ? "" : shadowOf(chat.contentIntent).getSavedIntent() + " " + chat.sound));
    }

    /** Hands a chat push to the app as GCM would; the tray notification it posts for the chat, null if none. */
    static Notification pushChat(String chatId, String sender, String text) {
        Bundle data = new Bundle();
        data.putString("chat_id", chatId);
        data.putString("message_text", text);
        data.putString("sender_name", sender);
        data.putString("sender_avatar", picture());
        Robolectric.buildService(AppGcmListenerService.class).create().get().onMessageReceived("gcm", data);
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = {null};
        AppDriver.settle(3000, () -> (posted[0] = shadowOf(tray).getNotification(chatId, 72240)) != null);
        return posted[0];
    }

    /** An image the CDN would serve, as a file. */
    private static String picture() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return "file://" + file.getPath();
    }

    /** Runs the services the app started, as Android would. */
    static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("SERVICE " + intent);
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (type == PubnubService.class) {
                    if (sPubnub == null) sPubnub = Robolectric.buildService(PubnubService.class).create();
                    sPubnub.withIntent(intent).startCommand(0, 0);
                } else {
                    @SuppressWarnings("unchecked") Class<IntentService> s = (Class<IntentService>) type;
                    Robolectric.buildIntentService(s, intent).create().handleIntent().destroy();
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
