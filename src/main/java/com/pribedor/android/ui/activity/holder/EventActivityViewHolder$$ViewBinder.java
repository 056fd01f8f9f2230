/*
 * Fills the view fields of an EventActivityViewHolder from a layout and clears them again. bind
 * looks up each resource id through the supplied Finder on the given source, converts the found
 * view to the field's declared type and stores it on the target. unbind sets the same 23 fields
 * back to null. bind must finish before the holder's code touches any field, and after unbind the
 * holder's exists() reports false because collapsingToolbarView is null.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

/**
 * The type parameter lets one binder serve EventActivityViewHolder and its subclasses. The fields
 * it writes are public or package-private, so this class has to sit in the holder's package to
 * reach shadowView.
 */
public class EventActivityViewHolder$$ViewBinder<T extends com.pribedor.android.ui.activity.holder.EventActivityViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView throws when the id is not found under source, so
     * a layout lacking any of these 23 ids fails here instead of leaving a null field. Strings
     * such as "field 'toolbarView'" only feed the error message. Views are bound in declaration
     * order, and an exception partway leaves earlier fields set and later ones untouched.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView converts the found View to the field's type, inferred from the assignment. If
        // the toolbar id belongs to some other widget, it fails with an exception that names this
        // field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
        target.toolbarView = finder.castView(view, R.id.toolbar, "field 'toolbarView'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
        target.collapsingToolbarView = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
        view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appbarView'");
        target.appbarView = finder.castView(view, R.id.app_bar_layout, "field 'appbarView'");
        // shadowView is declared as a plain View, so it is stored without castView. The same holds
        // for progressView below.
        view = finder.findRequiredView(source, R.id.shadow_layout, "field 'shadowView'");
        target.shadowView = view;
        view = finder.findRequiredView(source, R.id.chat_it, "field 'chatButtonView'");
        target.chatButtonView = finder.castView(view, R.id.chat_it, "field 'chatButtonView'");
        view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'progressView'");
        target.progressView = view;
        // The field is typed as ResponsiveScrollView, so the layout must use that class for
        // container_scroll or the cast fails.
        view = finder.findRequiredView(source, R.id.container_scroll, "field 'containerScrollView'");
        target.containerScrollView = finder.castView(view, R.id.container_scroll, "field 'containerScrollView'");
        view = finder.findRequiredView(source, R.id.container_event_header, "field 'containerHeaderView'");
        target.containerHeaderView = finder.castView(view, R.id.container_event_header, "field 'containerHeaderView'");
        view = finder.findRequiredView(source, R.id.image_event_bg, "field 'backgroundImageView'");
        target.backgroundImageView = finder.castView(view, R.id.image_event_bg, "field 'backgroundImageView'");
        view = finder.findRequiredView(source, R.id.text_month, "field 'eventMonthTextView'");
        target.eventMonthTextView = finder.castView(view, R.id.text_month, "field 'eventMonthTextView'");
        view = finder.findRequiredView(source, R.id.text_day, "field 'eventDayTextView'");
        target.eventDayTextView = finder.castView(view, R.id.text_day, "field 'eventDayTextView'");
        view = finder.findRequiredView(source, R.id.text_year, "field 'eventYearTextView'");
        target.eventYearTextView = finder.castView(view, R.id.text_year, "field 'eventYearTextView'");
        view = finder.findRequiredView(source, R.id.text_event_title, "field 'eventTitleTextView'");
        target.eventTitleTextView = finder.castView(view, R.id.text_event_title, "field 'eventTitleTextView'");
        view = finder.findRequiredView(source, R.id.text_event_location, "field 'eventLocationTextView'");
        target.eventLocationTextView = finder.castView(view, R.id.text_event_location, "field 'eventLocationTextView'");
        view = finder.findRequiredView(source, R.id.button_request_invitation, "field 'requestInvitationTextView'");
        target.requestInvitationTextView = finder.castView(view, R.id.button_request_invitation, "field 'requestInvitationTextView'");
        view = finder.findRequiredView(source, R.id.container_event_description, "field 'eventDescriptionContainerView'");
        target.eventDescriptionContainerView = finder.castView(view, R.id.container_event_description, "field 'eventDescriptionContainerView'");
        view = finder.findRequiredView(source, R.id.text_title_description, "field 'titleDescriptionTextView'");
        target.titleDescriptionTextView = finder.castView(view, R.id.text_title_description, "field 'titleDescriptionTextView'");
        view = finder.findRequiredView(source, R.id.text_description, "field 'descriptionTextView'");
        target.descriptionTextView = finder.castView(view, R.id.text_description, "field 'descriptionTextView'");
        view = finder.findRequiredView(source, R.id.text_title_continue_reading, "field 'titleContinueRidingTextView'");
        target.titleContinueRidingTextView = finder.castView(view, R.id.text_title_continue_reading, "field 'titleContinueRidingTextView'");
        view = finder.findRequiredView(source, R.id.container_upcoming_events, "field 'upcomingEventsContainer'");
        target.upcomingEventsContainer = finder.castView(view, R.id.container_upcoming_events, "field 'upcomingEventsContainer'");
        view = finder.findRequiredView(source, R.id.text_title_upcoming, "field 'titleUpcomingEventsTextView'");
        target.titleUpcomingEventsTextView = finder.castView(view, R.id.text_title_upcoming, "field 'titleUpcomingEventsTextView'");
        view = finder.findRequiredView(source, R.id.text_all, "field 'allEventsTextView'");
        target.allEventsTextView = finder.castView(view, R.id.text_all, "field 'allEventsTextView'");
        // The recycler is bound last, and setupUpcomingEvents in the holder relies on it being
        // non-null.
        view = finder.findRequiredView(source, R.id.recycler_upcoming_events, "field 'upcomingEventsRecycler'");
        target.upcomingEventsRecycler = finder.castView(view, R.id.recycler_upcoming_events, "field 'upcomingEventsRecycler'");
    }

    /**
     * Nulls every field set by bind, dropping the holder's references to the views. Afterwards
     * exists() returns false, and the scroll listener from setupHeader does nothing because it
     * checks shadowView for null first.
     */
    @Override public void unbind(T target) {
        target.toolbarView = null;
        target.collapsingToolbarView = null;
        target.appbarView = null;
        target.shadowView = null;
        target.chatButtonView = null;
        target.progressView = null;
        target.containerScrollView = null;
        target.containerHeaderView = null;
        target.backgroundImageView = null;
        target.eventMonthTextView = null;
        target.eventDayTextView = null;
        target.eventYearTextView = null;
        target.eventTitleTextView = null;
        target.eventLocationTextView = null;
        target.requestInvitationTextView = null;
        target.eventDescriptionContainerView = null;
        target.titleDescriptionTextView = null;
        target.descriptionTextView = null;
        target.titleContinueRidingTextView = null;
        target.upcomingEventsContainer = null;
        target.titleUpcomingEventsTextView = null;
        target.allEventsTextView = null;
        target.upcomingEventsRecycler = null;
    }
}
