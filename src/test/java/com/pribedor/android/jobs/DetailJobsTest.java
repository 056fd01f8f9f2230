package com.pribedor.android.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribedor.android.AppDriver;
import com.pribedor.android.R;
import com.pribedor.android.adapters.holders.AlphaBannerViewHolder;
import com.pribedor.android.adapters.holders.FeedEventViewHolder;
import com.pribedor.android.adapters.holders.FeedRankingViewHolder;
import com.pribedor.android.adapters.holders.FeedSearchAndHireViewHolder;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.ui.activity.AlphaConferenceAgendaActivity;
import com.pribedor.android.ui.activity.AlphaConferenceAttendeeActivity;
import com.pribedor.android.ui.activity.EventActivity;
import com.pribedor.android.ui.activity.FirmActivity;
import com.pribedor.android.ui.activity.JobActivity;
import com.pribedor.android.ui.activity.NewsActivity;
import com.pribedor.android.ui.activity.NewsByTagActivity;
import com.pribedor.android.ui.activity.ProfileActivity;
import com.pribedor.android.ui.activity.QuestionnaireActivity;
import com.pribedor.android.ui.activity.RankingActivity;
import com.pribedor.android.ui.activity.SNHActivity;
import com.pribedor.android.ui.activity.SyndicateActivity;
import com.pribedor.android.ui.activity.YoutubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.pribedor.android.jobs.FeedJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The detail screens a feed item opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    @Test
    public void newsArticle() {
        NewsActivity news = openFromFeed(reader(), "Bluewater Pension Fund commits $500M to infrastructure");
        shows(news, "Bluewater Pension Fund commits $500M to infrastructure", "Institutional Daily",
                "The plan raises its real assets target and names two new managers.",
                "Bluewater Pension Fund", "Anna Keller", "Infrastructure", "Pensions", "Real estate outlook: pensions lean into core-plus");
        WebView page = (WebView) news.findViewById(R.id.web_container);
        assertEquals("https://news.example/bluewater-infrastructure", Shadows.shadowOf(page).getLastLoadedUrl());
        // Read to the end of the summary, the "read full" bar comes up.
        View summary = news.findViewById(R.id.news_content);
        summary.scrollTo(0, ((ViewGroup) summary).getChildAt(0).getHeight());
        AppDriver.pause(300);
        assertTrue(news.findViewById(R.id.read_full_fake_btn).getLayoutParams().height > 0);
    }

    @Test
    public void videoFromTheFeed() {
        RecyclerView feed = openFeed(reader());
        View row = rowOf(feed, scrollTo(feed, "Video: how a university endowment thinks about hedge funds"));
        tap(row.findViewById(R.id.play_btn));
        YoutubeActivity video = next(feed);
        WebView player = (WebView) video.findViewById(R.id.video_web_view);
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", Shadows.shadowOf(player).getLastLoadedUrl());
        // In the article, a tap in the middle of its picture, where the play badge shows, plays it too
        // (the feed takes a second tap only a second after the first).
        AppDriver.settle(1100);
        tap(scrollTo(feed, "Allocator TV"));
        NewsActivity news = next(feed);
        assertTrue(await(() -> news.findViewById(R.id.play_btn).isShown()));
        tap(news.findViewById(R.id.play_btn));
        YoutubeActivity fromArticle = next(news);
        WebView articlePlayer = (WebView) fromArticle.findViewById(R.id.video_web_view);
        assertEquals("https://www.youtube.com/watch?v=abcdefghijk", Shadows.shadowOf(articlePlayer).getLastLoadedUrl());
    }

    @Test
    public void profileAndItsFirm() {
        ProfileActivity profile = openFromFeed(reader(), "Elena Fischer");
        shows(profile, "Investment Analyst at Bluewater Pension Fund", "Covers infrastructure and real estate funds.",
                "Infrastructure", "Real estate outlook: pensions lean into core-plus");
        tap(find(profile, "Bluewater Pension Fund"));
        FirmActivity firm = next(profile);
        shows(firm, "Bluewater Pension Fund", "United States | AUM $38000", "Public pension plan serving 200,000 members.", "Infrastructure Investment Analyst",
                "Anna Keller", "Bluewater Pension Fund commits $500M to infrastructure");
    }

    @Test
    public void jobAndApply() {
        JobActivity job = openFromFeed(reader(), "Buyout Associate");
        shows(job, "Northwind Capital", "New York, United States",
                "Model transactions, run diligence workstreams and support portfolio companies.");
        tap(find(job, "APPLY"));
        tapInDialog(job.getString(R.string.send));
        assertTrue("sent", await(() -> find(job, job.getString(R.string.send_success)) != null));
    }

    @Test
    public void eventAndRequestInvite() {
        RecyclerView feed = openFeed(reader());
        View row = scrollTo(feed, FeedEventViewHolder.class);
        assertEquals("Jun 14 2017, 9:00 AM", ((TextView) row.findViewById(R.id.event_time)).getText().toString());
        tap(row); // its texts show over the picture once that has loaded
        EventActivity event = next(feed);
        shows(event, "Private Equity Allocators Forum", "New York",
                "A day of closed-door sessions for pension and endowment private equity teams.", "Infrastructure Investor Summit");
        tap(find(event, "REQUEST INVITE"));
        String pending = event.getString(R.string.invitation_pending);
        assertTrue(await(() -> find(event, pending) != null || find(event, pending.toUpperCase()) != null));
    }

    @Test
    public void ranking() {
        RecyclerView feed = openFeed(reader());
        tap(scrollTo(feed, FeedRankingViewHolder.class));
        RankingActivity ranking = next(feed);
        shows(ranking, "The allocators shaping private markets this year.", "Anna Keller", "David Tan", "Elena Fischer",
                "Harbor Endowment");
    }

    @Test
    public void syndicateGrantedShowsTheFullView() {
        SyndicateActivity syndicate = openFromFeed("anna@example.com", "Solar Portfolio Co-Investment");
        shows(syndicate, "Co-invest alongside Bluewater in a 400MW solar portfolio.", "Teaser", "Term sheet", "Jun 30, 2017",
                "Anna Keller", "Elena Fischer");
    }

    @Test
    public void syndicateRequestGoesThroughTheQuestionnaire() {
        SyndicateActivity syndicate = openFromFeed(join("Investor"), "European SaaS Growth Round");
        shows(syndicate, "Series B round in a data-tooling company led by Summit Ventures.");
        tap(find(syndicate, syndicate.getString(R.string.syndicate_request)));
        tapInDialog(syndicate.getString(R.string._ok));
        QuestionnaireActivity questions = next(syndicate);
        tap(waitFor(questions, "Senior Investment Professional"));
        tap(waitFor(questions, "Service Provider"));
        assertTrue("answered", await(questions::isFinishing));
        Shadows.shadowOf(syndicate).receiveResult(questions.getIntent(), Shadows.shadowOf(questions).getResultCode(), null);
        shows(syndicate, syndicate.getString(R.string.syndicate_pending));
        assertNull("the default view keeps the documents", find(syndicate, "Deck"));
    }

    /** An access answer that comes once the member has left the syndicate is still taken. */
    @Test
    public void syndicateRequestAnsweredAfterLeaving() {
        String email = join("Investor");
        AppDriver.signIn(email, PASSWORD);
        AppDriver.ask(ApiHelper.setInvestorLevel("SENIOR")); // the questionnaire's answers
        AppDriver.ask(ApiHelper.setInvestorType("PE_FIRM"));
        SyndicateActivity syndicate = openFromFeed(email, "European SaaS Growth Round");
        shows(syndicate, syndicate.getString(R.string.syndicate_request));
        syndicate.findViewById(R.id.syndicate_request).performClick();
        syndicate.finish();
        AppDriver.follow(syndicate); // gone before the answer comes
        assertTrue(await(() -> "PENDING".equals(AppDriver.ask(ApiHelper.getSyndicateDefault("synd_saas")).access_status)));
    }

    @Test
    public void searchAndHire() {
        RecyclerView feed = openFeed(reader());
        tap(scrollTo(feed, FeedSearchAndHireViewHolder.class));
        SNHActivity snh = next(feed);
        shows(snh, "Bluewater Pension Fund searches for a core-plus real estate manager", "Bluewater Pension Fund",
                "The plan issued an RFP for a US core-plus real estate mandate.");
    }

    @Test
    public void newsForATag() {
        NewsActivity news = openFromFeed(reader(), "Bluewater Pension Fund commits $500M to infrastructure");
        shows(news, "Infrastructure");
        tap(find(news, "Infrastructure"));
        NewsByTagActivity tagged = next(news);
        shows(tagged, "Infrastructure", "Bluewater Pension Fund commits $500M to infrastructure");
    }

    @Test
    public void conferenceAgendaAndAttendees() {
        RecyclerView feed = openFeed(reader());
        View banner = scrollTo(feed, AlphaBannerViewHolder.class);
        tap(banner);
        tap(waitFor(banner, "Agenda"));
        AlphaConferenceAgendaActivity agenda = next(feed);
        shows(agenda, "Tuesday June 20, 2017", "Morning", "Opening keynote: private markets in 2017", "Anna Keller");

        tap(waitFor(banner, "Attendees"));
        AlphaConferenceAttendeeActivity attendees = next(feed);
        shows(attendees, "A", "Anna Keller", "B", "Ben Okafor");
        Shadows.shadowOf(attendees).clickMenuItem(R.id.a_search);
        EditText query = (EditText) attendees.findViewById(R.id.edit_search_query);
        query.setText("elena");
        shows(attendees, "Elena Fischer");
        assertNull(find(attendees, "Anna Keller"));
        query.setText("");
        tap(attendees.findViewById(R.id.button_sort));
        shows(attendees, "Endowment", "David Tan", "Pension Fund");
    }

    /** Waits for the view showing the text under root (a screen or a view). */
    private static View waitFor(Object root, String text) {
        View top = root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
        assertTrue(text + " in\n" + AppDriver.texts(top), await(() -> find(top, text) != null));
        return find(top, text);
    }

    private static <A extends Activity> A openFromFeed(String email, String text) {
        RecyclerView feed = openFeed(email);
        tap(scrollTo(feed, text));
        return next(feed);
    }

    /** The screen the given screen (or the one holding the view) started last, once it shows. */
    static <A extends Activity> A next(Object from) {
        Activity screen = from instanceof View ? (Activity) ((View) from).getContext() : (Activity) from;
        A opened = AppDriver.follow(screen);
        assertTrue("a screen opened from " + screen.getClass().getSimpleName(), opened != null);
        AppDriver.pause(300);
        return opened;
    }

    /** Waits until the screen shows every text. */
    private static void shows(Activity screen, String... texts) {
        for (String text : texts) {
            assertTrue(text + " in\n" + AppDriver.describe(screen), await(() -> find(screen, text) != null));
        }
    }

    private static View rowOf(RecyclerView list, View inside) {
        View row = inside;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }
}
