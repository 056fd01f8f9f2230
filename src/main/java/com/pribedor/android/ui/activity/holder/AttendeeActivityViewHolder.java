/*
 * Configures the attendees screen after binding: the app bar is held collapsed, transparent and
 * undraggable, the search view starts closed with an attendee hint, the people list uses sticky
 * section headers, and the tags list gets spacing of one base margin. Public helpers let the
 * caller toggle search and swap the tags panel with its shadow. Snackbars anchor on the people
 * list and use the attendee update message.
 */
package com.pribedor.android.ui.activity.holder;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.BindDimen;

import com.pribedor.android.R;
import com.pribedor.android.adapters.AlphaConferenceAttendeeAdapter;
import com.pribedor.android.adapters.SearchTagsAdapter;
import com.pribedor.android.adapters.decorators.HorizontalListItemDecorator;
import com.pribedor.android.model.AlphaConferenceAttendeesModel;
import com.pribedor.android.ui.activity.behaviour.DisableableAppBarLayoutBehavior;
import com.pribedor.android.ui.view.SimpleSearchView;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class AttendeeActivityViewHolder extends AlphaConferenceActivityViewHolder<AlphaConferenceAttendeesModel> {
    /**
     * These fields are assigned by the binding in the superclass constructor before this
     * constructor's body runs; an initializer on any of them would run afterwards and wipe the
     * bound view.
     */
    public @Bind(R.id.app_bar_layout) AppBarLayout appbarView;
    public @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarView;
    public @Bind(R.id.toolbar) Toolbar toolbarView;
    public @Bind(R.id.view_search) SimpleSearchView searchView;

    /* Search */
    public @Bind(R.id.recycler_profiles) RecyclerView peopleRecycler;
    public @Bind(R.id.recycler_tags) RecyclerView tagsRecycler;
    public @Bind(R.id.button_sort) Button sortButton;
    public @Bind(R.id.container_tags) LinearLayout tagsContainer;
    public @Bind(R.id.shadow_layout) View shadowView;
    public @Bind(R.id.edit_search_query) EditText searchTextView;
    public @Bind(R.id.action_up_btn) View backButton;

    /* Dimensions */
    @BindDimen(R.dimen.base_margin) int baseMargin;

    public AttendeeActivityViewHolder(AppCompatActivity activity, AlphaConferenceAttendeeAdapter attendeeAdapter, SearchTagsAdapter tagsAdapter){
        super(activity);

        setupHeader();
        setupSearchView();

        peopleRecycler.setLayoutManager(new StickyHeaderLayoutManager());
        peopleRecycler.setHasFixedSize(true);
        peopleRecycler.setAdapter(attendeeAdapter);

        tagsRecycler.setHasFixedSize(true);
        tagsRecycler.setAdapter(tagsAdapter);
        // baseMargin already holds pixels here because dimensions are bound with the views in the
        // superclass constructor.
        tagsRecycler.addItemDecoration(new HorizontalListItemDecorator(baseMargin));
    }

    private void setupSearchView(){
        changeSearchVisibility(false);
        searchView.setHint(R.string.search_attendees_hint);
        searchView.changeShadowVisibility(false);
    }

    private void setupHeader(){
        appbarView.setExpanded(false,false);
        collapsingToolbarView.setScrimsShown(false, false);
        collapsingToolbarView.setStatusBarScrimResource(R.color.transparent);
        collapsingToolbarView.setContentScrimResource(R.color.transparent);
        collapsingToolbarView.setTitleEnabled(false);
        // With setTitleEnabled(false) the collapsing toolbar does not draw this text; the toolbar
        // gets the same title through the post below.
        collapsingToolbarView.setTitle(getString(R.string.attendees));
        ViewCompat.setNestedScrollingEnabled(peopleRecycler, false);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbarView.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior == null) {
            behavior = new DisableableAppBarLayoutBehavior();
            layoutParams.setBehavior(behavior);
        }

        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

        // Posting defers the title to a later turn of the current thread's looper, after this
        // setup pass, so a toolbar title set meanwhile is replaced; the constructor needs a thread
        // with a looper.
        new Handler().post(() -> toolbarView.setTitle(getString(R.string.attendees)));
    }

    @Override
    public boolean exists() {
        // False once unbind has cleared the views.
        return collapsingToolbarView != null;
    }

    public void changeTagsPanelVisibility(boolean visible){
        // The two views always get opposite states: true shows tags and hides the shadow, false
        // the reverse; INVISIBLE rather than GONE keeps both in the layout so nothing shifts.
        shadowView.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        tagsContainer.setVisibility(!visible ? View.INVISIBLE : View.VISIBLE);
    }

    public void changeSearchVisibility(boolean visible){
        if(visible) searchView.showSearch();
        else searchView.closeSearch();
    }

    @Override
    protected int getUpdateMessageId() {
        return R.string.attendee_has_update;
    }

    @Override
    protected View getSnackAnchor() {
        return peopleRecycler;
    }

}
