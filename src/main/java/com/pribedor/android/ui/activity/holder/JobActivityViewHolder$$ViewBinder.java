/*
 * Binds each view field of a JobActivityViewHolder to the view with the matching resource id under
 * the given source, and clears those fields again. bind looks up each id with findRequiredView,
 * which throws if the id is absent and names the quoted field in its message. It then casts the
 * view to the field's declared type with castView. The last step reads a string resource through
 * the source's context. unbind nulls the view fields, so afterwards the holder's exists() check on
 * collapsingToolbarView returns false.
 */
package com.pribedor.android.ui.activity.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Generic over T, so the field assignments type-check against the holder or any subtype of it, and
 * one binder serves all of them.
 */
public class JobActivityViewHolder$$ViewBinder<T extends JobActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is passed unchanged to the finder, which decides how to search it and which Context
   * getContext returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; each found view is stored in its field
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbarView'");
    target.toolbarView = finder.castView(view, R.id.toolbar, "field 'toolbarView'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
    target.collapsingToolbarView = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarView'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appbarView'");
    target.appbarView = finder.castView(view, R.id.app_bar_layout, "field 'appbarView'");
    // shadowView and progressView are declared as plain View, so the found view is stored without
    // castView and any view type at these ids is accepted.
    view = finder.findRequiredView(source, R.id.shadow_layout, "field 'shadowView'");
    target.shadowView = view;
    view = finder.findRequiredView(source, R.id.chat_it, "field 'chatButtonView'");
    target.chatButtonView = finder.castView(view, R.id.chat_it, "field 'chatButtonView'");
    view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.container_scroll, "field 'containerScrollView'");
    target.containerScrollView = finder.castView(view, R.id.container_scroll, "field 'containerScrollView'");
    view = finder.findRequiredView(source, R.id.container_job_snh_header, "field 'containerHeaderView'");
    target.containerHeaderView = finder.castView(view, R.id.container_job_snh_header, "field 'containerHeaderView'");
    view = finder.findRequiredView(source, R.id.image_job_snh_placeholder, "field 'jobPlaceholderImageView'");
    target.jobPlaceholderImageView = finder.castView(view, R.id.image_job_snh_placeholder, "field 'jobPlaceholderImageView'");
    view = finder.findRequiredView(source, R.id.text_position, "field 'positionTextView'");
    target.positionTextView = finder.castView(view, R.id.text_position, "field 'positionTextView'");
    view = finder.findRequiredView(source, R.id.text_job_snh_location, "field 'jobLocationTextView'");
    target.jobLocationTextView = finder.castView(view, R.id.text_job_snh_location, "field 'jobLocationTextView'");
    view = finder.findRequiredView(source, R.id.text_firm_name, "field 'firmNameTextView'");
    target.firmNameTextView = finder.castView(view, R.id.text_firm_name, "field 'firmNameTextView'");
    // applyJobButtonView is declared as a TextView, so the view at button_apply must be a TextView
    // or a subclass of it, or castView fails.
    view = finder.findRequiredView(source, R.id.button_apply, "field 'applyJobButtonView'");
    target.applyJobButtonView = finder.castView(view, R.id.button_apply, "field 'applyJobButtonView'");
    view = finder.findRequiredView(source, R.id.container_job_snh_description, "field 'jobDescriptionContainerView'");
    target.jobDescriptionContainerView = finder.castView(view, R.id.container_job_snh_description, "field 'jobDescriptionContainerView'");
    view = finder.findRequiredView(source, R.id.text_title_description, "field 'titleDescriptionTextView'");
    target.titleDescriptionTextView = finder.castView(view, R.id.text_title_description, "field 'titleDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.text_description, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.text_title_continue_reading, "field 'titleContinueRidingTextView'");
    target.titleContinueRidingTextView = finder.castView(view, R.id.text_title_continue_reading, "field 'titleContinueRidingTextView'");
    // The other-jobs block and the related-jobs block below each bind a container, a title and a
    // RecyclerView, and each of those ids is required.
    view = finder.findRequiredView(source, R.id.container_other_jobs_snh, "field 'otherJobsContainer'");
    target.otherJobsContainer = finder.castView(view, R.id.container_other_jobs_snh, "field 'otherJobsContainer'");
    view = finder.findRequiredView(source, R.id.text_title_other_jobs_snh, "field 'titleOtherJobsTextView'");
    target.titleOtherJobsTextView = finder.castView(view, R.id.text_title_other_jobs_snh, "field 'titleOtherJobsTextView'");
    view = finder.findRequiredView(source, R.id.text_all, "field 'allJobsTextView'");
    target.allJobsTextView = finder.castView(view, R.id.text_all, "field 'allJobsTextView'");
    view = finder.findRequiredView(source, R.id.recycler_other_jobs_snh, "field 'otherJobSnhsRecycler'");
    target.otherJobSnhsRecycler = finder.castView(view, R.id.recycler_other_jobs_snh, "field 'otherJobSnhsRecycler'");
    view = finder.findRequiredView(source, R.id.container_related_jobs_snh, "field 'relatedJobsContainerView'");
    target.relatedJobsContainerView = finder.castView(view, R.id.container_related_jobs_snh, "field 'relatedJobsContainerView'");
    view = finder.findRequiredView(source, R.id.title_related_jobs_snh, "field 'ralatedJobsTitleTextView'");
    target.ralatedJobsTitleTextView = finder.castView(view, R.id.title_related_jobs_snh, "field 'ralatedJobsTitleTextView'");
    view = finder.findRequiredView(source, R.id.recycler_related_jobs_snh, "field 'relatedJobSnhsRecycler'");
    target.relatedJobSnhsRecycler = finder.castView(view, R.id.recycler_related_jobs_snh, "field 'relatedJobSnhsRecycler'");
    // The title string is resolved once here from the source's resources and kept in a plain
    // field; unbind does not clear it because it holds no view reference.
    target.actionbarJobTitle = finder.getContext(source).getResources().getString(R.string.job_title);
  }

  /**
   * Releases every view reference, so the holder no longer keeps the view hierarchy reachable; the
   * order of the assignments does not matter.
   */
  @Override public void unbind(T target) {
    target.toolbarView = null;
    // Once this field is null, exists() reports false, and code that checks it can tell the views
    // are gone.
    target.collapsingToolbarView = null;
    target.appbarView = null;
    target.shadowView = null;
    target.chatButtonView = null;
    target.progressView = null;
    target.containerScrollView = null;
    target.containerHeaderView = null;
    target.jobPlaceholderImageView = null;
    target.positionTextView = null;
    target.jobLocationTextView = null;
    target.firmNameTextView = null;
    target.applyJobButtonView = null;
    target.jobDescriptionContainerView = null;
    target.titleDescriptionTextView = null;
    target.descriptionTextView = null;
    target.titleContinueRidingTextView = null;
    target.otherJobsContainer = null;
    target.titleOtherJobsTextView = null;
    target.allJobsTextView = null;
    target.otherJobSnhsRecycler = null;
    target.relatedJobsContainerView = null;
    target.ralatedJobsTitleTextView = null;
    target.relatedJobSnhsRecycler = null;
  }
}
