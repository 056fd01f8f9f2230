/*
 * Copies views and resources from an inflated layout into the fields of a NewsActivityViewHolder,
 * and clears them again. bind looks up each view by resource id, casts it to the field's declared
 * type and stores it. It then reads two dimensions and one string from the source's resources.
 * unbind nulls the same view fields but leaves the resource values alone. The holder's setup code
 * reads these fields, so bind has to run before that code. Because unbind nulls chat, the holder's
 * exists() reports false afterwards.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.pribedor.android.R;

/**
 * Typed on T, so one binder serves NewsActivityViewHolder and any subclass of it. Every field it
 * writes is public or package-private, which lets it assign them directly from the same package.
 */
public class NewsActivityViewHolder$$ViewBinder<T extends NewsActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. One missing id stops binding with an exception that names the
   * field from the quoted description. Fields bound before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_progress_bar, "field 'webProgressBar'");
    // castView casts to the field's type. If the layout's widget has another type, it throws with
    // the same description instead of failing later, when the field is used.
    target.webProgressBar = finder.castView(view, R.id.web_progress_bar, "field 'webProgressBar'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.shadow, "field 'shadow'");
    // shadow is declared as a plain View, so the found view is stored without a cast. The same
    // holds for imageContent, progress, the three read-full views, readFullArticleContainer and
    // navigationBar.
    target.shadow = view;
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.container_news_content, "field 'newsContainerView'");
    target.newsContainerView = finder.castView(view, R.id.container_news_content, "field 'newsContainerView'");
    view = finder.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
    target.headerContainer = finder.castView(view, R.id.header_container, "field 'headerContainer'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.header_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.header_subtitle, "field 'headerSubtitle'");
    target.headerSubtitle = finder.castView(view, R.id.header_subtitle, "field 'headerSubtitle'");
    view = finder.findRequiredView(source, R.id.header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.header_overlay, "field 'headerOverlay'");
    target.headerOverlay = finder.castView(view, R.id.header_overlay, "field 'headerOverlay'");
    view = finder.findRequiredView(source, R.id.content_header, "field 'contentHeader'");
    target.contentHeader = finder.castView(view, R.id.content_header, "field 'contentHeader'");
    view = finder.findRequiredView(source, R.id.content_title, "field 'contentTitle'");
    target.contentTitle = finder.castView(view, R.id.content_title, "field 'contentTitle'");
    view = finder.findRequiredView(source, R.id.content_subtitle, "field 'contentSubtitle'");
    target.contentSubtitle = finder.castView(view, R.id.content_subtitle, "field 'contentSubtitle'");
    view = finder.findRequiredView(source, R.id.content_image, "field 'contentImage'");
    target.contentImage = finder.castView(view, R.id.content_image, "field 'contentImage'");
    view = finder.findRequiredView(source, R.id.content_divider, "field 'contentDividerImage'");
    target.contentDividerImage = finder.castView(view, R.id.content_divider, "field 'contentDividerImage'");
    // The field name and the id differ here. The id comes from the holder's @Bind on imageContent,
    // and the two must stay in step.
    view = finder.findRequiredView(source, R.id.video_content, "field 'imageContent'");
    target.imageContent = view;
    view = finder.findRequiredView(source, R.id.mentioned_container, "field 'mentionedContainerView'");
    target.mentionedContainerView = finder.castView(view, R.id.mentioned_container, "field 'mentionedContainerView'");
    view = finder.findRequiredView(source, R.id.mentioned_title, "field 'mentionedTitleTextView'");
    target.mentionedTitleTextView = finder.castView(view, R.id.mentioned_title, "field 'mentionedTitleTextView'");
    view = finder.findRequiredView(source, R.id.recycler_mentioned_view, "field 'mentionedRecyclerView'");
    target.mentionedRecyclerView = finder.castView(view, R.id.recycler_mentioned_view, "field 'mentionedRecyclerView'");
    view = finder.findRequiredView(source, R.id.news_tags_container, "field 'tagsNewsContainerView'");
    target.tagsNewsContainerView = finder.castView(view, R.id.news_tags_container, "field 'tagsNewsContainerView'");
    view = finder.findRequiredView(source, R.id.tags_title, "field 'tagsTitleTextView'");
    target.tagsTitleTextView = finder.castView(view, R.id.tags_title, "field 'tagsTitleTextView'");
    view = finder.findRequiredView(source, R.id.recycler_tags_view, "field 'tagsNewsRecyclerView'");
    target.tagsNewsRecyclerView = finder.castView(view, R.id.recycler_tags_view, "field 'tagsNewsRecyclerView'");
    view = finder.findRequiredView(source, R.id.related_news_container, "field 'relatedNewsContainerView'");
    target.relatedNewsContainerView = finder.castView(view, R.id.related_news_container, "field 'relatedNewsContainerView'");
    view = finder.findRequiredView(source, R.id.related_title, "field 'relatedTitleTextView'");
    target.relatedTitleTextView = finder.castView(view, R.id.related_title, "field 'relatedTitleTextView'");
    view = finder.findRequiredView(source, R.id.recycler_related_view, "field 'relatedNewsRecyclerView'");
    target.relatedNewsRecyclerView = finder.castView(view, R.id.recycler_related_view, "field 'relatedNewsRecyclerView'");
    view = finder.findRequiredView(source, R.id.chat_it, "field 'chat'");
    target.chat = finder.castView(view, R.id.chat_it, "field 'chat'");
    view = finder.findRequiredView(source, R.id.web_container, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_container, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_dialog, "field 'slidingPanel'");
    // slidingPanel's panel state later decides, in the holder, whether the toolbar title and the
    // shadow are shown.
    target.slidingPanel = finder.castView(view, R.id.web_dialog, "field 'slidingPanel'");
    view = finder.findRequiredView(source, R.id.news_description, "field 'newsDescription'");
    target.newsDescription = finder.castView(view, R.id.news_description, "field 'newsDescription'");
    view = finder.findRequiredView(source, R.id.news_content, "field 'newsContent'");
    target.newsContent = finder.castView(view, R.id.news_content, "field 'newsContent'");
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.play_btn, "field 'playBtn'");
    view = finder.findRequiredView(source, R.id.news_web_container, "field 'webContainer'");
    target.webContainer = finder.castView(view, R.id.news_web_container, "field 'webContainer'");
    view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.read_full_btn, "field 'showFullContent'");
    target.showFullContent = view;
    view = finder.findRequiredView(source, R.id.read_full_2_btn, "field 'readFull2TextView'");
    target.readFull2TextView = view;
    view = finder.findRequiredView(source, R.id.read_full_fake_btn, "field 'showFullContentFake'");
    target.showFullContentFake = view;
    view = finder.findRequiredView(source, R.id.read_full_article_container, "field 'readFullArticleContainer'");
    target.readFullArticleContainer = view;
    view = finder.findRequiredView(source, R.id.backward, "field 'backward'");
    target.backward = finder.castView(view, R.id.backward, "field 'backward'");
    view = finder.findRequiredView(source, R.id.forward, "field 'forward'");
    target.forward = finder.castView(view, R.id.forward, "field 'forward'");
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'navigationBar'");
    target.navigationBar = view;
    // Resources come from the Finder's context for source, so the dimensions reflect that
    // context's configuration and density.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // getDimensionPixelSize turns the dimension into whole pixels, rounding and keeping any
    // non-zero size at least one pixel. Both margins feed the GridItemDecorator instances that the
    // holder builds during setup.
    target.leftRightMentionMargin = res.getDimensionPixelSize(R.dimen.base_margin);
    target.baseMentionMargin = res.getDimensionPixelSize(R.dimen.mention_grid_margin);
    // title starts as the news string. setTitle can replace it, and changeTitleState shows it once
    // the content is scrolled.
    target.title = res.getString(R.string.news);
  }

  /**
   * Only view fields are nulled; leftRightMentionMargin, baseMentionMargin and title keep their
   * values. Once chat is null, the holder's exists() turns false, and the scroll listener checks
   * exists() before touching any view.
   */
  @Override public void unbind(T target) {
    target.webProgressBar = null;
    target.appBarLayout = null;
    target.shadow = null;
    target.collapsingToolbarLayout = null;
    target.newsContainerView = null;
    target.headerContainer = null;
    target.headerTitle = null;
    target.headerSubtitle = null;
    target.headerImage = null;
    target.headerOverlay = null;
    target.contentHeader = null;
    target.contentTitle = null;
    target.contentSubtitle = null;
    target.contentImage = null;
    target.contentDividerImage = null;
    target.imageContent = null;
    target.mentionedContainerView = null;
    target.mentionedTitleTextView = null;
    target.mentionedRecyclerView = null;
    target.tagsNewsContainerView = null;
    target.tagsTitleTextView = null;
    target.tagsNewsRecyclerView = null;
    target.relatedNewsContainerView = null;
    target.relatedTitleTextView = null;
    target.relatedNewsRecyclerView = null;
    target.chat = null;
    target.webView = null;
    target.slidingPanel = null;
    target.newsDescription = null;
    target.newsContent = null;
    target.playBtn = null;
    target.webContainer = null;
    target.progress = null;
    target.showFullContent = null;
    target.readFull2TextView = null;
    target.showFullContentFake = null;
    target.readFullArticleContainer = null;
    target.backward = null;
    target.forward = null;
    target.navigationBar = null;
  }
}
