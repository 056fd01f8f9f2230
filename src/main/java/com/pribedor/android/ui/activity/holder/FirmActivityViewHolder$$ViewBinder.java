/*
 * Fills each view and dimension field of a FirmActivityViewHolder from a layout source, and clears
 * the view fields again. bind looks up each id through the ButterKnife Finder, casts the view to
 * the field's declared type and assigns it directly. It then reads four pixel sizes from the
 * source's resources. unbind sets the same view fields back to null. The holder's exists() check
 * reads firmLocation, so once unbind has run it returns false and the holder's scroll callback
 * stops touching views.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * The binder is generic over subclasses of the holder so the same lookups can fill any subclass.
 * The fields are written directly from this package, so the holder cannot declare any of them
 * private.
 */
public class FirmActivityViewHolder$$ViewBinder<T extends FirmActivityViewHolder> implements ButterKnife.ViewBinder<T> {

	/**
	 * source is whatever the Finder can search, such as an Activity or a View. Each
	 * findRequiredView fails with an error naming the quoted field if the id is absent from the
	 * layout. Binding stops at that field and leaves the later fields unset.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// shadow is the only field assigned without castView because it is declared as a plain
		// View, so no conversion is needed.
		view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
		target.shadow = view;
		// castView converts the found view to the field's declared type. If the layout holds a
		// view of another class, the error names the quoted field.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
		view = finder.findRequiredView(source, R.id.firm_about_container, "field 'firmAboutContainer'");
		target.firmAboutContainer = finder.castView(view, R.id.firm_about_container, "field 'firmAboutContainer'");
		view = finder.findRequiredView(source, R.id.firm_description_title, "field 'firmDescriptionTitle'");
		target.firmDescriptionTitle = finder.castView(view, R.id.firm_description_title, "field 'firmDescriptionTitle'");
		view = finder.findRequiredView(source, R.id.firm_description, "field 'firmDesc'");
		target.firmDesc = finder.castView(view, R.id.firm_description, "field 'firmDesc'");
		view = finder.findRequiredView(source, R.id.continue_reading_title, "field 'continueReadingTitle'");
		target.continueReadingTitle = finder.castView(view, R.id.continue_reading_title, "field 'continueReadingTitle'");
		view = finder.findRequiredView(source, R.id.assets_container, "field 'assetsContainer'");
		target.assetsContainer = finder.castView(view, R.id.assets_container, "field 'assetsContainer'");
		view = finder.findRequiredView(source, R.id.firm_assets_title, "field 'firmTagsTitle'");
		target.firmTagsTitle = finder.castView(view, R.id.firm_assets_title, "field 'firmTagsTitle'");
		view = finder.findRequiredView(source, R.id.firm_assets_container, "field 'firmAssets'");
		target.firmAssets = finder.castView(view, R.id.firm_assets_container, "field 'firmAssets'");
		view = finder.findRequiredView(source, R.id.firm_assets_show_more, "field 'showMoreAssets'");
		target.showMoreAssets = finder.castView(view, R.id.firm_assets_show_more, "field 'showMoreAssets'");
		view = finder.findRequiredView(source, R.id.firm_name, "field 'firmName'");
		target.firmName = finder.castView(view, R.id.firm_name, "field 'firmName'");
		view = finder.findRequiredView(source, R.id.firm_location, "field 'firmLocation'");
		target.firmLocation = finder.castView(view, R.id.firm_location, "field 'firmLocation'");
		view = finder.findRequiredView(source, R.id.firm_photo, "field 'firmPhoto'");
		target.firmPhoto = finder.castView(view, R.id.firm_photo, "field 'firmPhoto'");
		view = finder.findRequiredView(source, R.id.avatar_contaner, "field 'avatarContainer'");
		target.avatarContainer = finder.castView(view, R.id.avatar_contaner, "field 'avatarContainer'");
		view = finder.findRequiredView(source, R.id.firm_url, "field 'firmUrl'");
		target.firmUrl = finder.castView(view, R.id.firm_url, "field 'firmUrl'");
		view = finder.findRequiredView(source, R.id.jobs_container, "field 'jobsContiner'");
		target.jobsContiner = finder.castView(view, R.id.jobs_container, "field 'jobsContiner'");
		view = finder.findRequiredView(source, R.id.firm_jobs_title, "field 'firmJobTitle'");
		target.firmJobTitle = finder.castView(view, R.id.firm_jobs_title, "field 'firmJobTitle'");
		view = finder.findRequiredView(source, R.id.recycler_jobs, "field 'firmJobsContainer'");
		target.firmJobsContainer = finder.castView(view, R.id.recycler_jobs, "field 'firmJobsContainer'");
		view = finder.findRequiredView(source, R.id.firm_scroll_container, "field 'scrollContainer'");
		target.scrollContainer = finder.castView(view, R.id.firm_scroll_container, "field 'scrollContainer'");
		view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.circular_progress_bar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.chat_it, "field 'chat'");
		target.chat = finder.castView(view, R.id.chat_it, "field 'chat'");
		view = finder.findRequiredView(source, R.id.recycler_related_view, "field 'relatedNewsRecyclerView'");
		target.relatedNewsRecyclerView = finder.castView(view, R.id.recycler_related_view, "field 'relatedNewsRecyclerView'");
		view = finder.findRequiredView(source, R.id.firm_related_news_title, "field 'relatedNewsTitle'");
		target.relatedNewsTitle = finder.castView(view, R.id.firm_related_news_title, "field 'relatedNewsTitle'");
		view = finder.findRequiredView(source, R.id.related_news_container, "field 'relatedNewsContainer'");
		target.relatedNewsContainer = finder.castView(view, R.id.related_news_container, "field 'relatedNewsContainer'");
		view = finder.findRequiredView(source, R.id.members_container, "field 'mentionedContainerView'");
		target.mentionedContainerView = finder.castView(view, R.id.members_container, "field 'mentionedContainerView'");
		view = finder.findRequiredView(source, R.id.firm_members_title, "field 'mentionedTitleTextView'");
		target.mentionedTitleTextView = finder.castView(view, R.id.firm_members_title, "field 'mentionedTitleTextView'");
		view = finder.findRequiredView(source, R.id.firm_members_recycler, "field 'mentionedRecyclerView'");
		target.mentionedRecyclerView = finder.castView(view, R.id.firm_members_recycler, "field 'mentionedRecyclerView'");
		// The Context comes from the same source. getDimensionPixelSize turns each dimension
		// resource into a whole pixel count for the current screen density, for example 10dp at
		// density 2.0 gives 20.
		Context context = finder.getContext(source);
		// leftRightMentionMargin and baseMentionMargin feed the grid decoration built in
		// setupMentioned, so bind must run before that call.
		target.leftRightMentionMargin = context.getResources().getDimensionPixelSize(R.dimen.base_margin);
		target.baseMentionMargin = context.getResources().getDimensionPixelSize(R.dimen.mention_grid_margin);
		// maxAvatarHeight and maxAvatarWidth are public and are only stored here; nothing in the
		// holder itself reads them.
		target.maxAvatarHeight = context.getResources().getDimensionPixelSize(R.dimen.dp96);
		target.maxAvatarWidth = context.getResources().getDimensionPixelSize(R.dimen.dp192);
	}

	/**
	 * Clears only the view references. The four int dimensions keep their values because
	 * primitives cannot be nulled, and a later bind overwrites them. After this, firmLocation is
	 * null, so the holder's exists() returns false.
	 */
	@Override public void unbind(final T target) {
		target.shadow = null;
		target.toolbar = null;
		target.firmAboutContainer = null;
		target.firmDescriptionTitle = null;
		target.firmDesc = null;
		target.continueReadingTitle = null;
		target.assetsContainer = null;
		target.firmTagsTitle = null;
		target.firmAssets = null;
		target.showMoreAssets = null;
		target.firmName = null;
		target.firmLocation = null;
		target.firmPhoto = null;
		target.avatarContainer = null;
		target.firmUrl = null;
		target.jobsContiner = null;
		target.firmJobTitle = null;
		target.firmJobsContainer = null;
		target.scrollContainer = null;
		target.progressBar = null;
		target.chat = null;
		target.relatedNewsRecyclerView = null;
		target.relatedNewsTitle = null;
		target.relatedNewsContainer = null;
		target.mentionedContainerView = null;
		target.mentionedTitleTextView = null;
		target.mentionedRecyclerView = null;
	}
}
