/*
 * Prepares the agenda screen once its views are bound: the app bar is held collapsed, transparent
 * and undraggable, the toolbar is shown only on Lollipop and later, and the agenda list gets
 * sticky section headers that cast a shadow while pinned, by elevation on Lollipop and later or by
 * a shadow child view before that. Snackbars from the shared logic anchor on the agenda list.
 */
package com.pribedor.android.ui.activity.holder;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.BindDimen;

import com.pribedor.android.R;
import com.pribedor.android.adapters.AlphaConferenceAgendaAdapter;
import com.pribedor.android.model.AlphaConferenceAgendaModel;
import com.pribedor.android.ui.activity.behaviour.DisableableAppBarLayoutBehavior;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

public class AgendaActivityViewHolder extends AlphaConferenceActivityViewHolder<AlphaConferenceAgendaModel> {
    /**
     * The superclass constructor binds these fields before this constructor's body runs; an
     * initializer on any of them would run afterwards and wipe the bound value.
     */
    @Bind(R.id.app_bar_layout) public AppBarLayout appbarView;
    @Bind(R.id.collapsing_toolbar) public CollapsingToolbarLayout collapsingToolbarView;
    @Bind(R.id.toolbar) public Toolbar toolbarView;
    @Bind(R.id.recycler_agenda) public RecyclerView agendaRecycler;

    /* Dimensions */
    @BindDimen(R.dimen.base_margin) int baseMargin;
    @BindDimen(R.dimen.dp6) int stickyHeaderElevation;

    public AgendaActivityViewHolder(AppCompatActivity activity, AlphaConferenceAgendaAdapter agendaAdapter) {
        super(activity);
        setupHeader();
        setupToolbar();
        setupList(agendaAdapter);
    }

    private void setupToolbar(){
        toolbarView.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.VISIBLE : View.GONE);
    }

    private void setupList(AlphaConferenceAgendaAdapter agendaAdapter){
        StickyHeaderLayoutManager stickyHeaderLayoutManager = new StickyHeaderLayoutManager();
        stickyHeaderLayoutManager.setHeaderPositionChangedCallback((sectionIndex, header, oldPosition, newPosition) -> {

            // Recomputed on every position change, so a header leaving STICKY loses its shadow
            // again.
            boolean hasStickied = newPosition == StickyHeaderLayoutManager.HeaderPosition.STICKY;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                header.setElevation(hasStickied ? stickyHeaderElevation : 0);
            } else {
                // Without elevation, a child with id shadow_layout shows the shadow; INVISIBLE
                // keeps its space so the header does not change height, and headers lacking that
                // child are skipped.
                View shadowLayout = header.findViewById(R.id.shadow_layout);
                if(shadowLayout != null) {
                    shadowLayout.setVisibility(hasStickied ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        agendaRecycler.setItemAnimator(null);
        agendaRecycler.setLayoutManager(stickyHeaderLayoutManager);
        agendaRecycler.setHasFixedSize(true);
        agendaRecycler.setAdapter(agendaAdapter);
    }

    private void setupStatusBar(AppCompatActivity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white_70));
        }
    }

    private void setupHeader(){
        // Collapses at once without animation and hides both scrims so the bar stays flat over the
        // list.
        appbarView.setExpanded(false,false);
        collapsingToolbarView.setScrimsShown(false, false);
        collapsingToolbarView.setStatusBarScrimResource(R.color.transparent);
        collapsingToolbarView.setContentScrimResource(R.color.transparent);
        collapsingToolbarView.setTitleEnabled(false);
        collapsingToolbarView.setBackgroundResource(R.color.transparent);
        // With nested scrolling off, scrolling the agenda no longer moves the app bar.
        ViewCompat.setNestedScrollingEnabled(agendaRecycler, false);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbarView.getLayoutParams();
        // The cast assumes the layout sets an AppBarLayout.Behavior or none; with none, a
        // DisableableAppBarLayoutBehavior is installed so the drag callback has a behavior to
        // attach to.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior == null) {
            behavior = new DisableableAppBarLayoutBehavior();
            layoutParams.setBehavior(behavior);
        }

        // Refusing every drag on the bar itself, together with the nested-scroll switch, leaves
        // the user no way to expand it.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }

    @Override
    public boolean exists() {
        return agendaRecycler != null;
    }

    @Override
    protected int getUpdateMessageId() {
        return R.string.agenda_has_update;
    }

    @Override
    protected View getSnackAnchor() {
        return agendaRecycler;
    }
}
