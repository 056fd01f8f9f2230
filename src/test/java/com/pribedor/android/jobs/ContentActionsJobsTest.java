package com.pribedor.android.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.NotificationsListAdapter;
import com.pribedor.android.adapters.holders.FeedNewsViewHolder;
import com.pribedor.android.adapters.holders.PersonalNotificationViewHolder;
import com.pribedor.android.adapters.holders.PersonalReadNotificationViewHolder;
import com.pribedor.android.adapters.items.FeedItem;
import com.pribedor.android.adapters.items.FeedNewsItem;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.gcm.AppGcmListenerService;
import com.pribedor.android.api.response.BookmarksResponse;
import com.pribedor.android.api.response.FeedResponse;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.DataWrapper;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.SignUpData;
import com.pribedor.android.model.User;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.ChatMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;
import com.pribedor.android.model.raw.feed.NotificationDataResponse;
import com.pribedor.android.services.PushNotificationActionsService;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.ChatActivity;
import com.pribedor.android.ui.activity.ChatContainerActivity;
import com.pribedor.android.ui.activity.JobActivity;
import com.pribedor.android.ui.activity.NewSearchActivity;
import com.pribedor.android.ui.activity.NewsActivity;
import com.pribedor.android.ui.activity.ProfileActivity;
import com.pribedor.android.ui.activity.ReportActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.activity.WebGlobalActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.pribedor.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Acting on content (bookmarks, share, report, hide, discuss), search, notifications, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ContentActionsJobsTest {

    private static final String PASSWORD = "secret123";

    @Test
    public void bookmarkFromFeedSwipeDetailMenuAndNewsPush() {
        AppDriver.signIn("anna@example.com", PASSWORD);
        String id = null;
        for (FeedItem item : feedItems(serverFeed())) {
            if (id == null && item instanceof FeedNewsItem) id = item.getUniqueId();
        }
        String news = id;
        // A push about the feed's first news, whose "Bookmark" action is used while the app is not open.
        Bundle push = new Bundle();
        push.putString("title_for_mobile", "Top story");
        push.putString("summary_for_mobile", "The news of the day.");
        push.putString("type", "SIMPLE_NEWS");
        push.putString("unique_id", news);
        Robolectric.buildService(AppGcmListenerService.class).create().get().onMessageReceived("gcm", push);
        NotificationManager tray = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppDriver.settle(10000, () -> Shadows.shadowOf(tray).size() == 1));
        Notification posted = Shadows.shadowOf(tray).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.bookmark), posted.actions[0].title.toString());
        Intent action = Shadows.shadowOf(posted.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(PushNotificationActionsService.class, action).create().startCommand(0, 1);
        assertTrue(AppDriver.settle(10000, () -> CacheManager.isBookmarked(news)));
        assertTrue(bookmarkedOnServer(news));
        assertEquals(0, Shadows.shadowOf(tray).size());

        // The feed shows it bookmarked; its swipe menu takes the bookmark off.
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        FeedNewsViewHolder row = firstNewsRow(feed);
        assertEquals(news, ((FeedAdapter) feed.getAdapter()).getItem(row.getAdapterPosition()).getUniqueId());
        assertTrue(showsFullBookmark((TextView) row.itemView.findViewById(R.id.bookmark_txt)));
        row.itemView.findViewById(R.id.bookmark_btn).performClick();
        assertTrue(AppDriver.settle(10000, () -> !CacheManager.isBookmarked(news)));
        assertFalse(bookmarkedOnServer(news));
        assertFalse(showsFullBookmark((TextView) row.itemView.findViewById(R.id.bookmark_txt)));
        // A detail screen's menu: a job.
        ActivityNavigator.startJobActivity(root, "job_bluewater_analyst", "Infrastructure Investment Analyst", "", "", false, false);
        JobActivity job = AppDriver.follow(root);
        assertTrue(AppDriver.settle(10000, () -> bookmarkMenu(job) != null && bookmarkMenu(job).isEnabled()));
        for (int i = 0; i < 2; i++) {
            boolean was = bookmarkedOnServer("job_bluewater_analyst");
            toolbarMenu(job).performIdentifierAction(R.id.op_bookmark, 0);
            assertTrue(AppDriver.settle(10000, () -> CacheManager.isBookmarked("job_bluewater_analyst") != was && bookmarkMenu(job).isEnabled()));
            assertEquals(!was, bookmarkedOnServer("job_bluewater_analyst"));
            assertEquals(app().getString(was ? R.string.bookmark : R.string.remove_bookmark), bookmarkMenu(job).getTitle().toString());
        }
    }

    @Test
    public void browseBookmarksByFilterAndOpenOne() {
        AppDriver.signIn("ben@example.com", PASSWORD);
        addBookmark("NEWS", "news_northwind_fund");
        addBookmark("JOB", "job_northwind_associate");
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        openTab(root, 1);
        View list = root.findViewById(R.id.bookmarks_container);
        assertTrue(AppDriver.settle(10000, () -> texts(list).contains("Northwind Capital closes Fund V") && texts(list).contains("Buyout Associate")));

        RecyclerView filters = (RecyclerView) root.findViewById(R.id.bookmarks_filters_container);
        assertTrue(AppDriver.settle(10000, () -> texts(filters).contains("Jobs")));
        tap(find(filters, "News"));
        assertTrue(AppDriver.settle(10000, () -> !texts(list).contains("Buyout Associate")));
        assertTrue(texts(list).contains("Northwind Capital closes Fund V"));
        tap(find(filters, "Jobs"));
        assertTrue(AppDriver.settle(10000, () -> !texts(list).contains("Northwind Capital closes Fund V")));
        assertTrue(texts(list).contains("Buyout Associate"));

        find(list, "Buyout Associate").performClick();
        Intent opened = Shadows.shadowOf(root).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("job_northwind_associate", opened.getStringExtra("unique_id"));
    }

    @Test
    public void shareAFeedItemOpensTheChooserWithTheServersTexts() {
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.ComposerActivity";
        Shadows.shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        AppDriver.signIn("anna@example.com", PASSWORD);
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        FeedNewsViewHolder row = firstNewsRow(feed);
        FeedNewsItem item = (FeedNewsItem) ((FeedAdapter) feed.getAdapter()).getItem(row.getAdapterPosition());

        row.itemView.findViewById(R.id.share_btn).performClick();
        Intent[] chooser = {null};
        assertTrue(AppDriver.settle(10000, () -> (chooser[0] = Shadows.shadowOf(root).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(item.getTitle(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("<a href=\"https://www.company.example/investment-news/"));
        Parcelable[] apps = chooser[0].getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, apps.length);
        assertTrue(((Intent) apps[0]).getStringExtra(Intent.EXTRA_TEXT).startsWith(item.getTitle() + " via @Pribedor\nhttps://www.company.example/investment-news/"));
    }

    @Test
    public void reportAFeedItemEvenWithoutAComment() {
        String uid = AppDriver.signIn("anna@example.com", PASSWORD);
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        FeedNewsViewHolder row = firstNewsRow(feed);
        String id = ((FeedItem) ((FeedAdapter) feed.getAdapter()).getItem(row.getAdapterPosition())).getUniqueId();

        row.itemView.findViewById(R.id.report_btn).performClick();
        ReportActivity report = AppDriver.follow(root);
        assertEquals(id, report.getIntent().getStringExtra("feed_id"));
        report.findViewById(R.id.btn_report).performClick();
        // The screen closes only when the server took the report.
        assertTrue(AppDriver.settle(10000, report::isFinishing));
        assertEquals(Collections.singletonList(id), AppDriver.backend().reports(uid));
    }

    @Test
    public void hideAFeedItemRemovesItFromFeedCacheAndServer() {
        signUpNewMember("Hana");
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        FeedAdapter adapter = (FeedAdapter) feed.getAdapter();
        FeedNewsViewHolder row = firstNewsRow(feed);
        String id = adapter.getItem(row.getAdapterPosition()).getUniqueId();
        assertTrue(ids(feedItems(CacheManager.getFeed(""))).contains(id));

        row.itemView.findViewById(R.id.downvote_btn).performClick();
        assertTrue(AppDriver.settle(10000, () -> !ids(adapter.getItems()).contains(id)));
        assertFalse(ids(feedItems(CacheManager.getFeed(""))).contains(id));
        assertFalse(ids(feedItems(serverFeed())).contains(id));
    }

    @Test
    public void discussAFeedItemSendsItsCardWithTheMessage() {
        signUpNewMember("Ines");
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        FeedNewsViewHolder row = firstNewsRow(feed);
        String id = ((FeedAdapter) feed.getAdapter()).getItem(row.getAdapterPosition()).getUniqueId();

        row.itemView.findViewById(R.id.discuss_btn).performClick();
        ChatContainerActivity picker = AppDriver.follow(root);
        AppDriver.pause(1000); // the screen refreshes its chats after 700 ms
        View[] chats = {null};
        // The member's one chat, as the server lists it: the picker shows it once its refresh is in.
        String concierge = myChats().get(0).getChatId();
        assertTrue(AppDriver.settle(10000, () -> (chats[0] = picker.findViewById(R.id.chat_list_container)) != null
                && CacheManager.getChat(concierge) != null && texts(chats[0]).contains("TI Concierge")));
        find(chats[0], "TI Concierge").findViewById(R.id.chat_click_overlay).performClick();
        Intent opened = Shadows.shadowOf(picker).getNextStartedActivity();
        ChatActivity chat = AppDriver.launch(opened);
        assertTrue(AppDriver.settle(10000, () -> chat.findViewById(R.id.chat_attachment).getVisibility() == View.VISIBLE));
        ((EditText) chat.findViewById(R.id.chat_input_e)).setText("What do you make of this?");
        chat.findViewById(R.id.chat_send_i).performClick();

        String chatId = ((ChatItem) opened.getSerializableExtra("chat_item")).getChatId();
        assertEquals(concierge, chatId);
        assertTrue(AppDriver.settle(10000, () -> {
            for (TypedMessage m : history(chatId)) {
                ChatMessage sent = (ChatMessage) m.getMessage();
                if (sent.getMessageObject() != null && id.equals(sent.getMessageObject().getUniqueId())
                        && "What do you make of this?".equals(sent.getMessageText())) return true;
            }
            return false;
        }));
    }

    @Test
    public void searchSuggestsGroupsByCategoryFiltersByTagAndOpensAResult() {
        AppDriver.signIn("anna@example.com", PASSWORD);
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        firstNewsRow((RecyclerView) root.findViewById(R.id.recycler));
        toolbarMenu(root).performIdentifierAction(R.id.op_search, 0);
        NewSearchActivity search = AppDriver.follow(root);
        View categories = search.findViewById(R.id.recycler_search_categories);
        assertTrue(AppDriver.settle(10000, () -> texts(categories).contains("PEOPLE")));

        AutoCompleteTextView query = (AutoCompleteTextView) search.findViewById(R.id.searchTextView);
        query.setText("pension");
        assertTrue(AppDriver.settle(10000, () -> query.getAdapter() != null && query.getAdapter().getCount() > 0));
        List<Object> suggested = new ArrayList<>();
        for (int i = 0; i < query.getAdapter().getCount(); i++) suggested.add(query.getAdapter().getItem(i));
        assertTrue(suggested.toString(), suggested.contains("Real estate outlook: pensions lean into core-plus"));

        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_search_result);
        assertTrue(AppDriver.settle(10000, () -> texts(results).contains("NEWS") && texts(results).contains("PEOPLE")));
        find(results, "NEWS").findViewById(R.id.type_txt).performClick();
        View tags = search.findViewById(R.id.recycler_search_tags);
        assertTrue(AppDriver.settle(10000, () -> texts(tags).contains("Real Estate")));
        AppDriver.settle(300); // the first page's rows ask for the next page, which adds nothing
        int hits = results.getAdapter().getItemCount() - 1;
        assertEquals(3, hits);

        find(tags, "Real Estate").performClick();
        assertTrue(AppDriver.settle(10000, () -> results.getAdapter().getItemCount() - 1 == 1));
        find(results, "Real estate outlook").performClick();
        Intent opened = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("news_real_estate_outlook", opened.getStringExtra("unique_id"));
    }

    @Test
    public void notificationsListPageAndReadingOneMarksItReadAndOpensIt() {
        String email = signUpNewMember("Jade");
        String memberId = new InternalStorage(app()).getUserId();
        AppDriver.signIn("ben@example.com", PASSWORD);
        for (int i = 0; i < 21; i++) {
            try {
                TIApi.call.getProfile(memberId).execute(); // each view tells the member
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        AppDriver.signIn(email, PASSWORD);
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        openTab(root, 3);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.settle(10000, () -> list.getAdapter().getItemCount() - 1 == 20 && texts(list).contains("Ben Okafor viewed your profile")));
        assertTrue(list.findViewHolderForAdapterPosition(0).getClass() == PersonalNotificationViewHolder.class);

        AppDriver.settle(2100); // the list pages only two seconds after it was made
        list.scrollBy(0, 100000);
        AppDriver.pause(200);
        assertTrue(AppDriver.settle(10000, () -> list.getAdapter().getItemCount() - 1 == 22));

        list.scrollToPosition(0);
        AppDriver.settle(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        String id = ((NotificationsListAdapter) list.getAdapter()).getItem(0).getId();
        assertTrue(AppDriver.settle(10000, () -> list.findViewHolderForAdapterPosition(0) instanceof PersonalReadNotificationViewHolder));
        Intent opened = Shadows.shadowOf(root).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("prof_ben", opened.getStringExtra("unique_id"));
        assertTrue(AppDriver.settle(10000, () -> {
            try {
                for (NotificationDataResponse n : TIApi.call.getNotificationsForList("LIST", 0, 1).execute().body().records) {
                    if (id.equals(n.id)) return n.is_read;
                }
                return false;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }));
    }

    /** A notification the server sends with no related item still lists, about nothing to open. */
    @Test
    public void notificationWithoutARelatedItemStillLists() {
        NotificationDataResponse record = new Gson().fromJson("{\"id\":\"ntf_1\",\"type\":\"NMSG_BASIC_PROFILE_VIEW\","
                + "\"content\":{\"title\":\"Ben Okafor\",\"description\":\"Ben Okafor viewed your profile\"}}", NotificationDataResponse.class);
        List<com.pribedor.android.model.Notification> listed = DataWrapper.convertToNotifications(new ArrayList<>(Collections.singletonList(record)));
        assertEquals("Ben Okafor viewed your profile", listed.get(0).getDescription());
        assertNull(listed.get(0).getRelatedTo());
    }

    @Test
    public void webPageWithBackForwardAndOpenInBrowser() {
        AppDriver.signIn("anna@example.com", PASSWORD);
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        openTab(root, 4);
        root.findViewById(R.id.settings_terms).performClick();
        WebGlobalActivity web = AppDriver.follow(root);
        String terms = web.getIntent().getStringExtra("content_url");
        assertTrue(terms, terms.endsWith("/mobile/popup/terms/"));
        assertEquals(app().getString(R.string.terms_of_service_settings), ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        WebView page = (WebView) web.findViewById(R.id.web_container);
        ShadowWebView engine = Shadows.shadowOf(page);
        assertEquals(terms, engine.getLastLoadedUrl());

        // A link on the page opens inside the screen; the engine keeps both pages in its history.
        String privacy = terms.replace("terms", "privacy");
        engine.pushEntryToHistory(terms);
        assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(page, privacy));
        engine.pushEntryToHistory(privacy);
        assertEquals(privacy, engine.getLastLoadedUrl());
        web.findViewById(R.id.backward).performClick();
        assertEquals(terms, page.getOriginalUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.navigation_bar).getVisibility());
        AppDriver.settle(100);
        web.findViewById(R.id.forward).performClick();
        assertEquals(privacy, page.getOriginalUrl());
        AppDriver.settle(100); // lets the taps' debouncer (shared by every screen) take taps again

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        Shadows.shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(terms)), browser);
        AppDriver.settle(100);
        toolbarMenu(web).performIdentifierAction(R.id.op_global_link, 0);
        Intent outside = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(terms, outside.getDataString());
    }

    // ---- helpers ----

    /** Joins as a new member (the sign-up call), signed in. */
    private static String signUpNewMember(String firstName) {
        SignUpData data = new SignUpData(firstName, "Tester", PASSWORD);
        data.setEmail(firstName.toLowerCase() + "." + System.nanoTime() + "@example.com");
        boolean[] done = {false};
        DataSource.wizardSignUp(data, new BaseCallback<User>() {
            public void onSuccess(User user) {
                new InternalStorage(app()).saveUserToken(user.token, user.id);
                done[0] = true;
            }
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        });
        assertTrue(AppDriver.settle(10000, () -> done[0]));
        return data.getEmail();
    }

    private static List<ChatItem> myChats() {
        try {
            return TIApi.call.getChatsList2(null, 25, null, null, null).execute().body().chats;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<TypedMessage> history(String chatId) {
        try {
            return TIApi.call.getMessagesHistory(chatId, null, "20", null, null).execute().body().getMessages();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static FeedResponse serverFeed() {
        try {
            return TIApi.call.getFeed("", "20", "false").execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static List<FeedItem> feedItems(FeedResponse response) {
        return DataSource.convertFeedItems((int) Float.parseFloat(response.seq_num), response);
    }

    private static List<String> ids(List<FeedItem> items) {
        List<String> ids = new ArrayList<>();
        for (FeedItem item : items) ids.add(item.getUniqueId());
        return ids;
    }

    private static void addBookmark(String type, String id) {
        String[] bookmark = {null};
        DataSource.addBookmark(type, id, new BaseCallback<String>() {
            public void onSuccess(String bookmarkId) { bookmark[0] = bookmarkId; }
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        });
        assertTrue(AppDriver.settle(10000, () -> bookmark[0] != null));
    }

    private static void openTab(RootActivity root, int position) {
        ((ViewGroup) root.findViewById(R.id.bottom_bar)).getChildAt(position).performClick();
        AppDriver.settle(200);
    }

    /** A finger down and up on the view, for rows that act on touches rather than clicks. */
    private static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The row (a direct child of the list) that shows the text. */
    private static View find(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in:\n" + texts(list));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The signed-in user's bookmarks as the backend holds them, asked through the app's own client. */
    private static BookmarksResponse serverBookmarks() {
        Map<String, String> query = new HashMap<>();
        query.put("from", "0");
        query.put("limit", "100");
        try {
            return TIApi.call.getBookmarks(query).execute().body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean bookmarkedOnServer(String id) {
        for (BookmarksDateResponse item : serverBookmarks().items) {
            if (id.equals(item.unique_id)) return true;
        }
        return false;
    }

    /** The feed's first news row, scrolled into view, once the feed has loaded: shown and no longer refreshing. */
    private static FeedNewsViewHolder firstNewsRow(RecyclerView feed) {
        SwipyRefreshLayout refresh = (SwipyRefreshLayout) feed.getParent();
        FeedAdapter adapter = (FeedAdapter) feed.getAdapter();
        int[] news = {-1};
        assertTrue(AppDriver.settle(10000, () -> {
            news[0] = -1;
            for (int i = adapter.getCount() - 1; i >= 0; i--) {
                if (adapter.getItem(i) instanceof FeedNewsItem) news[0] = i;
            }
            return news[0] >= 0 && !refresh.isLoading() && !refresh.isRefreshing();
        }));
        feed.scrollToPosition(news[0]);
        AppDriver.settle(100);
        return (FeedNewsViewHolder) feed.findViewHolderForAdapterPosition(news[0]);
    }

    private static boolean showsFullBookmark(TextView label) {
        // The placeholder art: a blue square when bookmarked, a grey one when not.
        return ((GradientDrawable) label.getCompoundDrawables()[1].getCurrent()).getColor().getDefaultColor() == 0xFF1E88E5;
    }

    private static Menu toolbarMenu(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
    }

    private static MenuItem bookmarkMenu(Activity screen) {
        return toolbarMenu(screen).findItem(R.id.op_bookmark);
    }
}
