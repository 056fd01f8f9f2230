/*
 * Holds the views of the news screen and configures them once, in its constructor. The header and
 * content image heights are set from the display width, the app bar is locked collapsed, and the
 * mentioned, related and tags lists get their adapters and start hidden. expandableUI is not
 * assigned in this class, so it keeps its default of false, and the content views are chosen over
 * the header views. A scroll listener on newsContent, along with callers of checkTitleState and
 * chechShadowState, shows the title and the shadow only after the content scrolls past a few
 * pixels or the sliding panel is expanded.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindString;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.NewsMentionedAdapter;
import com.pribedor.android.adapters.NewsTagsAdapter;
import com.pribedor.android.adapters.decorators.DividerItemDecorator;
import com.pribedor.android.adapters.decorators.GridItemDecorator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.ui.activity.behaviour.DisableableAppBarLayoutBehavior;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.pribedor.android.ui.view.ResponsiveWebView;
import com.pribedor.android.ui.view.SlideableLayout;

/**
 * Field types must match the widgets in the layout, because binding casts to them.
 */
public class NewsActivityViewHolder extends BaseViewHolder {
    @Bind(R.id.web_progress_bar)
    public CircularProgressView webProgressBar;
    @Bind(R.id.app_bar_layout)
    public AppBarLayout appBarLayout;
    @Bind(R.id.shadow)
    public View shadow;
    @Bind(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.container_news_content)
    public ViewGroup newsContainerView;
    @Bind(R.id.header_container)
    RelativeLayout headerContainer;
    @Bind(R.id.header_title)
    public TextView headerTitle;
    @Bind(R.id.header_subtitle)
    public TextView headerSubtitle;
    @Bind(R.id.header_image)
    public ImageView headerImage;
    @Bind(R.id.header_overlay)
    public FrameLayout headerOverlay;
    @Bind(R.id.content_header)
    LinearLayout contentHeader;
    @Bind(R.id.content_title)
    public TextView contentTitle;
    @Bind(R.id.content_subtitle)
    public TextView contentSubtitle;
    @Bind(R.id.content_image)
    public ImageView contentImage;
    @Bind(R.id.content_divider)
    public ImageView contentDividerImage;
    @Bind(R.id.video_content)
    public View imageContent;
    @Bind(R.id.mentioned_container)
    public LinearLayout mentionedContainerView;
    @Bind(R.id.mentioned_title)
    public TextView mentionedTitleTextView;
    @Bind(R.id.recycler_mentioned_view)
    public RecyclerView mentionedRecyclerView;
    @Bind(R.id.news_tags_container)
    public LinearLayout tagsNewsContainerView;
    @Bind(R.id.tags_title)
    public TextView tagsTitleTextView;
    @Bind(R.id.recycler_tags_view)
    public RecyclerView tagsNewsRecyclerView;
    @Bind(R.id.related_news_container)
    public LinearLayout relatedNewsContainerView;
    @Bind(R.id.related_title)
    public TextView relatedTitleTextView;
    @Bind(R.id.recycler_related_view)
    public RecyclerView relatedNewsRecyclerView;
    @Bind(R.id.chat_it)
    public FloatingActionButton chat;
    @Bind(R.id.web_container)
    public ResponsiveWebView webView;
    @Bind(R.id.web_dialog)
    public SlideableLayout slidingPanel;
    @Bind(R.id.news_description)
    public TextView newsDescription;
    @Bind(R.id.news_content)
    public ResponsiveScrollView newsContent;
    @Bind(R.id.play_btn)
    public ImageView playBtn;
    @Bind(R.id.news_web_container)
    public RelativeLayout webContainer;
    @Bind(R.id.circular_progress_bar)
    public View progress;
    @Bind(R.id.read_full_btn)
    public View showFullContent;
    @Bind(R.id.read_full_2_btn)
    public View readFull2TextView;
    @Bind(R.id.read_full_fake_btn)
    public View showFullContentFake;
    @Bind(R.id.read_full_article_container)
    public View readFullArticleContainer;
    @Bind(R.id.backward)
    public ImageView backward;
    @Bind(R.id.forward)
    public ImageView forward;
    @Bind(R.id.navigation_bar)
    public View navigationBar;

