/*
 * Drives the app's chat screens under Robolectric while other members act through the server's
 * REST API and, when listening, the PubNub subscribe endpoint. Each test seeds chats, groups and
 * messages through Peer objects first, then signs in, opens the screen through the app's own views
 * and menus, and polls with waitFor until the expected text appears. The results are checked from
 * both sides: the app's view descriptions, its message cache and fragment storage on one side, and
 * the server's history, detail and chat list calls on the other. Peer holds a session token and,
 * after listen(), a subscription position that each poll moves forward.
 */
package com.pribedor.android.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.chat.MessagesStorage;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.ChatActivity;
import com.pribedor.android.ui.activity.CreateGroupActivity;
import com.pribedor.android.ui.activity.GroupChatSettingActivity;
import com.pribedor.android.ui.activity.ProfileActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.fragment.ChatFragment;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.pribedor.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chats, messages, group chats; the other side is a member calling the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Test
    public void seeAndSearchChats() {
        // The message is sent before the app signs in, so the chat is already unread when the main
        // screen opens and the banner must show.
        Peer ben = new Peer("ben@example.com");
        ben.say(ben.chatWith("prof_anna"), "Are you free on Thursday?");
        AppDriver.signIn("anna@example.com", "secret123");
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        assertTrue("unread banner", waitFor(() -> shows(root, "#unread_chat_image")));
        // The banner leads to the chats tab, where the seeded chat's last message appears with its
        // sender's first name as a prefix.
        root.findViewById(R.id.banner_layout).performClick();
        assertTrue("chats tab", waitFor(() -> shows(root, "Ben: Are you free on Thursday?") && shows(root, "TI Concierge")));
        // The pattern ends at the plus sign, so any count shown in that badge passes.
        assertTrue("unread count", shows(root, "#chat_unread_messages_count \"+"));
        // Search filters the rows already listed: the query matches one member's surname, so the
        // other row must disappear while the match stays.
        menu(root, R.id.op_search);
        ((EditText) root.findViewById(R.id.searchTextView)).setText("okafor");
        assertTrue("search", waitFor(() -> !shows(root, "TI Concierge") && shows(root, "Ben Okafor")));
    }

    /** A group chat's history holds every message type; a page of 100 shows first, the older part on pull. */
    @Test
    public void openChatAndReadHistory() {
        // Mia and Xavier are fresh sign-ups with unique emails, while Ben is an existing account
        // that is only signed in.
        Peer me = Peer.join("Mia"), xavier = Peer.join("Xavier"), ben = new Peer("ben@example.com");
        xavier.chatWith(me.id);
        xavier.chatWith(ben.id);
        // Group members go as one comma-separated string of profile ids.
        String group = xavier.group(me.id + ", " + ben.id);
        // The 100 notes plus the group's start, its rename, the removal and the re-adding make 104
        // messages, so one page of 100 cannot hold them all.
        for (int i = 1; i <= 100; i++) xavier.say(group, "Note " + i);
        // The rename, removal and re-adding each add a system message to the history, which gives
        // the cache every message type.
        xavier.call("POST", "messenger/group-title/" + group + "/", "{\"group_title\":\"Deal team\"}");
        xavier.call("DELETE", "messenger/group/" + group + "/" + ben.id + "/", null);
        xavier.call("PUT", "messenger/group/" + group + "/", "{\"members\":\"" + ben.id + "\"}");
        // The badge must read exactly "+99" even though the group holds 104 unread messages.
        RootActivity root = chatsTab(me.email);
        assertTrue("group listed", waitFor(() -> shows(root, "Deal team") && shows(root, "#chat_unread_messages_count \"+99\"")));
        ChatActivity chat = open(root, "Deal team");
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_msg_list);
        // The first page is the newest 100 messages: the three system messages and notes 5 to 100,
        // which includes "Note 100".
        assertTrue("first page", waitFor(() -> list.getAdapter().getItemCount() == 100 && shows(chat, "added Ben Okafor")
                && shows(chat, "removed Ben Okafor") && shows(chat, "named the group \"Deal team") && shows(chat, "Note 100")));
        ((SwipyRefreshLayout) chat.findViewById(R.id.swipe_to_refresh)).startRefreshing(SwipyRefreshLayoutDirection.TOP);
        // Pulling from the top loads the 4 older messages, the start of the group and notes 1 to
        // 4, for 104 in all.
        assertTrue("older page", waitFor(() -> list.getAdapter().getItemCount() == 104));
        // Scrolling to index 103 lays out the oldest rows. The closing quote in "Note 1\"" keeps
        // "Note 10" and "Note 100" from matching.
        list.scrollToPosition(103);
        assertTrue(waitFor(() -> shows(chat, "started the group") && shows(chat, "Note 1\"")));
        // Every value of MessageType must occur among the cached messages for this group, not just
        // among the messages shown.
        java.util.Set<TypedMessage.MessageType> cached = new java.util.HashSet<>();
        for (TypedMessage m : CacheManager.getMessages(group)) cached.add(m.getType());
        assertEquals(java.util.EnumSet.allOf(TypedMessage.MessageType.class), cached);
        // Finishing the chat and pausing and resuming the main screen makes the chat list reload,
        // and the read chat must lose its "+99" badge.
        chat.finish();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(root);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(root);
        assertTrue("read", waitFor(() -> !shows(root, "\"+99\"")));
    }

    /** The message shows at once, the replacement stores it and tells Ben, its echo on PubNub marks it delivered. */
    @Test
    public void sendMessage() {
        // Ben starts the chat and writes first, so the app has a row to open and a history to wait
        // for.
        Peer me = Peer.join("Nia"), ben = new Peer("ben@example.com");
        String text = "Fund V deck attached", chatId = ben.chatWith(me.id);
        ben.say(chatId, "Hi Nia");
        // Listening before the app sends anything moves Ben's subscription position past all
        // earlier traffic, so the later polls hold only what the app sends.
        ben.listen();
        ChatActivity chat = open(chatsTab(me.email), "Ben Okafor");
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.chat_msg_list);
        assertTrue("history", waitFor(() -> list.getAdapter().getItemCount() > 0));
        // The count taken here is compared with no wait after the tap, which proves the message is
        // added locally before any server reply.
        int before = list.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.chat_input_e)).setText(text);
        chat.findViewById(R.id.chat_send_i).performClick();
        // Only one row is added, so the local copy is not duplicated before the echo arrives.
        assertEquals("shown at once", before + 1, list.getAdapter().getItemCount());
        assertTrue("delivered", waitFor(() -> shows(chat, text) && shows(chat, "#deliveredStatus")));
        // Typing and the message go out as two requests, in either order.
        String received = ben.received(text), typing = "\"type\":\"TYPING\",\"from\":\"" + me.id + "\"";
        // The first poll may already hold both requests. If it does not, the next polls must hold
        // the typing notice, and the polls run at most four times.
        if (!received.contains(typing)) received += ben.received(typing);
        assertTrue(received, received.contains(typing));
        // The server's newest message in this chat is the one just sent. Its id must reach the
        // local cache, which happens once the message is stored under the id the server gave it.
        String id = ben.call("GET", "messenger/history/" + chatId + "/?limit=1", null).getAsJsonArray("messages").get(0).getAsJsonObject().get("id").getAsString();
        assertTrue("stored, and echoed", waitFor(() -> CacheManager.getMessages(chatId).stream().anyMatch(m -> id.equals(m.getId()))));
    }

    /** With a group chat open over the chat list, what another member does there reaches both at once. */
    @Test
    public void receiveChatTrafficLive() throws Exception {
        // Lea and Yara are new accounts. Ben is added to the group so he can be removed and added
        // again later.
        Peer me = Peer.join("Lea"), yara = Peer.join("Yara"), ben = new Peer("ben@example.com");
        yara.chatWith(me.id);
        yara.chatWith(ben.id);
        String group = yara.group(me.id + ", " + ben.id), path = "messenger/group/" + group + "/";
        yara.call("POST", "messenger/group-title/" + group + "/", "{\"group_title\":\"Live desk\"}");
        // Yara listens before the app opens the chat, so her polls later catch the read receipt
        // that the app sends.
        yara.listen();
        RootActivity root = chatsTab(me.email);
        ChatActivity chat = open(root, "Live desk");
        assertTrue("history", waitFor(() -> shows(chat, "named the group")));
        ((EditText) chat.findViewById(R.id.chat_input_e)).setText("Ready when you are");
        chat.findViewById(R.id.chat_send_i).performClick();
        assertTrue("sent", waitFor(() -> shows(chat, "#deliveredStatus")));
        // The newest message in the history is the one the app just sent, so its id is used to
        // mark it as viewed.
        String mine = yara.call("GET", "messenger/history/" + group + "/?limit=1", null).getAsJsonArray("messages").get(0).getAsJsonObject().get("id").getAsString();
        yara.call("POST", "messenger/" + group + "/notification/viewed/" + mine + "/", null);
        // The viewed and typing notices go out before any new message, so the typing indicator is
        // shown first and then cleared by the message that follows.
        yara.call("POST", "messenger/" + group + "/notification/typing/", null);
        assertTrue("typing", waitFor(() -> shows(chat, "Yara Member typing…")));
        yara.say(group, "Hello team");
        yara.call("POST", "messenger/group-title/" + group + "/", "{\"group_title\":\"Renamed desk\"}");
        yara.call("DELETE", path + ben.id + "/", null);
        yara.call("PUT", path, "{\"members\":\"" + ben.id + "\"}");
        // All of these events must update the open chat: the new message, the new title in the
        // toolbar name, and both membership changes. The typing line must be gone.
        assertTrue("open chat", waitFor(() -> shows(chat, "Hello team") && shows(chat, "#chat_name \"Renamed desk\"")
                && shows(chat, "removed Ben Okafor") && shows(chat, "added Ben Okafor") && !shows(chat, "typing…")));
        // The chat list behind the open chat must also have taken the rename and the new last
        // message.
        assertTrue("chat list", waitFor(() -> shows(root, "#chat_title \"Renamed desk\"") && shows(root, "Yara: Hello team")));
        // The fragment does not expose its message store, so the private field is read through
        // reflection from the fragment in the content view.
        java.lang.reflect.Field storage = ChatFragment.class.getDeclaredField("mStorage");
        storage.setAccessible(true);
        MessagesStorage messages = (MessagesStorage) storage.get(chat.getSupportFragmentManager().findFragmentById(R.id.content_view));
        // Yara's viewed notice must have raised the status of the app's own message to
        // DELIVERED_READ.
        assertTrue("read receipt", messages.getCurrentMessages().stream().anyMatch(m -> mine.equals(m.getId())
                && ((ChatMessage) m.getMessage()).getStatus() == ChatMessage.Status.DELIVERED_READ));
        String read = "\"type\":\"READ\",\"from\":\"" + me.id + "\"";
        // The app answers Yara's incoming message with a READ notice from the signed-in member,
        // and this must arrive on Yara's subscription.
        assertTrue("my read receipt", yara.received(read).contains(read));
    }

    /** A member's profile offers "Message", which makes the chat on the replacement and opens it. */
    @Test
    public void startChatFromProfile() {
        Peer zed = Peer.join("Zed");
        // Zed is a fresh member, so the profile offers a direct message rather than an
        // introduction.
        ProfileActivity profile = profile("anna@example.com", zed.id);
        assertTrue("button", waitFor(() -> shows(profile, "#profile_btn \"MESSAGE\"")));
        profile.findViewById(R.id.profile_btn).performClick();
        // A pending started activity shows that the chat request succeeded and the app moved on to
        // the chat screen.
        assertTrue("chat made", waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null));
        ChatActivity chat = AppDriver.follow(profile);
        assertTrue("chat open", waitFor(() -> shows(chat, "#chat_name \"Zed Member\"")));
        // The new chat must also appear in Zed's own chat list, under the signed-in member's name.
        assertTrue(zed.call("GET", "messenger/list2/", null).toString().contains("Anna Keller"));
    }

    /** A non-member's profile asks the concierge for an introduction: the concierge chat opens with the profile attached. */
    @Test
    public void talkToConcierge() {
        // The profile id is opened without any chat or membership set up for it, so the button
        // asks for an introduction.
        ProfileActivity profile = profile("anna@example.com", "prof_clara");
        assertTrue("button", waitFor(() -> shows(profile, "#profile_btn \"ASK FOR AN INTRODUCTION\"")));
        profile.findViewById(R.id.profile_btn).performClick();
        assertTrue("concierge chat found", waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null));
        ChatActivity chat = AppDriver.follow(profile);
        // The concierge chat shows the attached profile's name before anything is sent.
        assertTrue("chat open", waitFor(() -> shows(chat, "#chat_name \"TI Concierge\"") && shows(chat, "Clara Moreau")));
        // Sending with an empty input still delivers a message, and its payload carries the
        // attached profile.
        chat.findViewById(R.id.chat_send_i).performClick();
        assertTrue("sent", waitFor(() -> shows(chat, "#deliveredStatus")));
        Peer anna = new Peer("anna@example.com");
        // This takes the first chat in the list to be the concierge chat. Its newest message must
        // name the attached profile by its unique_id.
        String chatId = anna.call("GET", "messenger/list2/", null).getAsJsonArray("chats").get(0).getAsJsonObject().get("chatId").getAsString();
        assertTrue(anna.call("GET", "messenger/history/" + chatId + "/?limit=1", null).toString().contains("\"unique_id\":\"prof_clara\""));
    }

    /**
     * The chats tab's "create group" picks two of my contacts, its rows kept while a group chat
     * talks; the replacement makes the group and it opens. Chats new after it still reach the list.
     */
    @Test
    public void createGroupChat() {
        // Ray's group with Kim and Ben is the chat that keeps talking while the picker is open.
        // Wes and Uma are the two contacts that get picked.
        Peer me = Peer.join("Kim"), ray = Peer.join("Ray"), ben = new Peer("ben@example.com"), wes = Peer.join("Wes"), uma = Peer.join("Uma");
        ray.chatWith(me.id);
        ray.chatWith(ben.id);
        String desk = ray.group(me.id + ", " + ben.id);
        wes.chatWith(me.id);
        uma.chatWith(me.id);
        RootActivity root = chatsTab(me.email);
        // Waiting for Wes's row means the one-to-one chats have loaded before the picker opens.
        assertTrue("chats", waitFor(() -> shows(root, "Wes Member")));
        menu(root, R.id.op_add);
        CreateGroupActivity create = AppDriver.follow(root);
        // The picker lists one-to-one contacts but not the concierge.
        assertTrue("contacts", waitFor(() -> shows(create, "Wes Member") && shows(create, "Uma Member") && !shows(create, "TI Concierge")));
        android.view.View picker = create.findViewById(R.id.contacts_container);
        // The picker rows' text is saved so it can be compared after the group message has updated
        // the chat list behind it.
        String rows = AppDriver.texts(picker);
        ray.say(desk, "Agenda attached");
        assertTrue("group message listed", waitFor(() -> shows(root, "Ray: Agenda attached")));
        // The layout is forced and then given time to settle, so any change to the picker's rows
        // would show up in the second snapshot.
        picker.requestLayout();
        AppDriver.settle(300);
        assertEquals("picker rows", rows, AppDriver.texts(picker));
        tap(create, "Wes Member");
        tap(create, "Uma Member");
        menu(create, R.id.op_done);
        assertTrue("made", waitFor(() -> shadowOf(create).peekNextStartedActivity() != null));
        ChatActivity chat = AppDriver.follow(create);
        // Three members means Kim together with the two contacts that were picked.
        assertTrue("open", waitFor(() -> shows(chat, "started the group with") && shows(chat, "3 members")));
        String wesChats = wes.call("GET", "messenger/list2/", null).toString();
        // Wes's own chat list on the server must show a group chat that names both other members.
        assertTrue(wesChats, wesChats.contains("\"isGroupChat\":true") && wesChats.contains("Uma Member") && wesChats.contains("Kim Member"));
        // These chats are made after the group, so the list's live updates must still work once
        // the picker has been used.
        Peer ola = Peer.join("Ola"), pat = Peer.join("Pat");
        ola.say(ola.chatWith(me.id), "Hello from Ola");
        pat.say(pat.chatWith(me.id), "Hello from Pat");
        assertTrue("new chats listed", waitFor(() -> shows(root, "Ola: Hello from Ola") && shows(root, "Pat: Hello from Pat")));
    }

    /** From an open group chat's settings: rename it, add a contact, remove a member, leave. */
    @Test
    public void manageGroupChat() {
        // Sam has a chat with Ivy but is not in the group, which makes Sam the contact that can be
        // added.
        Peer me = Peer.join("Ivy"), vic = Peer.join("Vic"), tom = Peer.join("Tom"), sam = Peer.join("Sam");
        vic.chatWith(me.id);
        vic.chatWith(tom.id);
        sam.chatWith(me.id);
        String group = vic.group(me.id + ", " + tom.id);
        // A group with no title is listed under its members' names, not counting the signed-in
        // member.
        ChatActivity chat = open(chatsTab(me.email), "Vic Member, Tom Member");
        assertTrue("history", waitFor(() -> shows(chat, "started the group")));
        menu(chat, R.id.op_group_settings);
        GroupChatSettingActivity settings = AppDriver.follow(chat);
        EditText name = (EditText) settings.findViewById(R.id.group_chat_name_et);
        name.setText("Board room");
        // The rename is committed by the keyboard's done action, and it is checked on the server,
        // not on the screen.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("renamed", waitFor(() -> vic.call("GET", "messenger/detail/" + group + "/", null).toString().contains("Board room")));
        settings.findViewById(R.id.add_person_btn).performClick();
        // Robolectric only records the started activity, so the picker is launched here by hand
        // and its result is handed back with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        CreateGroupActivity add = AppDriver.launch(pick.intent);
        // The picker leaves out Tom because Tom is already a member, and it offers Sam.
        assertTrue("contacts", waitFor(() -> shows(add, "Sam Member") && !shows(add, "Tom Member")));
        tap(add, "Sam Member");
        menu(add, R.id.op_done);
        assertTrue("added", waitFor(add::isFinishing));
        shadowOf(settings).receiveResult(pick.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The row goes in half a second later. A phone lays the list out again on its next frame;
        // Robolectric's windows are not visible, so the list is laid out when asked.
        android.view.View list = settings.findViewById(R.id.recycler_view);
        // The layout is requested on every poll because one request before the row is inserted
        // would not show it.
        assertTrue("listed", waitFor(() -> {
            list.requestLayout();
            return shows(settings, "Sam Member");
        }));
        // Edit mode shows a delete button on each member row.
        menu(settings, R.id.op_edit);
        assertTrue(waitFor(() -> shows(settings, "#delete_contact")));
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        // Tom's row is found through its text. The delete button sits in the parent of the text
        // view.
        settings.getWindow().getDecorView().findViewsWithText(rows, "Tom Member", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) rows.get(0).getParent()).findViewById(R.id.delete_contact).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("removed", waitFor(() -> !shows(settings, "Tom Member")));
        // Edit mode is switched on again after the removal, because the leave button shows only in
        // edit mode.
        menu(settings, R.id.op_edit);
        assertTrue(waitFor(() -> shows(settings, "#leave_group_chat_btn")));
        tap(settings, settings.getString(R.string.leave_group));
        // Leaving closes the settings screen. The server must then list Sam and neither Tom nor
        // Ivy.
        assertTrue("left", waitFor(settings::isFinishing));
        String members = vic.call("GET", "messenger/detail/" + group + "/", null).getAsJsonObject("chat").get("members").toString();
        assertTrue(members, members.contains(sam.id) && !members.contains(tom.id) && !members.contains(me.id));
    }

    // ---- helpers ----

    /** Picks an item of the screen's own menu, as a tap on it does. */
    static void menu(Activity screen, int id) {
        // performIdentifierAction returns false when no item has that id or the item does nothing,
        // and the assertion then fails.
        assertTrue("menu item", ((android.support.v7.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    /** Taps the first view showing this text: itself if it takes taps, else the list row holding it. */
    static void tap(Activity screen, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches its text case-insensitively and as a substring, so the first
        // match in view order is tapped.
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = found.get(0);
        while (!v.isClickable() && !(v.getParent() instanceof RecyclerView)) v = (android.view.View) v.getParent();
        // Chat rows take taps through an overlay view, so the click goes there when the row has
        // one.
        android.view.View overlay = v.findViewById(R.id.chat_click_overlay);
        (overlay != null ? overlay : v).performClick();
    }

    /** Signs in, and from the main screen opens a profile as its cards and links do. */
    private ProfileActivity profile(String email, String profileId) {
        AppDriver.signIn(email, "secret123");
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        // The profile is opened only after the stored messenger configuration becomes valid.
        assertTrue("messenger set up", waitFor(() -> new InternalStorage(root).getConfigurationStorage().isValid()));
        ActivityNavigator.startProfileActivity(root, profileId, "", "", "", false, false);
        // follow returns the activity that the main screen started, here the profile screen.
        return AppDriver.follow(root);
    }

    /** Signs in and opens the main screen's chats tab. */
    static RootActivity chatsTab(String email) {
        AppDriver.signIn(email, "secret123");
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        ((ViewGroup) root.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        return root;
    }

    /** Taps the chat list row with this title and follows to the chat screen. */
    private static ChatActivity open(RootActivity root, String title) {
        // The title must match a row's whole title text, so a title that only starts with this
        // text does not count.
        assertTrue("row " + title, waitFor(() -> shows(root, "#chat_title \"" + title + "\"")));
        tap(root, title);
        return AppDriver.follow(root);
    }

    /**
     * The match is a plain substring test over the screen's description, so quotes in the pattern
     * fix where a text starts or ends.
     */
    static boolean shows(Activity screen, String text) {
        return AppDriver.describe(screen).contains(text);
    }

    /** Another member on another phone, calling the backend replacement's REST API directly. */
    static final class Peer {
        /**
         * The token signs every call. The id is the member's unique_id as the server returns it.
         */
        final String email, token, id;
        /**
         * The pubnub field stays null until listen() sets it. tt is the subscription position, and
         * 0 asks PubNub for the current timetoken without any messages.
         */
        String pubnub, tt = "0";

        Peer(String email) {
            this.email = email;
            // Signing in needs no token, so the static call is used with null.
            JsonObject r = call(null, "POST", "auth/", "{\"email\":\"" + email + "\",\"password\":\"secret123\"}");
            token = r.get("token").getAsString();
            id = r.getAsJsonObject("profile").get("unique_id").getAsString();
        }

        /** Signs a new member up. */
        static Peer join(String firstName) {
            // The nanoTime suffix gives each sign-up a fresh email within and across test runs.
            String email = firstName.toLowerCase() + System.nanoTime() + "@example.com";
            call(null, "POST", "sign-up/", "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"first_name\":\"" + firstName
                    + "\",\"last_name\":\"Member\"}");
            return new Peer(email);
        }

        String group(String members) {
            // This returns the id of the new group, and callers use it as the chat id in later
            // paths.
            return call("POST", "messenger/group/", "{\"members\":\"" + members + "\"}").get("chat_id").getAsString();
        }

        String chatWith(String profileId) {
            // The server returns the chat_id of the chat between this member and the given
            // profile.
            return call(token, "POST", "messenger/chat/", "{\"profile_id\":\"" + profileId + "\"}").get("chat_id").getAsString();
        }

        String say(String chatId, String text) {
            // Gson builds the JSON so the text is escaped. Map.of rejects null values, so the id
            // and the text must both be set.
            return call(token, "POST", "messenger/publish/", new Gson().toJson(java.util.Map.of("identifier", chatId, "message", text)))
                    .get("message_id").getAsString();
        }

        /** Starts listening on the member's PubNub messages group, as its phone would. */
        void listen() {
            // The subscribe auth key is read from the member's messenger config on the server.
            String key = call("GET", "messenger/config/", null).getAsJsonObject("keys").get("apiKey").getAsString();
            // The channel group is built from the member's id, so only messages addressed to this
            // member arrive.
            pubnub = "http://" + AppDriver.backend().origin() + "/v2/subscribe/sub-c-pribedor/,/0?channel-group=msg_" + id + "&auth=" + key + "&uuid=" + id + "-peer&tt=";
            // A first poll with tt still at 0 only moves the position to now. Everything earlier
            // is skipped, and later polls return only new traffic.
            received(null);
        }

        /** What arrived on the messages group since the last look, waiting (a few polls) until it holds the text. */
        String received(String until) {
            StringBuilder all = new StringBuilder();
            // With no target the loop polls exactly once. With a target it polls until the
            // collected text contains the target, at most four times, so the result may still lack
            // it and callers must assert.
            for (int i = 0; i < 4 && (until == null ? i == 0 : !all.toString().contains(until)); i++) {
                try (InputStream in = new URL(pubnub + tt).openStream()) {
                    // Messages come in PubNub's v2 form {"t":{"t":tt},"m":[...]}, no message as [[], tt].
                    com.google.gson.JsonElement r = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), com.google.gson.JsonElement.class);
                    boolean v2 = r.isJsonObject();
                    // Each poll appends its raw message array. tt then moves forward, so the next
                    // poll and the next call never see the same messages again.
                    all.append(v2 ? r.getAsJsonObject().get("m") : r.getAsJsonArray().get(0));
                    tt = v2 ? r.getAsJsonObject().getAsJsonObject("t").get("t").getAsString() : r.getAsJsonArray().get(1).getAsString();
                } catch (java.io.IOException e) {
                    // Any failed poll becomes a test failure instead of a checked exception.
                    throw new AssertionError(e);
                }
            }
            return all.toString();
        }

        JsonObject call(String method, String path, String json) {
            // This is the same request, signed with this member's token.
            return call(token, method, path, json);
        }

        static JsonObject call(String token, String method, String path, String json) {
            try {
                // Paths are relative to the server's API base URL and must end with a slash as the
                // callers write them.
                HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.backend().apiUrl() + path).openConnection();
                c.setRequestMethod(method);
                // Token-style authorization is sent only when a token is given, which lets sign-up
                // and sign-in go without one.
                if (token != null) c.setRequestProperty("Authorization", "Token " + token);
                // A body is written only when json is given. Calls without a body, such as GET and
                // DELETE, send none.
                if (json != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // HttpURLConnection throws IOException on error status codes, so a rejected call
                // lands in the catch below.
                try (InputStream in = c.getInputStream()) {
                    JsonObject r = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                    // A reply must carry status.isSuccess true. Otherwise the test fails with the
                    // path and the reply in the message.
                    assertTrue(path + ": " + r, r.getAsJsonObject("status").get("isSuccess").getAsBoolean());
                    return r;
                }
            } catch (java.io.IOException e) {
                // Network and HTTP errors surface as assertion failures, so the callers declare no
                // checked exceptions.
                throw new AssertionError(e);
            }
        }
    }
}
