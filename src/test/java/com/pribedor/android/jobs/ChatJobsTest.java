package com.pribedor.android.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.api.pubnub.PubnubClient;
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
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34–J41: chats, messages, group chats; the other side is a member calling the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private ServiceController<PubnubService> mPubnub;

    /** A fresh process: the app's singletons hold the previous test's context and session. */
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
        if (mPubnub != null) mPubnub.destroy();
    }

    @Test
    public void seeAndSearchChats() {
        Peer ben = new Peer("ben@example.com");
        ben.say(ben.chatWith("prof_anna"), "Are you free on Thursday?");
        AppDriver.signIn("anna@example.com", "secret123");
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        assertTrue("unread banner", waitFor(() -> shows(root, "#unread_chat_image")));
        root.findViewById(R.id.banner_layout).performClick();
        assertTrue("chats tab", waitFor(() -> shows(root, "Ben: Are you free on Thursday?") && shows(root, "TI Concierge")));
        assertTrue(shows(root, "#chat_unread_messages_count \"+1\""));
        shadowOf(root).clickMenuItem(R.id.op_search);
        ((EditText) root.findViewById(R.id.searchTextView)).setText("okafor");
        assertTrue("search", waitFor(() -> !shows(root, "TI Concierge") && shows(root, "Ben Okafor")));
    }

    // ---- helpers ----

    private static boolean shows(Activity screen, String text) {
        return AppDriver.describe(screen).contains(text);
    }

    /** Settles the main looper, running the services the app starts (as Android would), until the condition holds. */
    private boolean waitFor(BooleanSupplier until) {
        return AppDriver.settle(8000, () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (PubnubService.class.getName().equals(i.getComponent().getClassName())) {
                    if (mPubnub == null) mPubnub = Robolectric.buildService(PubnubService.class).create();
                    mPubnub.withIntent(i).startCommand(0, 0);
                }
            }
            return until.getAsBoolean();
        });
    }

    /** Another member on another phone, calling the backend replacement's REST API directly. */
    static final class Peer {
        final String token, id;

        Peer(String email) {
            JsonObject r = call(null, "POST", "auth/", "{\"email\":\"" + email + "\",\"password\":\"secret123\"}");
            token = r.get("token").getAsString();
            id = r.getAsJsonObject("profile").get("unique_id").getAsString();
        }

        String chatWith(String profileId) {
            return call(token, "POST", "messenger/chat/", "{\"profile_id\":\"" + profileId + "\"}").get("chat_id").getAsString();
        }

        String say(String chatId, String text) {
            return call(token, "POST", "messenger/publish/", new Gson().toJson(java.util.Map.of("identifier", chatId, "message", text)))
                    .get("message_id").getAsString();
        }

        JsonObject call(String method, String path, String json) {
            return call(token, method, path, json);
        }

        static JsonObject call(String token, String method, String path, String json) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.backend().apiUrl() + path).openConnection();
                c.setRequestMethod(method);
                if (token != null) c.setRequestProperty("Authorization", "Token " + token);
                if (json != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                try (InputStream in = c.getInputStream()) {
                    JsonObject r = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                    assertTrue(path + ": " + r, r.getAsJsonObject("status").get("isSuccess").getAsBoolean());
                    return r;
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
    }
}
