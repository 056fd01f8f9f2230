/*
 * Exercises library-backed pieces through the app's own classes under Robolectric: the contact
 * SQLite wrappers, field restoration when a fragment is recreated, the interests tag flow layout,
 * the agenda's sectioned list with its sticky header, and the swipe menu on feed rows. The
 * database test is driven by callbacks. Every callback drops its result or error into the shared
 * answers queue and next() takes them in order, so each call must be followed by exactly one
 * next(). The screen tests sign in and launch activities through AppDriver and wait on its settle
 * helpers.
 */
package com.pribedor.android.parts;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.FeedActionableViewHolder;
import com.pribedor.android.adapters.holders.InvestorInterestsViewHolder;
import com.pribedor.android.components.contact.QueueType;
import com.pribedor.android.components.contact.db.DbSQLite;
import com.pribedor.android.components.contact.db.dao.ContactExportDao;
import com.pribedor.android.components.contact.db.dao.ContactMetaDao;
import com.pribedor.android.components.contact.db.proxy.ContactExportDb;
import com.pribedor.android.components.contact.db.proxy.ContactMetaDb;
import com.pribedor.android.components.contact.model.Contact;
import com.pribedor.android.model.InvestorInterestItem;
import com.pribedor.android.model.Tag;
import com.pribedor.android.ui.activity.AlphaConferenceAgendaActivity;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.fragment.SignUpFragment;
import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each library stand-in that carries logic, doing its work through the app's own caller. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    /**
     * All callbacks in a test share this queue, and results are consumed strictly in arrival
     * order. A Throwable placed here is rethrown by next() as a test failure.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

    @Test
    public void contactDbsStoreAndReadRowsThroughSqlite4a() throws Exception {
        DbSQLite db = new DbSQLite(RuntimeEnvironment.getApplication());
        ContactMetaDb metas = new ContactMetaDb(db);
        ContactMetaDb.ContactMetaDbInterface metaCallback = new ContactMetaDb.ContactMetaDbInterface() {
            public void onLoadSnapshot(List<Contact> contacts, List<ContactMetaDao> list) { answers.add(list); }
            public void onSaveOrUpdated() { answers.add("saved"); }
            public void onError(Throwable throwable) { answers.add(throwable); }
        };
        // Rows for ids 1 and 2 are saved, plus a second row for id 1. The load below expects one
        // row per id carrying the later data c, so saveOrUpdate must replace a row rather than add
        // another.
        metas.saveOrUpdate(Arrays.asList(new ContactMetaDao(1, "a"), new ContactMetaDao(2, "b"), new ContactMetaDao(1, "c")), metaCallback);
        assertEquals("saved", next());
        // An empty contact list is passed, and the result comes from onLoadSnapshot's list
        // argument. That list is reused below as the metas for saveQueue.
        metas.loadSnapshot(Collections.emptyList(), metaCallback);
        List<ContactMetaDao> rows = next();
        assertEquals("[1=c, 2=b]", describe(rows));

        ContactExportDb queue = new ContactExportDb(db, new Gson(), new ContactExportDb.ContactExportDbInterface() {
            public void onSavedQueue(List<Contact> added, List<ContactMetaDao> metas) { answers.add(added); }
            public void onError(Throwable throwable) { answers.add(throwable); }
        });
        ContactExportDb.ContactExporterInterface exporter = new ContactExportDb.ContactExporterInterface() {
            public void onLoadFirst(List<ContactExportDao> list) { answers.add(list); }
            public void onRemoveAll(List<ContactExportDao> list) { answers.add("removed"); }
            public void onError(Throwable throwable) { answers.add(throwable); }
        };
        // Contact 7 is queued through the first list and contact 8 through the second, giving two
        // added rows. The loads below show the split: the head row has ADD's type code, the second
        // row carries contact 8 as Gson JSON, and once the head is removed the remaining row has
        // CHANGE's type code.
        queue.saveQueue(Collections.singletonList(contact("7")), Collections.singletonList(contact("8")), rows);
        assertEquals(2, this.<List<?>>next().size());
        // With a limit of 10 both rows come back, the first list's contact ahead of the second's.
        queue.loadFirst(10, exporter);
        List<ContactExportDao> queued = next();
        assertEquals(QueueType.ADD.getTypeCode(), queued.get(0).getExportType());
        assertEquals(new Gson().toJson(contact("8")), queued.get(1).getData());
        queue.removeAll(queued.subList(0, 1), exporter);
        assertEquals("removed", next());
        queue.loadFirst(10, exporter);
        assertEquals(QueueType.CHANGE.getTypeCode(), this.<List<ContactExportDao>>next().get(0).getExportType());
    }

    @Test
    public void akatsukiRestoresSignUpFieldsWhenTheFragmentIsRecreated() {
        // setup() drives the activity to resumed, so commitNow can attach the fragment and its
        // views before the click.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                SignUpFragment.newInstance("new.person@example.com"), SignUpFragment.TAG).commitNow();
        // The click switches the password field to visible text. recreate() then destroys and
        // rebuilds the activity and fragment, so the asserted input type can only come from state
        // saved and restored into the new fragment.
        controller.get().findViewById(R.id.password_visibility_img).performClick();
        controller.recreate();
        EditText password = (EditText) controller.get().findViewById(R.id.password_et);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }

    @Test
    public void tagFlowLayoutShowsAnInterestsTagsInWrappingRows() {
        Activity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        ArrayList<Tag> tags = new ArrayList<>();
        // Twelve tags are created with the first one selected. At 160 pixels wide the layout must
        // show eight tags plus a trailing ellipsis view, nine children in all, and grow to all
        // twelve once the ellipsis is clicked.
        for (int i = 0; i < 12; i++) tags.add(new Tag("T" + i, "t" + i));
        InvestorInterestsViewHolder holder = new InvestorInterestsViewHolder(parent, tag -> { });
        holder.bindViewHolder(new InvestorInterestItem("Asset classes", "ASSET_CLASS", tags), new ArrayList<>(tags.subList(0, 1)));
        TagFlowLayout flow = (TagFlowLayout) holder.itemView.findViewById(R.id.interests_tags_container);
        // The view is measured exactly 160 wide with unbounded height, so rows can wrap downward.
        // The checks then require the ellipsis to sit lower than the first tag and every child to
        // end within the width.
        layOut(holder.itemView, 160);

        assertEquals(9, flow.getChildCount());
        TextView more = (TextView) flow.getChildAt(8);
        assertEquals("\u2026", more.getText().toString());
        assertTrue(flow.getChildAt(0).isSelected());
        assertTrue("rows wrap", more.getTop() > flow.getChildAt(0).getTop());
        for (int i = 0; i < flow.getChildCount(); i++) {
            assertTrue("tag " + i + " inside the row", flow.getChildAt(i).getRight() <= flow.getWidth());
        }
        more.performClick();
        assertEquals(12, flow.getChildCount());
    }

    @Test
    public void sectioningAdapterMapsAgendaSectionsOntoRowsAndStickyHeaderHoldsTheTop() {
        AppDriver.signIn("anna@example.com", "secret123");
        Activity agenda = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), AlphaConferenceAgendaActivity.class));
        RecyclerView list = (RecyclerView) agenda.findViewById(R.id.recycler_agenda);
        // settle polls for up to 10 seconds until the adapter reports more than one row. The extra
        // 100 ms lets any remaining posted work land before the exact count of 11 is asserted.
        assertTrue(AppDriver.settle(10000, () -> list.getAdapter().getItemCount() > 1));
        AppDriver.settle(100);
        assertEquals(11, list.getAdapter().getItemCount());
        // The first four rows' text_title values are the screen title, the day header, the
        // time-of-day section header and the first event.
        assertEquals("Agenda|Tuesday June 20, 2017|Morning|09:00", titles(list, 4));

        View firstEvent = list.getLayoutManager().findViewByPosition(3);
        // Scrolling by the first event's top plus one pixel pushes the section header at position
        // 2 past the top edge. The sticky header must keep it pinned at 0 and raised to the dp6
        // elevation, within half a pixel.
        list.scrollBy(0, firstEvent.getTop() + 1);
        View header = list.getLayoutManager().findViewByPosition(2);
        assertEquals(0, header.getTop());
        assertEquals(agenda.getResources().getDimensionPixelSize(R.dimen.dp6), header.getElevation(), 0.5f);
    }

    @Test
    public void swipingAFeedRowRevealsItsActionMenu() {
        AppDriver.signIn("anna@example.com", "secret123");
        Activity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        RecyclerView feed = (RecyclerView) root.findViewById(R.id.recycler);
        View[] row = {null};
        // The one-element array lets the lambda store the first row whose holder is a
        // FeedActionableViewHolder. The wait ends once the feed shows such a row.
        assertTrue(AppDriver.settle(10000, () -> (row[0] = actionableRow(feed)) != null));
        // Scrolling by the row's top brings it to the top of the list before its coordinates are
        // used for the touches.
        feed.scrollBy(0, row[0].getTop());
        SwipeHorizontalMenuLayout swipe = (SwipeHorizontalMenuLayout) row[0];
        // Touches hit the row's vertical middle. The down event starts 10 pixels from the right
        // edge, then moves go left in 20-pixel steps, each 200 ms later; for a 480-wide row that
        // is down at 470, moves at 450, 430 … 30, and up at 10.
        int y = swipe.getTop() + swipe.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, swipe.getWidth() - 10, y, 0));
        for (int x = swipe.getWidth() - 30; x > 10; x -= 20) {
            feed.dispatchTouchEvent(MotionEvent.obtain(time, time += 200, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        feed.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 10, y, 0));
        AppDriver.pause(1000);
        // The second child must have a width, and the layout must be scrolled by exactly that
        // width, meaning the swipe left it fully revealed.
        assertTrue(swipe.getChildAt(1).getWidth() > 0);
        assertEquals(swipe.getChildAt(1).getWidth(), swipe.getScrollX());
    }

    private static View actionableRow(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (feed.getChildViewHolder(feed.getChildAt(i)) instanceof FeedActionableViewHolder) return feed.getChildAt(i);
        }
        return null;
    }

    /**
     * Joins the text_title of the first count rows with a bar separator. Every position must be
     * laid out, since findViewByPosition returns null for rows not on screen and the chained call
     * would then throw.
     */
    private static String titles(RecyclerView list, int count) {
        StringBuilder out = new StringBuilder();
        for (int position = 0; position < count; position++) {
            TextView title = (TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.text_title);
            out.append(position > 0 ? "|" : "").append(title.getText());
        }
        return out.toString();
    }

    private static void layOut(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /**
     * Every field is null except the id and the eighth argument, which is nick followed by the id.
     * Two contacts with different ids therefore serialize differently.
     */
    private static Contact contact(String id) {
        return new Contact(id, null, null, null, null, null, null, "nick" + id, null, null, null, null);
    }

    /**
     * Sorting the id=data strings makes the comparison independent of the order in which the
     * database returns rows.
     */
    private static String describe(List<ContactMetaDao> rows) {
        List<String> out = new ArrayList<>();
        for (ContactMetaDao row : rows) out.add(row.getId() + "=" + row.getData());
        Collections.sort(out);
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        // Waits at most five seconds. On timeout poll returns null, and the caller receives that
        // null as its result.
        Object answer = answers.poll(5, TimeUnit.SECONDS);
        if (answer instanceof Throwable) throw new AssertionError((Throwable) answer);
        return (T) answer;
    }
}