    /**
     * Pixel margins passed to both GridItemDecorator instances. setupMentioned and setupTags read
     * them, so they must hold their bound values before the constructor's setup calls run.
     */
    @BindDimen(R.dimen.base_margin)
    int leftRightMentionMargin;
    @BindDimen(R.dimen.mention_grid_margin)
    int baseMentionMargin;
    
    @BindString(R.string.news)
    String title;
    private boolean expandableUI;
    /**
     * Scroll offset in pixels up to which the collapsed title stays blank and the scroll listener
     * keeps the shadow hidden. At 15 px the title is blank; at 16 px it shows.
     */
    final int maxTitleVisibilityScrollYOffset = 15;


    /**
     * The setup calls dereference the bound fields and the two margins, so these must already be
     * set when the calls run. Because expandableUI is false, setupHeader also locks the app bar
     * and installs the scroll listener.
     */
    public NewsActivityViewHolder(BaseActivity activity, NewsMentionedAdapter newsMentionedAdapter, BookmarksAdapter relatedNewsAdapter, NewsTagsAdapter tagsAdapter) {
        super(activity);
        setupHeader(activity);
        setupMentioned(newsMentionedAdapter);
        setupRelatedNews(relatedNewsAdapter);
        setupTags(tagsAdapter);
    }

    private void setupTags(NewsTagsAdapter tagsAdapter) {
        // The section starts GONE, so it takes no layout space. The related and mentioned sections
        // start the same way.
        tagsNewsContainerView.setVisibility(View.GONE);
        tagsNewsRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list moves as part of its parent scroll view instead of
        // scrolling on its own. All three lists are set up this way.
        tagsNewsRecyclerView.setNestedScrollingEnabled(false);
        tagsNewsRecyclerView.addItemDecoration(new GridItemDecorator(leftRightMentionMargin, leftRightMentionMargin, baseMentionMargin));
        tagsNewsRecyclerView.setAdapter(tagsAdapter);
    }


    private void setupRelatedNews(BookmarksAdapter relatedNewsAdapter) {
        relatedNewsContainerView.setVisibility(View.GONE);
        relatedNewsRecyclerView.setHasFixedSize(true);
        relatedNewsRecyclerView.setNestedScrollingEnabled(false);
        relatedNewsRecyclerView.addItemDecoration(new DividerItemDecorator(this.itemView.getContext(), true));
        relatedNewsRecyclerView.setAdapter(relatedNewsAdapter);
    }

    private void setupMentioned(NewsMentionedAdapter newsMentionedAdapter) {
        mentionedContainerView.setVisibility(View.GONE);
        // Unlike the other two lists, this one does not claim a fixed size, so adapter changes can
        // resize it.
        mentionedRecyclerView.setHasFixedSize(false);
        mentionedRecyclerView.setNestedScrollingEnabled(false);
        mentionedRecyclerView.setAdapter(newsMentionedAdapter);
        mentionedRecyclerView.addItemDecoration(new GridItemDecorator(leftRightMentionMargin, leftRightMentionMargin, baseMentionMargin));
        // Casts the layout manager already attached to the RecyclerView. This throws
        // ClassCastException if it is not a GridLayoutManager, and NullPointerException if none is
        // set. A span count of 1 lays mentions out in a single column.
        GridLayoutManager layoutManager = (GridLayoutManager) mentionedRecyclerView.getLayoutManager();
        layoutManager.setSpanCount(1);
    }

    private void setupHeader(final BaseActivity activity) {
        final int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams headerContainerParams = headerContainer.getLayoutParams();

        // The header container and header image are three quarters of the screen width: a 1080 px
        // wide display gives 810 px.
        headerContainerParams.height = (int) (displayWidth * 3f / 4);
        headerContainer.setLayoutParams(headerContainerParams);

        ViewGroup.LayoutParams headerImageParams = headerImage.getLayoutParams();

        headerImageParams.height = (int) (displayWidth * 3f / 4);
        headerImage.setLayoutParams(headerImageParams);

        ViewGroup.LayoutParams contentImageParams = contentImage.getLayoutParams();

        // The content image defaults to 16:9: 1080 * 9 / 16 = 607.5, truncated to 607 px.
        // setContentImageAspectRatio can replace this height later.
        contentImageParams.height = (int) (displayWidth * 9f / 16);
        contentImage.setLayoutParams(contentImageParams);

        // A transparent expanded-title colour hides the title while the toolbar is expanded.
        collapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(activity, android.R.color.transparent));


