/*
 * Holds the views of the event screen and configures its collapsing header and upcoming-events
 * list. The constructor passes the activity to the base class and then runs setupHeader.
 * setupHeader collapses the app bar, hides its scrims and titles, blocks dragging and installs a
 * scroll listener that toggles the shadow and toolbar title. setupUpcomingEvents is called
 * separately with an adapter to wire up the list, and exists() tells callers whether the views are
 * still bound.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.adapters.SimpleEventsAdapter;
import com.pribedor.android.adapters.decorators.DividerItemDecorator;
import com.pribedor.android.ui.activity.behaviour.DisableableAppBarLayoutBehavior;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class EventActivityViewHolder extends BaseViewHolder {
    @Bind(R.id.toolbar)
    public Toolbar toolbarView;
    @Bind(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbarView;
    @Bind(R.id.app_bar_layout)
    public AppBarLayout appbarView;
    @Bind(R.id.shadow_layout)
    View shadowView;
    @Bind(R.id.chat_it)
    public FloatingActionButton chatButtonView;
    @Bind(R.id.circular_progress_bar)
    public View progressView;

    @Bind(R.id.container_scroll)
    public ResponsiveScrollView containerScrollView;

    @Bind(R.id.container_event_header)
    public LinearLayout containerHeaderView;
    @Bind(R.id.image_event_bg)
    public ImageView backgroundImageView;
    @Bind(R.id.text_month)
    public TextView eventMonthTextView;
    @Bind(R.id.text_day)
    public TextView eventDayTextView;
    @Bind(R.id.text_year)
    public TextView eventYearTextView;
    @Bind(R.id.text_event_title)
    public TextView eventTitleTextView;
    @Bind(R.id.text_event_location)
    public TextView eventLocationTextView;
    @Bind(R.id.button_request_invitation)
    public TextView requestInvitationTextView;

    @Bind(R.id.container_event_description)
    public LinearLayout eventDescriptionContainerView;
    @Bind(R.id.text_title_description)
    public TextView titleDescriptionTextView;
    @Bind(R.id.text_description)
    public TextView descriptionTextView;
    @Bind(R.id.text_title_continue_reading)
    public TextView titleContinueRidingTextView;

    @Bind(R.id.container_upcoming_events)
    public LinearLayout upcomingEventsContainer;
    @Bind(R.id.text_title_upcoming)
    public TextView titleUpcomingEventsTextView;
    @Bind(R.id.text_all)
    public TextView allEventsTextView;
    @Bind(R.id.recycler_upcoming_events)
    public RecyclerView upcomingEventsRecycler;

    /**
     * setupHeader dereferences bound fields, so they must already be set when super(activity)
     * returns, or it throws a NullPointerException.
     */
    public EventActivityViewHolder(AppCompatActivity activity) {
        super(activity);
        setupHeader();
    }

    private void setupHeader() {
        // Starts collapsed with no animation (second argument false). The scrims are hidden and
        // made transparent so no scrim colour is drawn over the collapsing toolbar.
        appbarView.setExpanded(false, false);
        collapsingToolbarView.setScrimsShown(false, false);
        collapsingToolbarView.setStatusBarScrimResource(R.color.transparent);
        collapsingToolbarView.setContentScrimResource(R.color.transparent);
        collapsingToolbarView.setTitleEnabled(false);
        collapsingToolbarView.setTitle("");
        // Turning off nested scrolling on the content stops its scrolling from driving the app
        // bar, so the bar stays in the collapsed state set above.
        ViewCompat.setNestedScrollingEnabled(containerScrollView, false);

        toolbarView.setTitle("");

        // The casts assume the app bar's layout params are CoordinatorLayout ones and that any
        // existing behavior is an AppBarLayout.Behavior, otherwise they throw ClassCastException.
        // When no behavior is set, a DisableableAppBarLayoutBehavior is installed so the drag
        // callback below has a behavior to attach to.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarView.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        if (behavior == null) {
            behavior = new DisableableAppBarLayoutBehavior();
            params.setBehavior(behavior);
        }

        // Because canDrag returns false for every call, touches on the app bar itself cannot
        // expand or collapse it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

        containerScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This null check makes the listener a no-op once unbind has cleared the fields.
                if (shadowView != null) {
                    // Anything under 10 pixels of scroll counts as top. At scrollY 9 the shadow is
                    // hidden and the title cleared; at scrollY 10 the shadow shows and the title
                    // becomes the event string.
                    boolean isTop = scrollY < 10;
                    shadowView.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);

                    String title = isTop ? "" : getString(R.string.event);
                    toolbarView.setTitle(title);
                }
            }
        });
    }

    /**
     * Each call adds one more divider decoration, so it should run once per holder.
     * setHasFixedSize(true) tells the list that adapter changes do not alter its own size, and
     * disabling nested scrolling stops it passing scroll events to its parents.
     */
    public void setupUpcomingEvents(SimpleEventsAdapter adapter) {
        DividerItemDecorator decorator = new DividerItemDecorator(itemView.getContext(), false);
        decorator.setHasRightMargin(true);
        upcomingEventsRecycler.setHasFixedSize(true);
        upcomingEventsRecycler.setNestedScrollingEnabled(false);
        upcomingEventsRecycler.addItemDecoration(decorator);
        upcomingEventsRecycler.setAdapter(adapter);
    }

    @Override
    public boolean exists() {
        // collapsingToolbarView serves as the marker of a live binding, since bind sets it and
        // unbind nulls it.
        return collapsingToolbarView != null;
    }
}
