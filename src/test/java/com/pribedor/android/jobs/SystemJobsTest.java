/*
 * Robolectric tests of where the app meets the system: GCM pushes that post tray notifications,
 * live PubNub notifications that reach the notifications tab and the feed, the launcher badge
 * broadcast, and links routed by the manifest to a tab or a screen. Each test first makes a fresh
 * account with AccountJobsTest.newAccount, then drives activities and services through Robolectric
 * builders and waits with AppDriver.waitFor or settle. The helpers supply what a device would:
 * Play services packages, GCM message bundles, local image files for image URLs, and the link
 * intent that ActivityNavigator.startDeepLink sends, checked against the expected screen before it
 * is launched. ChatJobsTest's Peer acts as a second member who joins, starts chats and writes.
 */
package com.pribedor.android.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.gcm.AppGcmListenerService;
import com.pribedor.android.api.pubnub.PubnubClient;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.jobs.ChatJobsTest.Peer;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.AttachPhoneActivity;
import com.pribedor.android.ui.activity.BookmarkedActivity;
import com.pribedor.android.ui.activity.ChatActivity;
import com.pribedor.android.ui.activity.EditAccountActivity;
import com.pribedor.android.ui.activity.EventActivity;
import com.pribedor.android.ui.activity.FirmActivity;
import com.pribedor.android.ui.activity.JobActivity;
import com.pribedor.android.ui.activity.NewsActivity;
import com.pribedor.android.ui.activity.ProfileActivity;
import com.pribedor.android.ui.activity.RankingActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.activity.SNHActivity;
import com.pribedor.android.ui.activity.SyndicateActivity;
import com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar.BottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static com.pribedor.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes, live notifications, the launcher badge, links into the app. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

    @Test
    public void pushRegistersAndPostsChatNotifications() throws Exception {
        // Play services must be installed before the main screen starts so that the app can
        // register for pushes; the wait ends once a token is stored and the backend lists the
        // "ntf_" plus user id channel for it.
        String uid = AccountJobsTest.newAccount();
        installPlayServices();
        Robolectric.buildActivity(RootActivity.class).setup();
        assertTrue(waitFor(() -> gcmToken() != null && AppDriver.backend().pushChannels(gcmToken()).contains("ntf_" + uid)));
        String chatId = AppDriver.ask(ApiHelper.getChatsList(null, 25, null, null, null)).chats.get(0).getChatId();
        // The first chat in the new account's list is used; the notification text joins sender and
        // message with a colon.
        Notification chat = pushChat(chatId, "TI Concierge", "Welcome aboard");
        assertEquals("TI Concierge: Welcome aboard", chat.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(chat.sound);
        // The notification's saved content intent must open the chat screen with the sender
        // showing.
        Activity opened = AppDriver.launch(shadowOf(chat.contentIntent).getSavedIntent());
        assertTrue(AppDriver.settle(10000, () -> AppDriver.describe(opened).contains("TI Concierge")));
    }

    @Test
    public void newsPushOpensTheArticleAndBookmarks() {
        AccountJobsTest.newAccount();
        // The bundle mirrors a news push, with the picture served from a local file.
        Bundle data = new Bundle();
        data.putString("title_for_mobile", "Hedge fund fees keep falling");
        data.putString("summary_for_mobile", "Average management fees dropped again.");
        data.putString("type", "SIMPLE_NEWS");
        data.putString("unique_id", "news_hedge_fees");
        data.putString("thumbnail_url", picture());
        data.putString("imageRatio", "1200x800");
        Robolectric.buildService(AppGcmListenerService.class).create().get().onMessageReceived("gcm", data);
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted for the push.
        assertTrue(AppDriver.settle(10000, () -> shadowOf(tray).getAllNotifications().size() == 1));
        Notification news = shadowOf(tray).getAllNotifications().get(0);
        assertEquals("Hedge fund fees keep falling", news.extras.getString(Notification.EXTRA_TITLE));
        Activity article = AppDriver.launch(shadowOf(news.contentIntent).getSavedIntent());
        assertTrue(article instanceof NewsActivity);
        // The article shows the server's full text, which is longer than the push summary.
        assertTrue(AppDriver.settle(10000, () -> AppDriver.describe(article).contains("Average management fees dropped again as allocators push back.")));
        Intent bookmark = shadowOf(news.actions[0].actionIntent).getSavedIntent();
        assertEquals("Bookmark", news.actions[0].title.toString());
        // The first action's intent is started as a service, as the system would on a tap; it must
        // create one bookmark and clear the tray.
        RuntimeEnvironment.getApplication().startService(bookmark);
        assertTrue(waitFor(() -> AppDriver.ask(ApiHelper.getBookmarks(com.pribedor.android.adapters.items.BookmarkItem.Type.UNDEFINED, 20, 0)).count == 1));
        assertTrue(shadowOf(tray).getAllNotifications().isEmpty());
    }

    @Test
    public void liveNotificationsReachTheTabAndTheFeed() {
        String uid = AccountJobsTest.newAccount();
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        // Live events arrive only after the PubNub client reports connected.
        assertTrue(waitFor(SystemJobsTest::connected));
        Peer nora = Peer.join("Nora");
        // Nora joining alone must light the badge on bottom-bar item 3.
        assertTrue("badge", waitFor(() -> AppDriver.badge(root, 3).getVisibility() == View.VISIBLE));
        // Starting a chat and requesting an invite produce the feed card checked next.
        nora.call("POST", "messenger/chat/", "{\"profile_id\":\"" + uid + "\"}");
        nora.call("POST", "events/event_infra_summit/request-invite/", null);
        assertTrue("feed card", waitFor(() -> AppDriver.describe(root).contains("Nora Member asked for an invite")));
        // Opening item 3 loads the notifications tab, which must list Nora's join.
        AppDriver.click(((ViewGroup) root.findViewById(R.id.bottom_bar)).getChildAt(3));
        assertTrue("tab", waitFor(() -> AppDriver.describe(root).contains("Nora Member joined trusted insight")));
        // One that comes while the tab is open, once the tab's first load has landed, shows at its top.
        AppDriver.settle(1000);
        Peer.join("Ivy");
        assertTrue("open tab", waitFor(() -> AppDriver.describe(root).contains("Ivy Member joined trusted insight")));
    }

    @Test
    public void launcherBadgeFollowsUnreadMessages() {
        String uid = AccountJobsTest.newAccount();
        // The first message is sent before the main screen exists, the second after PubNub
        // connects; the badge count of 2 covers both.
        Peer omar = Peer.join("Omar");
        String chat = omar.call("POST", "messenger/chat/", "{\"profile_id\":\"" + uid + "\"}").get("chat_id").getAsString();
        omar.say(chat, "Hi");
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertTrue(waitFor(SystemJobsTest::connected));
        omar.say(chat, "Are you free on Thursday?");
        assertTrue(waitFor(() -> badgeCount() == 2));
        // Signed out, the app starts at its launcher screen, which clears the badge.
        new InternalStorage(RuntimeEnvironment.getApplication()).logout();
        AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(root.getPackageName()));
        assertTrue(waitFor(() -> badgeCount() == 0));
    }

    @Test
    public void linksOpenTheirTabOrScreen() {
        AccountJobsTest.newAccount();
        String chat = AppDriver.ask(ApiHelper.getChatsList(null, 25, null, null, null)).chats.get(0).getChatId();
        // Each pair is a link path and the bottom-bar position it must select; a chat link selects
        // tab 2, the same as contacts.
        String[][] tabs = {{"platform-dashboard", "0"}, {"profile/bookmarks/all/", "1"}, {"contacts/", "2"}, {"messages/" + chat, "2"},
                {"notifications/", "3"}, {"account/settings", "4"}};
        // A link that comes while the main screen is on top (it is singleTop) selects its tab there.
        ActivityController<RootActivity> top = Robolectric.buildActivity(RootActivity.class, new Intent(RuntimeEnvironment.getApplication(), RootActivity.class)).setup();
        // A fresh main screen starts on tab 0, and a link delivered through newIntent to the same
        // instance must move it to 4.
        assertEquals(0, ((BottomBar) top.get().findViewById(R.id.bottom_bar)).getCurrentTabPosition());
        top.newIntent(open("account/settings", RootActivity.class));
        assertEquals(4, ((BottomBar) top.get().findViewById(R.id.bottom_bar)).getCurrentTabPosition());
        // Every other link launches a new main screen, whose selected tab must match the pair's
        // position.
        for (String[] link : tabs) {
            RootActivity root = AppDriver.launch(open(link[0], RootActivity.class));
            assertEquals(link[0], Integer.parseInt(link[1]), ((BottomBar) root.findViewById(R.id.bottom_bar)).getCurrentTabPosition());
        }
        // Each entry is a path, the screen it must open, and a text that screen must show once
        // loaded; the chat link is tried with and without a trailing slash.
        Object[][] screens = {{"phone-number", AttachPhoneActivity.class, "Send code"}, {"profile/edit/", EditAccountActivity.class, "Pat"},
                {"investment-professional/prof_ben/", ProfileActivity.class, "Ben Okafor"}, {"people/prof_ben/", ProfileActivity.class, "Ben Okafor"},
                {"investment-firm-profile/harbor-endowment/", FirmActivity.class, "Harbor Endowment"},
                {"investment-news/hedge-fund-fees-keep-falling/", NewsActivity.class, "Hedge fund fees keep falling"},
                {"investment-jobs/northwind-buyout-associate/", JobActivity.class, "Buyout Associate"},
                {"institutional-investor-event/infrastructure-investor-summit/", EventActivity.class, "Infrastructure Investor Summit"},
                {"rankings/rising-stars-venture-2017/", RankingActivity.class, "Rising Stars in Venture 2017"},
                {"syndicates/european-saas-growth-round/", SyndicateActivity.class, "European SaaS Growth Round"},
                {"search-and-hire/harbor-hires-macro-manager/", SNHActivity.class, "Harbor Endowment hires a global macro manager"},
                {"chat/" + chat + "/", ChatActivity.class, "TI Concierge"}, {"chat/" + chat, ChatActivity.class, "TI Concierge"}};
        for (Object[] link : screens) {
            Activity screen = AppDriver.launch(open((String) link[0], (Class<?>) link[1]));
            assertTrue((String) link[0], AppDriver.settle(10000, () -> AppDriver.describe(screen).contains((String) link[2])));
        }
        // An event opened by its link asks for an invite under the link's id; opened again, it shows the request pending.
        String summit = "institutional-investor-event/infrastructure-investor-summit/";
        EventActivity event = AppDriver.launch(open(summit, EventActivity.class));
        // It shows the details it keeps at once; the tap waits for the server's, whose answer would
        // otherwise land after the request's and show REQUEST INVITE again.
        assertTrue(AppDriver.settle(10000, () -> loaded(event)));
        // The tap is retried until the button is found; the page description is the failure
        // message.
        boolean requested = AppDriver.settle(10000, () -> AppDriver.tap(event.getWindow().getDecorView(), "REQUEST INVITE"));
        assertTrue(AppDriver.describe(event), requested);
        assertTrue(AppDriver.settle(10000, () -> AppDriver.describe(event).contains(event.getString(R.string.invitation_pending))));
        EventActivity again = AppDriver.launch(open(summit, EventActivity.class));
        assertTrue(AppDriver.settle(10000, () -> AppDriver.describe(again).contains("INVITE PENDING")));
        // The server must record the request as PENDING under the id the event screen holds.
        assertEquals("PENDING", DataWrapper.convertToEventDetails(AppDriver.ask(ApiHelper.getEventDetails(event.getUniqueId()))).getActionType());
    }

    @Test
    public void linkOpenedSignedOutIsFollowedAfterSignIn() {
        AccountJobsTest.newAccount();
        // Only the local session is cleared, so the account still exists for the sign-in below.
        new InternalStorage(RuntimeEnvironment.getApplication()).logout();
        Activity news = AppDriver.launch(open("investment-news/hedge-fund-fees-keep-falling/", NewsActivity.class));
        // Signed out, the news screen finishes and forwards to sign-in, which follow returns.
        assertTrue(news.isFinishing());
        Activity auth = AppDriver.follow(news);
        AppDriver.click(auth.findViewById(R.id.join_email_btn));
        ((TextView) auth.findViewById(R.id.join_input_et)).setText(AccountJobsTest.sEmail);
        AppDriver.click(auth.findViewById(R.id.join_action_button));
        // The profile e-mail view appears only on the password step, so its presence means the
        // e-mail was accepted.
        assertTrue(AppDriver.settle(10000, () -> auth.findViewById(R.id.join_profile_email) != null));
        ((TextView) auth.findViewById(R.id.join_input_et)).setText("secret123");
        AppDriver.click(auth.findViewById(R.id.join_action_button));
        assertTrue(AppDriver.settle(10000, () -> shadowOf(auth).peekNextStartedActivity() != null));
        Intent followed = shadowOf(auth).getNextStartedActivity();
        // After sign-in the started intent carries the original link and resolves to NewsActivity.
        assertEquals("https://www.company.example/investment-news/hedge-fund-fees-keep-falling/", followed.getDataString());
        assertEquals(NewsActivity.class.getName(), followed.resolveActivity(auth.getPackageManager()).getClassName());
    }

    /** Whether the screen has bound its details from the server (it measures its load time then). */
    private static boolean loaded(BookmarkedActivity<?> screen) {
        // Reads the screen's private mMeasured flag by reflection.
        return ReflectionHelpers.<Boolean>getField(screen, "mMeasured");
    }

    private static boolean connected() {
        // Reads the shared client's private pubnubState by reflection and compares it with
        // STATE_CONNECTED.
        return ReflectionHelpers.<Integer>getField(PubnubClient.getInstance(RuntimeEnvironment.getApplication()), "pubnubState") == PubnubClient.STATE_CONNECTED;
    }

    // ---- helpers ----

    /**
     * A link opened in the app, as ActivityNavigator.startDeepLink sends it; the manifest's link
     * filters must route it to the expected screen, which Android would then start.
     */
    private static Intent open(String path, Class<?> expected) {
        // A throwaway host activity receives the intent that startDeepLink starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.startDeepLink(host, Uri.parse("https://www.company.example/" + path));
        Intent link = shadowOf(host).getNextStartedActivity();
        // An explicit component is used as it stands; otherwise the manifest's filters resolve the
        // link, as Android would.
        android.content.ComponentName target = link.getComponent() != null ? link.getComponent() : link.resolveActivity(host.getPackageManager());
        assertEquals(path, expected.getName(), target.getClassName());
        // The resolved component is set so that the launch starts exactly the checked screen.
        return link.setComponent(target);
    }

    /** The count the app last sent the launcher's badge. */
    private static int badgeCount() {
        // Broadcasts are scanned in order, so the last badge update wins; -1 means none was sent,
        // or one came without a count.
        int count = -1;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) count = sent.getIntExtra("badge_count", -1);
        }
        return count;
    }

    /** Hands a chat push to the app as GCM would; the tray notification it posts for the chat, null if none. */
    static Notification pushChat(String chatId, String sender, String text) {
        // The bundle keys are the fields of a chat push as the listener service reads them.
        Bundle data = new Bundle();
        data.putString("chat_id", chatId);
        data.putString("message_text", text);
        data.putString("sender_name", sender);
        data.putString("sender_avatar", picture());
        Robolectric.buildService(AppGcmListenerService.class).create().get().onMessageReceived("gcm", data);
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] posted = {null};
        // Waits up to three seconds for a notification posted with the chat id as its tag and the
        // numeric id given here.
        AppDriver.settle(3000, () -> (posted[0] = shadowOf(tray).getNotification(chatId, 72240)) != null);
        return posted[0];
    }

    /** An image the CDN would serve, as a file. */
    private static String picture() {
        // Writes a 20x20 PNG to the cache directory and returns it as a file URL, so images load
        // without a network; every call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return "file://" + file.getPath();
    }

    private static String gcmToken() {
        return new InternalStorage(RuntimeEnvironment.getApplication()).getGCMToken();
    }

    /** Google Play services and the Play Store on the device, signed with the key the client library trusts. */
    private static void installPlayServices() throws Exception {
        // Reads the first signature in the client library's internal list by reflection and gets
        // its bytes, so the installed packages carry a signature the library accepts.
        Field known = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        known.setAccessible(true);
        Object google = ((Object[]) known.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        // Installs both Play services and the Play Store as enabled packages with that signature
        // and this version code.
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 8487000;
            info.signatures = new Signature[]{new Signature((byte[]) bytes.invoke(google))};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // Its own services (analytics, advertising id) do not answer here.
        for (String service : new String[]{"analytics", "ads.identifier"}) {
            // Binding to these actions fails, so those services are treated as unreachable.
            shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms." + service + ".service.START");
        }
    }
}
