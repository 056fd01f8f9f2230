/*
 * Checks the app's own widgets under Robolectric: the search view's listener sequence, the bottom
 * bar's tab switch and unread badge, the grouped search results adapter, and the news screen's
 * slide-up panel. Tests that need live data sign in through AppDriver and poll with settle until
 * the data arrives. The panel test must also draw frames by hand, because the panel only advances
 * while it is drawn.
 */
package com.pribedor.android.parts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.SearchByGroupAdapter;
import com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar.BottomBarBadge;
import com.pribedor.android.components.Constants;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.SearchResult;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.RootActivity;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.view.SearchView;
import com.pribedor.android.ui.view.SlideableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The behaviour of the app's own UI parts that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UiPartsTest {

    @Test
    public void searchViewDeliversTheSubmittedQuery() {
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // The search view is taken from a_main inflated with no parent, so it is never attached to
        // a window; only its text field and listener are exercised.
        SearchView search = (SearchView) LayoutInflater.from(activity).inflate(R.layout.a_main, null).findViewById(R.id.search_view);
        List<String> heard = new ArrayList<>();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) { return heard.add("submit " + query); }
            public boolean onQueryTextChange(String newText) { return heard.add("change " + newText); }
        });
        EditText text = (EditText) search.findViewById(R.id.searchTextView);
        // Setting the text fires the change callback, and the later search editor action fires the
        // submit callback, which fixes the expected order. Each callback returns the result of
        // List.add, which is true.
        text.setText("pension");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[change pension, submit pension]", heard.toString());
    }

    @Test
    public void bottomBarSwitchesTheMainTabAndShowsTheUnreadBadge() {
        AppDriver.signIn("anna@example.com", "secret123");
        RootActivity root = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
        ViewGroup bar = (ViewGroup) root.findViewById(R.id.bottom_bar);
        // The fourth child of the bar is clicked, and the pager must follow to item 3.
        bar.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());

        // Badge 2 starts invisible. A local UNREAD_ACTION broadcast with a count of 2 must make it
        // visible once a second of posted work has run.
        BottomBarBadge messages = AppDriver.badge(root, 2);
        assertEquals(View.INVISIBLE, messages.getVisibility());
        LocalBroadcastManager.getInstance(root).sendBroadcast(new Intent(Constants.UNREAD_ACTION).putExtra(Constants.UNREAD_MESSAGES, 2));
        AppDriver.pause(1000);
        assertEquals(View.VISIBLE, messages.getVisibility());
    }

    @Test
    public void searchByGroupAdapterLaysOutAResultsGroupsUnderTheirCategories() {
        AppDriver.signIn("anna@example.com", "secret123");
        // The one-element array lets the callback hand its result to the polling lambda below.
        SearchResult[] result = {null};
        DataSource.getSearchFor("pension", "", "", 0, 20, new BaseCallback<SearchResult>() {
            public void onSuccess(SearchResult data) { result[0] = data; }
            public void onError(String message, boolean accessProblem) { throw new AssertionError(message); }
        });
        assertTrue(AppDriver.settle(10000, () -> result[0] != null));
        Activity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new SearchByGroupAdapter(result[0], null, null, null,
                new InternalStorage(activity).getSearchCategories(activity)));
        // An exact 480 by 20000 size lays out every row in one pass, so getChildCount covers all
        // groups. Each row's type_txt is then collected in adapter order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            groups.append(((TextView) list.getChildAt(i).findViewById(R.id.type_txt)).getText()).append('|');
        }
        assertEquals("NEWS|PEOPLE|FIRMS|JOBS|EVENTS|RANKINGS|SEARCH & HIRE|", groups.toString());
    }

    @Test
    public void newsPanelExpandsOverTheSummary() {
        AppDriver.signIn("anna@example.com", "secret123");
        ActivityNavigator.startNewsActivity(RuntimeEnvironment.getApplication(), "Bluewater Pension Fund commits $500M to infrastructure",
                "https://news.example/bluewater-infrastructure", "Institutional Daily", "news_bluewater_infra", null, "", "", "", false, false, 0f, false);
        // startNewsActivity only records an intent on the Robolectric application.
        // getNextStartedActivity retrieves that intent so AppDriver can launch it.
        Activity news = AppDriver.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        SlideableLayout panel = (SlideableLayout) news.findViewById(R.id.web_dialog);
        TextView summary = (TextView) news.findViewById(R.id.news_description);
        assertTrue(AppDriver.settle(10000, () -> summary.length() > 0));
        AppDriver.settle(1100); // a tap in the screen's first second (of real time) is ignored
        assertEquals(SlideableLayout.PanelState.COLLAPSED, panel.getPanelState());
        // After the read-full button is clicked, the panel reaches EXPANDED only once drawFrames
        // has run its motion.
        news.findViewById(R.id.read_full_btn).performClick();
        drawFrames(news.getWindow().getDecorView());
        assertEquals(SlideableLayout.PanelState.EXPANDED, panel.getPanelState());
        assertEquals("Institutional Daily", ((CollapsingToolbarLayout) news.findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    /** Robolectric draws no frames; the panel slides in computeScroll, which drawing runs. */
    private static void drawFrames(View view) {
        // Sixty draws with 16 ms pauses give roughly one second of frames. The bitmap takes the
        // decor view's size, which must be non-zero for createBitmap to succeed.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            AppDriver.pause(16);
            view.draw(canvas);
        }
    }
}
