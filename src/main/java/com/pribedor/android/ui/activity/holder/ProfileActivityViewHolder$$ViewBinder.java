/*
 * Populates every view field of a ProfileActivityViewHolder from a layout source and later clears
 * them again. bind looks up each id with findRequiredView, which throws an exception naming the
 * field when the id is absent. castView then converts the found view to the field's declared type,
 * while the three fields typed plain View take the view without a cast. After the views, bind
 * reads two pixel dimensions from the source's resources into the holder's margin fields. unbind
 * nulls only the view fields, which is what makes the holder's exists check return false
 * afterwards.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

// Generated code from Butter Knife. Do not modify!
public class ProfileActivityViewHolder$$ViewBinder<T extends com.pribedor.android.ui.activity.holder.ProfileActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view and then assigns it, in the holder's field order. A missing
   * id therefore stops binding with an exception before any later field is set, so those later
   * fields stay null. The quoted description passed with each id appears only in the failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView throws if the found view cannot be cast to the field's type, so swapping the widget
    // in the layout means changing the holder's field type to match.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, R.id.app_bar_layout, "field 'mAppbar'");
    view = finder.findRequiredView(source, R.id.profile_scroll_container, "field 'scrollContainer'");
    target.scrollContainer = finder.castView(view, R.id.profile_scroll_container, "field 'scrollContainer'");
    view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'mProfileProgressBar'");
    target.mProfileProgressBar = finder.castView(view, R.id.circular_progress_bar, "field 'mProfileProgressBar'");
    view = finder.findRequiredView(source, R.id.chat_it, "field 'mChat'");
    target.mChat = finder.castView(view, R.id.chat_it, "field 'mChat'");
    view = finder.findRequiredView(source, R.id.shadow_layout, "field 'mShadow'");
    // mShadow, bannerLayout and mProfileShadow are declared as plain View, so the found view is
    // assigned directly with no type check and any widget in the layout satisfies them.
    target.mShadow = view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.profile_image, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.profile_position_name, "field 'profilePosition'");
    target.profilePosition = finder.castView(view, R.id.profile_position_name, "field 'profilePosition'");
    view = finder.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.bannerLayout = view;
    view = finder.findRequiredView(source, R.id.profile_company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.profile_company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.profile_name, "field 'profileName'");
    target.profileName = finder.castView(view, R.id.profile_name, "field 'profileName'");
    view = finder.findRequiredView(source, R.id.profile_btn, "field 'profileBtn'");
    target.profileBtn = finder.castView(view, R.id.profile_btn, "field 'profileBtn'");
    view = finder.findRequiredView(source, R.id.profile_image_shadow, "field 'mProfileShadow'");
    target.mProfileShadow = view;
    view = finder.findRequiredView(source, R.id.container_profile_header, "field 'headerContainer'");
    target.headerContainer = finder.castView(view, R.id.container_profile_header, "field 'headerContainer'");
    view = finder.findRequiredView(source, R.id.biography_title, "field 'biographyTitle'");
    target.biographyTitle = finder.castView(view, R.id.biography_title, "field 'biographyTitle'");
    view = finder.findRequiredView(source, R.id.biography_container, "field 'biographyContainer'");
    target.biographyContainer = finder.castView(view, R.id.biography_container, "field 'biographyContainer'");
    view = finder.findRequiredView(source, R.id.profile_description, "field 'profileDesc'");
    target.profileDesc = finder.castView(view, R.id.profile_description, "field 'profileDesc'");
    view = finder.findRequiredView(source, R.id.continue_reading_title, "field 'continueReadingTitle'");
    target.continueReadingTitle = finder.castView(view, R.id.continue_reading_title, "field 'continueReadingTitle'");
    view = finder.findRequiredView(source, R.id.profile_interests_title, "field 'profileTagsTitle'");
    target.profileTagsTitle = finder.castView(view, R.id.profile_interests_title, "field 'profileTagsTitle'");
    view = finder.findRequiredView(source, R.id.interests_show_more, "field 'showMoreInterests'");
    target.showMoreInterests = finder.castView(view, R.id.interests_show_more, "field 'showMoreInterests'");
    view = finder.findRequiredView(source, R.id.interests_container, "field 'interestsContainer'");
    target.interestsContainer = finder.castView(view, R.id.interests_container, "field 'interestsContainer'");
    view = finder.findRequiredView(source, R.id.profile_tags_container, "field 'profileTags'");
    target.profileTags = finder.castView(view, R.id.profile_tags_container, "field 'profileTags'");
    // Both RecyclerView fields are only configured later by the holder's setupRelatedNews and
    // setupMentioned, which dereference them and so need this binding to have succeeded.
    view = finder.findRequiredView(source, R.id.recycler_related_view, "field 'relatedNewsRecyclerView'");
    target.relatedNewsRecyclerView = finder.castView(view, R.id.recycler_related_view, "field 'relatedNewsRecyclerView'");
    view = finder.findRequiredView(source, R.id.profile_related_news_title, "field 'relatedNewsTitle'");
    target.relatedNewsTitle = finder.castView(view, R.id.profile_related_news_title, "field 'relatedNewsTitle'");
    view = finder.findRequiredView(source, R.id.related_news_container, "field 'relatedNewsContainer'");
    target.relatedNewsContainer = finder.castView(view, R.id.related_news_container, "field 'relatedNewsContainer'");
    view = finder.findRequiredView(source, R.id.contacts_container, "field 'mentionedContainerView'");
    target.mentionedContainerView = finder.castView(view, R.id.contacts_container, "field 'mentionedContainerView'");
    view = finder.findRequiredView(source, R.id.profile_contacts_title, "field 'mentionedTitleTextView'");
    target.mentionedTitleTextView = finder.castView(view, R.id.profile_contacts_title, "field 'mentionedTitleTextView'");
    view = finder.findRequiredView(source, R.id.recycler_contacts, "field 'mentionedRecyclerView'");
    target.mentionedRecyclerView = finder.castView(view, R.id.recycler_contacts, "field 'mentionedRecyclerView'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // getDimensionPixelSize converts the resource to whole pixels for the screen density, rounding
    // and returning at least 1 for a nonzero size; for example a 16dp dimension on a density-2.0
    // screen yields 32. These two ints feed the holder's mention grid decoration.
    target.leftRightMentionMargin = res.getDimensionPixelSize(R.dimen.base_margin);
    target.baseMentionMargin = res.getDimensionPixelSize(R.dimen.mention_grid_margin);
  }

  /**
   * Only the view fields are nulled, and the two margin ints keep their values. Nulling
   * profileName turns the holder's exists() to false. The holder's scroll listener checks mShadow
   * for null, so after this runs it stops touching views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppbar = null;
    target.scrollContainer = null;
    target.mProfileProgressBar = null;
    target.mChat = null;
    target.mShadow = null;
    target.avatar = null;
    target.profilePosition = null;
    target.bannerLayout = null;
    target.companyName = null;
    target.profileName = null;
    target.profileBtn = null;
    target.mProfileShadow = null;
    target.headerContainer = null;
    target.biographyTitle = null;
    target.biographyContainer = null;
    target.profileDesc = null;
    target.continueReadingTitle = null;
    target.profileTagsTitle = null;
    target.showMoreInterests = null;
    target.interestsContainer = null;
    target.profileTags = null;
    target.relatedNewsRecyclerView = null;
    target.relatedNewsTitle = null;
    target.relatedNewsContainer = null;
    target.mentionedContainerView = null;
    target.mentionedTitleTextView = null;
    target.mentionedRecyclerView = null;
  }
}
