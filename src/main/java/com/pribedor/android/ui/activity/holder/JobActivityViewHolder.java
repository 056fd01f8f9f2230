/*
 * Holds the views of a job detail screen and sets up their behaviour. The constructor passes the
 * activity to the base class and then calls setupHeader, which uses the bound fields. setupHeader
 * starts the app bar collapsed, hides scrims and titles, and blocks dragging. It also listens to
 * the scroll container, showing the shadow and the toolbar title once the content scrolls past 10
 * pixels. setupRelatedJobs and setupOtherJobs give the two job lists the same divider and adapter
 * setup.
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
import butterknife.BindString;

import com.pribedor.android.R;
import com.pribedor.android.adapters.SimpleJobsAdapter;
import com.pribedor.android.adapters.decorators.DividerItemDecorator;
import com.pribedor.android.ui.activity.behaviour.DisableableAppBarLayoutBehavior;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class JobActivityViewHolder extends BaseViewHolder {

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

    @Bind(R.id.container_job_snh_header)
    public LinearLayout containerHeaderView;

    @Bind(R.id.image_job_snh_placeholder)
    public ImageView jobPlaceholderImageView;

    @Bind(R.id.text_position)
    public TextView positionTextView;

    @Bind(R.id.text_job_snh_location)
    public TextView jobLocationTextView;

    @Bind(R.id.text_firm_name)
    public TextView firmNameTextView;

    @Bind(R.id.button_apply)
    public TextView applyJobButtonView;

    @Bind(R.id.container_job_snh_description)
    public LinearLayout jobDescriptionContainerView;

    @Bind(R.id.text_title_description)
    public TextView titleDescriptionTextView;

    @Bind(R.id.text_description)
    public TextView descriptionTextView;

    @Bind(R.id.text_title_continue_reading)
    public TextView titleContinueRidingTextView;

    @Bind(R.id.container_other_jobs_snh)
    public LinearLayout otherJobsContainer;

    @Bind(R.id.text_title_other_jobs_snh)
    public TextView titleOtherJobsTextView;

    @Bind(R.id.text_all)
    public TextView allJobsTextView;

    @Bind(R.id.recycler_other_jobs_snh)
    public RecyclerView otherJobSnhsRecycler;

    @Bind(R.id.container_related_jobs_snh)
    public LinearLayout relatedJobsContainerView;

    @Bind(R.id.title_related_jobs_snh)
    public TextView ralatedJobsTitleTextView;

    @Bind(R.id.recycler_related_jobs_snh)
    public RecyclerView relatedJobSnhsRecycler;

    @BindString(R.string.job_title)
    String actionbarJobTitle;

    /**
     * setupHeader reads the bound views, so it must run after super(context) returns; an unbound
     * field would throw a NullPointerException there.
     */
    public JobActivityViewHolder(@NonNull AppCompatActivity context) {
        super(context);

        setupHeader();
    }


    /**
     * Each call adds one more item decoration to the recycler, so calling it repeatedly stacks
     * dividers on the same list.
     */
    public void setupRelatedJobs(SimpleJobsAdapter simpleJobsAdapter) {
        DividerItemDecorator decorator = new DividerItemDecorator(itemView.getContext(), false);
        decorator.setHasRightMargin(true);

        // A fixed size lets adapter updates skip re-measuring the recycler. With nested scrolling
        // off, the list scrolls together with the outer page and not on its own.
        relatedJobSnhsRecycler.setHasFixedSize(true);
        relatedJobSnhsRecycler.setNestedScrollingEnabled(false);
        relatedJobSnhsRecycler.addItemDecoration(decorator);
        relatedJobSnhsRecycler.setAdapter(simpleJobsAdapter);
    }

    /**
     * Same setup as setupRelatedJobs, applied to the other-jobs recycler with a separate decorator
     * instance.
     */
    public void setupOtherJobs(SimpleJobsAdapter simpleJobsAdapter) {
        DividerItemDecorator decorator = new DividerItemDecorator(itemView.getContext(), false);
        decorator.setHasRightMargin(true);

        otherJobSnhsRecycler.setHasFixedSize(true);
        otherJobSnhsRecycler.setNestedScrollingEnabled(false);
        otherJobSnhsRecycler.addItemDecoration(decorator);
        otherJobSnhsRecycler.setAdapter(simpleJobsAdapter);
    }

    private void setupHeader() {
        // Collapses the app bar immediately, with no animation, so the screen never shows an
        // expanded header first.
        appbarView.setExpanded(false, false);
        // Scrims are hidden and set to transparent, so collapsing never tints the toolbar or the
        // status bar area.
        collapsingToolbarView.setScrimsShown(false, false);
        collapsingToolbarView.setStatusBarScrimResource(R.color.transparent);
        collapsingToolbarView.setContentScrimResource(R.color.transparent);
        collapsingToolbarView.setTitleEnabled(false);
        collapsingToolbarView.setTitle("");
        // With nested scrolling disabled, scrolling the container does not drive the app bar to
        // collapse or expand.
        ViewCompat.setNestedScrollingEnabled(containerScrollView, false);
        toolbarView.setTitle("");

        // This cast assumes the app bar sits directly in a CoordinatorLayout; any other parent
        // makes the cast throw.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarView.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // When the layout declares no behavior, a DisableableAppBarLayoutBehavior is installed so
        // that a drag callback can still be attached.
        if (behavior == null) {
            behavior = new DisableableAppBarLayoutBehavior();
            params.setBehavior(behavior);
        }
        // canDrag returning false stops the user from expanding the app bar by dragging it
        // directly.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

        containerScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The field is null after unbind, and the check keeps a late scroll event from
                // touching released views.
                if(shadowView != null) {
                    // Example: at scrollY 9 the shadow is invisible and the title is empty; at
                    // scrollY 10 the shadow shows and the toolbar displays the job title string.
                    boolean isTop = scrollY < 10;
                    shadowView.setVisibility(isTop ? View.INVISIBLE : View.VISIBLE);

                    // The title comes through the overridable getter, so a subclass can supply a
                    // different title without changing this listener.
                    String title = isTop ? "" : getActionbarTitle();
                    toolbarView.setTitle(title);
                }
            }
        });
    }

    @Override
    public boolean exists() {
        // Uses collapsingToolbarView as the marker for whether the views are still bound, because
        // unbind sets it to null.
        return collapsingToolbarView != null;
    }

    protected String getActionbarTitle() {
        return actionbarJobTitle;
    }
}
