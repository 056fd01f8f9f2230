package com.pribedor.android.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedAdapter;
import com.pribedor.android.adapters.holders.FeedNewsViewHolder;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.gcm.AppGcmListenerService;
import com.pribedor.android.api.response.BookmarksResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.interfaces.ISimpleFeedItem;
import com.pribedor.android.model.raw.BookmarksDateResponse;
import com.pribedor.android.services.PushNotificationActionsService;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.JobActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.callback.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J25–J33: acting on content (bookmarks, share, report, hide, discuss), search, notifications, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ContentActionsJobsTest {

    private static final String PASSWORD = "secret123";

    @Test
    public void bookmarkFromFeedSwipeDetailMenuAndNewsPush() {
        AppDriver.signIn("anna@example.com", PASSWORD);
        // A news push's "Bookmark" action, while the app is not open.
        Bundle push = new Bundle();
        push.putString("title_for_mobile", "Asia private equity fundraising hits a record");
        push.putString("summary_for_mobile", "Regional funds raised more capital.");
        push.putString("type", "SIMPLE_NEWS");
        push.putString("unique_id", "news_asia_pe");
        Robolectric.buildService(AppGcmListenerService.class).create().get().onMessageReceived("gcm", push);
        NotificationManager tray = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppDriver.settle(5000, () -> Shadows.shadowOf(tray).size() == 1));
        Notification posted = Shadows.shadowOf(tray).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.bookmark), posted.actions[0].title.toString());
        Intent action = Shadows.shadowOf(posted.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(PushNotificationActionsService.class, action).create().startCommand(0, 1);
        assertTrue(AppDriver.settle(5000, () -> CacheManager.isBookmarked("news_asia_pe")));
        assertTrue(bookmarkedOnServer("news_asia_pe"));
        assertEquals(0, Shadows.shadowOf(tray).size());

        // The feed's swipe menu toggles the first news row both ways.
        RootActivity root = AppDriver.launch(new Intent(app(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        FeedNewsViewHolder[] row = {null};
        assertTrue(AppDriver.settle(5000, () -> (row[0] = newsRow(feed)) != null));
        String id = ((ISimpleFeedItem) ((FeedAdapter) feed.getAdapter()).getItem(row[0].getAdapterPosition())).getId();
        for (int i = 0; i < 2; i++) {
            boolean was = bookmarkedOnServer(id);
            row[0].itemView.findViewById(R.id.bookmark_btn).performClick();
            assertTrue(AppDriver.settle(5000, () -> CacheManager.isBookmarked(id) != was));
            assertEquals(!was, bookmarkedOnServer(id));
            assertEquals(!was, showsFullBookmark((TextView) row[0].itemView.findViewById(R.id.bookmark_txt)));
        }
        // A detail screen's menu: a job.
        ActivityNavigator.startJobActivity(root, "job_bluewater_analyst", "Infrastructure Investment Analyst", "", "", false, false);
        JobActivity job = AppDriver.follow(root);
        assertTrue(AppDriver.settle(5000, () -> bookmarkMenu(job) != null && bookmarkMenu(job).isEnabled()));
        for (int i = 0; i < 2; i++) {
            boolean was = bookmarkedOnServer("job_bluewater_analyst");
            toolbarMenu(job).performIdentifierAction(R.id.op_bookmark, 0);
            assertTrue(AppDriver.settle(5000, () -> CacheManager.isBookmarked("job_bluewater_analyst") != was && bookmarkMenu(job).isEnabled()));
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
        assertTrue(AppDriver.settle(5000, () -> texts(list).contains("Northwind Capital closes Fund V") && texts(list).contains("Buyout Associate")));

        RecyclerView filters = (RecyclerView) root.findViewById(R.id.bookmarks_filters_container);
        assertTrue(AppDriver.settle(5000, () -> texts(filters).contains("Jobs")));
        tap(find(filters, "Jobs"));
        assertTrue(AppDriver.settle(5000, () -> !texts(list).contains("Northwind Capital closes Fund V")));
        assertTrue(texts(list).contains("Buyout Associate"));
        tap(find(filters, "News"));
        assertTrue(AppDriver.settle(5000, () -> texts(list).contains("Northwind Capital closes Fund V")));
        assertTrue(!texts(list).contains("Buyout Associate"));
        tap(find(filters, "Jobs"));
        assertTrue(AppDriver.settle(5000, () -> texts(list).contains("Buyout Associate")));

        find(list, "Buyout Associate").performClick();
        Intent opened = Shadows.shadowOf(root).getNextStartedActivity();
        assertEquals(JobActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("job_northwind_associate", opened.getStringExtra("unique_id"));
    }

    // ---- helpers ----

    private static void addBookmark(String type, String id) {
        boolean[] done = {false};
        DataSource.addBookmark(type, id, new BaseCallback<String>() {
            public void onSuccess(String bookmarkId) { done[0] = true; }
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        });
        assertTrue(AppDriver.settle(5000, () -> done[0]));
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

    /** The visible texts under a view, one per line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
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

    private static FeedNewsViewHolder newsRow(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = feed.getChildViewHolder(feed.getChildAt(i));
            if (holder instanceof FeedNewsViewHolder) return (FeedNewsViewHolder) holder;
        }
        return null;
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