        // With expandableUI false, the in-content header is shown and the app bar is locked
        // closed. When it is true, the content header is hidden and the app bar stays free.
        contentHeader.setVisibility(expandableUI ? View.GONE : View.VISIBLE);

        if (!expandableUI) {
            lockToolbackClosed();
        }
    }

    public void setContentImageAspectRatio(float aspectRatio) {
        final int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;

        ViewGroup.LayoutParams contentImageParams = contentImage.getLayoutParams();
        // The height is the width divided by the ratio: 1080 px at 1.5 gives 720. A ratio of 0
        // gives an infinite float, which the int cast turns into Integer.MAX_VALUE.
        contentImageParams.height = (int) (displayWidth / aspectRatio);
        contentImage.setLayoutParams(contentImageParams);
    }

    public ImageView getNewsImageView() {
        // Picks the image that should receive the news picture in the current mode.
        // getSubtitleTextView and getTitleTextView choose in the same way.
        return expandableUI ? headerImage : contentImage;
    }

    @Override
    public boolean exists() {
        // unbind nulls chat, so false here means the views are gone.
        return chat != null;
    }

    public TextView getSubtitleTextView() {
        return expandableUI ? headerSubtitle : contentSubtitle;
    }

    public TextView getTitleTextView() {
        return expandableUI ? headerTitle : contentTitle;
    }

    private void lockToolbackClosed() {
        headerOverlay.setVisibility(View.INVISIBLE);
        // Collapses the app bar at once, with no animation.
        appBarLayout.setExpanded(false, false);
        collapsingToolbarLayout.setScrimsShown(false, false);
        collapsingToolbarLayout.setStatusBarScrimResource(R.color.transparent);
        collapsingToolbarLayout.setContentScrimResource(R.color.transparent);
        // With nested scrolling off on newsContent, its scrolling no longer expands or collapses
        // the app bar.
        ViewCompat.setNestedScrollingEnabled(newsContent, false);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();

        // The cast assumes that any behavior already set is an AppBarLayout.Behavior. If none is
        // set, a DisableableAppBarLayoutBehavior is installed so that the drag callback can be
        // attached.
        if (behavior == null) {
            behavior = new DisableableAppBarLayoutBehavior();
            params.setBehavior(behavior);
        }

        // Because canDrag returns false, the user cannot drag the app bar open by touch.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

        shadow.setVisibility(View.INVISIBLE);


        // Scrolling past maxTitleVisibilityScrollYOffset shows the shadow: scrollY 16 shows it and
        // 15 hides it. The title is then recomputed.
        newsContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Skips all work after unbind, when the view fields are null.
                if (exists()) {

                    shadow.setVisibility(scrollY > maxTitleVisibilityScrollYOffset ? View.VISIBLE : View.INVISIBLE);
                    checkTitleState();

                }
            }
        });
    }

    public boolean isExpandableUI() {
        return expandableUI;
    }


    public void setTitle(String title) {
        // The field is stored first, so that changeTitleState, which may blank the toolbar title
        // right after, uses the new text.
        this.title = title;
        collapsingToolbarLayout.setTitle(title);
        checkTitleState();
    }

    public String getTitle(String title) {
        return title;
    }

    public void checkTitleState() {
        changeTitleState();
    }

    private void changeTitleState() {
        if (!expandableUI) {
            // Blanks the title when the offset is at most 15 px and the panel is not expanded. For
            // example, offset 10 with the panel collapsed gives "", while offset 10 with the panel
            // expanded, or offset 20, shows title. Nothing changes when expandableUI is true.
            collapsingToolbarLayout.setTitle(newsContent.computeVerticalScrollOffset() <= maxTitleVisibilityScrollYOffset &&
                    !slidingPanel.getPanelState().equals(SlideableLayout.PanelState.EXPANDED) ?
                    "" : title);
        }
    }

    public void chechShadowState() {
        // The shadow shows if the panel is expanded, the scroll offset is above 10 px, or
        // expandableUI is true. For example, offset 11 with the panel collapsed shows it, and
        // offset 10 hides it.
        boolean isVisible = slidingPanel.getPanelState().equals(SlideableLayout.PanelState.EXPANDED) ||
                newsContent.computeVerticalScrollOffset() > 10
                || expandableUI;
        shadow.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
