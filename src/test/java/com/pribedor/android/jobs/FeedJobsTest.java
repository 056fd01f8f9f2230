/*
 * Tests the main screen's feed and its notification cards, and holds the shared steps the detail
 * tests import. join creates a member through the sign-up call and openFeed signs that member in
 * and launches the main screen. scrollTo and readToEnd walk the list through scrollDown, which
 * also pulls in older pages, and tap sends a down/up touch pair to a view's centre. Every wait
 * goes through await, which runs the app and sleeps briefly until a condition holds or a real-time
 * deadline passes. Several app features are limited by real time, so the steps add nanoTime
 * deadlines to their waits.
 */
package com.pribedor.android.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.ui.activity.EventActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.view.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The news feed on the main screen and its notification cards. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    /**
     * Every member made by join gets this password, and openFeed signs in with it.
     */
    static final String PASSWORD = "secret123";

    @Test
    public void readTheFeedPullPageAndMergeUpdates() {
        RecyclerView feed = openFeed(reader());
        // Counted before reading, so any growth shows that an older page was appended on the way
        // down.
        int firstPage = feed.getAdapter().getItemCount();
        String seen = readToEnd(feed);
        assertTrue("the older page was added", feed.getAdapter().getItemCount() > firstPage);
        // Some expected entries are holder class names, because readToEnd writes each row's holder
        // class before its texts.
        for (String text : new String[]{"New event: Private Equity Allocators Forum", "Alpha Conference 2017",
                "Bluewater Pension Fund commits $500M to infrastructure", "Hedge fund fees keep falling",
                "Video: how a university endowment thinks about hedge funds", "Principal, Software",
                "Harbor Endowment hires a global macro manager", "Elena Fischer", "European SaaS Growth Round",
                "Request access to review the documents.", "FeedRankingViewHolder", "FeedEventViewHolder"}) {
            assertTrue(text + " in\n" + seen, seen.contains(text));
        }

        // This member joins after the feed opened, so their name showing up proves the pull
        // fetched new content.
        String puller = name(join("Pull"));
        // The pull comes from the top edge, so the list must be at its start.
        feed.scrollToPosition(0);
        AppDriver.pause(100);
        // A finger's pull reaches the fragment when the spinner's animation ends, which needs the
        // drawing Robolectric skips; startRefreshing reports the same pull.
        ((SwipyRefreshLayout) feed.getParent()).startRefreshing(SwipyRefreshLayoutDirection.TOP);
        assertTrue("pull to refresh shows " + puller, await(() -> find(feed, puller) != null));

        // A second newcomer, this time reaching the feed through the update check and the bubble
        // instead of a pull.
        String newcomer = name(join("Update"));
        Activity root = (Activity) feed.getContext();
        View bubble = root.findViewById(R.id.notice_bubble);
        // Tries for up to 12 s of real time and stops as soon as the bubble shows. Each round
        // switches tabs to start the check, then scrolls up one height and down three to ask for
        // the fetch.
        for (long end = System.nanoTime() + 12_000_000_000L; bubble.getVisibility() != View.VISIBLE && System.nanoTime() < end; ) {
            // Coming back to the feed tab checks for updates; scrolling down (at most every 2 s
            // of real time) fetches what the check found.
            tap(find(root, "Bookmarks"));
            tap(find(root, "Feed"));
            // An await whose condition never holds is a fixed 300 ms wait while the app keeps
            // running.
            await(() -> false, 300);
            feed.scrollBy(0, -feed.getHeight());
            feed.scrollBy(0, 3 * feed.getHeight());
            await(() -> bubble.getVisibility() == View.VISIBLE, 500);
        }
        assertEquals("the new insights bubble shows", View.VISIBLE, bubble.getVisibility());
        assertEquals(root.getString(R.string.new_insights), ((TextView) bubble.findViewById(R.id.notice_bubble_t)).getText().toString());
        // Tapping the bubble merges the fetched items into the feed.
        tap(bubble);
        assertTrue("merged " + newcomer, await(() -> find(feed, newcomer) != null));

        // Opened again, the main screen shows the cached feed and asks for newer items; closed
        // while the server is still busy, it stays closed when the answer comes.
        RootActivity again;
        // The block holds the monitor of the backend's state object while the screen opens and
        // closes, which keeps the server busy until the screen has finished.
        synchronized (ReflectionHelpers.getField(AppDriver.backend(), "state")) {
            again = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
            again.finish();
            AppDriver.follow(again);
        }
        // After the lock is released the answer can arrive; the screen must still end up
        // destroyed, not revived.
        AppDriver.settle(2000);
        assertTrue(again.isDestroyed());
    }

    @Test
    public void notificationCardsCallTheApiAndRedirect() {
        // A fixed member whose feed holds the notification cards this test uses.
        RecyclerView feed = openFeed("ben@example.com");
        tap(scrollTo(feed, "Request access"));
        assertTrue(await(() -> find(feed, "New syndicate: Solar Portfolio Co-Investment") == null));
        // The card goes at once; the request it sent may still be on its way.
        assertTrue(AppDriver.settle(10000, () -> "PENDING".equals(AppDriver.ask(ApiHelper.getSyndicateDefault("synd_solar")).access_status)));

        tap(scrollTo(feed, "View"));
        EventActivity event = AppDriver.follow((Activity) feed.getContext());
        // The event opens through an intent that carries data, not only extras.
        assertNotNull(event.getIntent().getData());
        assertTrue(await(() -> find(event.getWindow().getDecorView(), "Private Equity Allocators Forum") != null));
        // A card that has been used leaves the feed.
        assertNull(find(feed, "New event: Private Equity Allocators Forum"));
    }

    // ---- shared steps of the feed and detail jobs ----

    /** A member without interests, who sees all content. */
    static String reader() {
        return join("Reader");
    }

    /** Joins a new member through the app's sign-up call; its e-mail, "First.Last@example.com". */
    static String join(String first) {
        // "M" plus nanoTime modulo a million in base 36, at most four digits because 999999 is
        // below 36^4. For example, 123456 gives "M2n9c", so members joined in the same run get
        // different names.
        String last = "M" + Long.toString(System.nanoTime() % 1_000_000, 36);
        String email = first + "." + last + "@example.com";
        boolean[] done = {false};
        // The one-element array lets the callback set a flag the lambda can't hold as a plain
        // local.
        ApiHelper.wizardSignUp(email, first, last, PASSWORD).onResponse(r -> done[0] = r.body().status.isSuccess).execute();
        assertTrue("joined " + email, await(() -> done[0]));
        return email;
    }

    /** The name a member made by join shows. */
    static String name(String email) {
        // Takes the part before '@' and turns the dot into a space, so "Pull.M2n9c" becomes "Pull
        // M2n9c".
        return email.substring(0, email.indexOf('@')).replace('.', ' ');
    }

    /** Signs the member in and opens the main screen; its feed once the first page shows. */
    static RecyclerView openFeed(String email) {
        AppDriver.signIn(email, PASSWORD);
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        long opened = System.nanoTime();
        // More than three items is taken as the first page having arrived.
        assertTrue("the feed loads", await(() -> feed.getAdapter().getItemCount() > 3));
        // The feed takes taps from 1 s (real time) after it opened.
        await(() -> System.nanoTime() - opened > 1_100_000_000L);
        return feed;
    }

    /** Scrolls the list down to its end, older pages loading on the way; every row it showed (type and texts). */
    static String readToEnd(RecyclerView list) {
        // For each visible child it records the holder class name, then the row's texts. Each step
        // scrolls only a third of the height, so rows visible across steps appear more than once.
        StringBuilder seen = new StringBuilder();
        do {
            await(() -> false, 200); // some rows show their texts once their picture has loaded or failed
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                seen.append(list.getChildViewHolder(row).getClass().getSimpleName()).append('\n').append(AppDriver.texts(row));
            }
        } while (scrollDown(list));
        return seen.toString();
    }

    /** Scrolls the list down (older pages loading on the way) to the view showing the text. */
    static View scrollTo(RecyclerView list, String text) {
        return scrollTo(list, text, () -> find(list, text));
    }

    /** Scrolls the list down to the first row of the given kind. */
    static View scrollTo(RecyclerView list, Class<? extends RecyclerView.ViewHolder> kind) {
        // The first visible child, in layout order, whose holder is of the given kind; the class
        // name doubles as the label in failures.
        return scrollTo(list, kind.getSimpleName(), () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (kind.isInstance(list.getChildViewHolder(list.getChildAt(i)))) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private static View scrollTo(RecyclerView list, String what, Supplier<View> finder) {
        // Always starts from the top, so the first match going down is found whatever the earlier
        // scrolling was.
        list.scrollToPosition(0);
        AppDriver.pause(300);
        StringBuilder seen = new StringBuilder();
        do {
            await(() -> finder.get() != null, 200); // as in readToEnd
            View v = finder.get();
            if (v != null) {
                int[] listAt = new int[2], at = new int[2];
                list.getLocationInWindow(listAt);
                v.getLocationInWindow(at);
                // Brings the found view to a quarter of the list's height below its top. For
                // example, with the list at y=100, the view at y=900 and a height of 1200, it
                // scrolls by 900-100-300=500 and the view ends at y=400.
                list.scrollBy(0, at[1] - listAt[1] - list.getHeight() / 4);
                AppDriver.pause(300);
                return v;
            }
            seen.append(AppDriver.texts(list));
        } while (scrollDown(list));
        // The failure lists every text passed on the way down.
        throw new AssertionError("no " + what + " in the list:\n" + seen);
    }

    /**
     * Scrolls a third of the list's height down; at the end it scrolls up and down again (the feed
     * asks for the next page at most every 2 s of real time) until an older page comes; false when none does.
     */
    private static boolean scrollDown(RecyclerView list) {
        AppDriver.pause(300);
        // Three seconds cover the feed's 2 s limit on asking for the next page, with room for the
        // answer.
        long end = System.nanoTime() + 3_000_000_000L;
        while (!list.canScrollVertically(1)) {
            if (System.nanoTime() > end) {
                return false;
            }
            // Moving up and back down a full height makes the list reach its end again, which asks
            // again for the next page.
            list.scrollBy(0, -list.getHeight());
            list.scrollBy(0, list.getHeight());
            await(() -> list.canScrollVertically(1), 200);
        }
        // A third of the height, so consecutive views overlap and no row is skipped.
        list.scrollBy(0, list.getHeight() / 3);
        return true;
    }

    /** The visible view under root whose text is exactly text; null when none. */
    static TextView find(View root, String text) {
        // Any view that is not VISIBLE hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Surrounding whitespace is ignored, but otherwise the text must match exactly; the search
        // is depth-first and returns the first match in child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static TextView find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** A finger tapping the middle of the view (scrolled into sight first): whatever view lies on top there takes it. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        // The view reaches past the top or bottom of its window.
        if (at[1] < 0 || at[1] + view.getHeight() > root.getHeight()) {
            // clear of what overlays a screen's bottom edge
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight() + root.getHeight() / 3), true);
            AppDriver.pause(300);
            view.getLocationInWindow(at);
        }
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Dispatched from the root at the view's centre, so whichever view is on top there takes
        // the tap, as with a real finger; the up event follows 50 ms after the down.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.pause(300);
    }

    /** A tap on the button showing the text in the dialog on top, once there is one. */
    static void tapInDialog(String text) {
        View[] button = {null};
        // button[0] is set inside the condition, so the view found by the last successful check is
        // kept for the tap.
        assertTrue("a dialog with " + text, await(() -> ShadowDialog.getLatestDialog() != null
                && (button[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null));
        tap(button[0]);
    }

    static boolean await(BooleanSupplier until) {
        // Ten seconds of real time by default.
        return await(until, 10000);
    }

    /** Runs the app (its looper clock moving on; System.currentTimeMillis() stays real time) until the condition holds; network answers arrive meanwhile. */
    static boolean await(BooleanSupplier until, long maxMillis) {
        long end = System.nanoTime() + maxMillis * 1_000_000;
        while (true) {
            // The app runs before every check, so even a condition that already holds costs one
            // pause. false comes only after a check fails once the deadline has passed.
            AppDriver.pause(20);
            if (until.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}
