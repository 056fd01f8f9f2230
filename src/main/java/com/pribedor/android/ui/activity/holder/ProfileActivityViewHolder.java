/*
 * Wraps the profile screen's annotation-bound views and configures how the screen header behaves.
 * The constructor calls setupHeader right after the base constructor. setupHeader collapses the
 * app bar, blanks its titles and scrims, and blocks dragging it. It also ties the toolbar title
 * and a shadow view to the content's scroll position. The owner calls setupRelatedNews and
 * setupMentioned separately to attach adapters to the two nested lists, and exists reports whether
 * the view fields are currently bound.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.BookmarksAdapter;
import com.pribedor.android.adapters.NewsMentionedAdapter;
import com.pribedor.android.adapters.decorators.DividerItemDecorator;
import com.pribedor.android.adapters.decorators.GridItemDecorator;
import com.pribedor.android.ui.activity.behaviour.DisableableAppBarLayoutBehavior;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProfileActivityViewHolder extends BaseViewHolder {

    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.app_bar_layout)
    public AppBarLayout mAppbar;
    @Bind(R.id.profile_scroll_container)
    public ResponsiveScrollView scrollContainer;
    @Bind(R.id.circular_progress_bar)
    public CircularProgressView mProfileProgressBar;
    @Bind(R.id.chat_it)
    public FloatingActionButton mChat;
    @Bind(R.id.shadow_layout)
    public View mShadow;
    @Bind(R.id.profile_image)
    public RoundedImageView avatar;
    @Bind(R.id.profile_position_name)
    public TextView profilePosition;
    @Bind(R.id.banner_layout)
    public View bannerLayout;
    @Bind(R.id.profile_company_name)
    public TextView companyName;
    @Bind(R.id.profile_name)
    public TextView profileName;
    @Bind(R.id.profile_btn)
    public TextView profileBtn;
    @Bind(R.id.profile_image_shadow)
    public View mProfileShadow;
    @Bind(R.id.container_profile_header)
    public LinearLayout headerContainer;
    @Bind(R.id.biography_title)
    public TextView biographyTitle;
    @Bind(R.id.biography_container)
    public LinearLayout biographyContainer;
    @Bind(R.id.profile_description)
    public TextView profileDesc;
    @Bind(R.id.continue_reading_title)
    public TextView continueReadingTitle;
    @Bind(R.id.profile_interests_title)
    public TextView profileTagsTitle;
    @Bind(R.id.interests_show_more)
    public TextView showMoreInterests;
    @Bind(R.id.interests_container)
    public LinearLayout interestsContainer;
    @Bind(R.id.profile_tags_container)
    public TagFlowLayout profileTags;
    @Bind(R.id.recycler_related_view)
    public RecyclerView relatedNewsRecyclerView;
    @Bind(R.id.profile_related_news_title)
    public TextView relatedNewsTitle;
    @Bind(R.id.related_news_container)
    public LinearLayout relatedNewsContainer;
    @Bind(R.id.contacts_container)
    public LinearLayout mentionedContainerView;
    @Bind(R.id.profile_contacts_title)
    public TextView mentionedTitleTextView;
    @Bind(R.id.recycler_contacts)
    public RecyclerView mentionedRecyclerView;

    /**
     * Pixel sizes read from dimension resources at bind time; both stay 0 if used before binding.
     */
    @BindDimen(R.dimen.base_margin)
    int leftRightMentionMargin;
    @BindDimen(R.dimen.mention_grid_margin)
    int baseMentionMargin;

    /**
     * setupHeader dereferences the bound view fields immediately, so the views must already be
     * bound when super(activity) returns, or the first access throws NullPointerException.
     */
    public ProfileActivityViewHolder(AppCompatActivity activity) {
        super(activity);
        setupHeader();
    }

    /**
     * Each call adds another divider decoration, so calling it twice on one holder stacks a second
     * decoration. Nested scrolling is turned off so the list moves as part of the outer scroll
     * container instead of handling flings itself.
     */
    public void setupRelatedNews(BookmarksAdapter bookmarksAdapter) {
        DividerItemDecorator itemDecorator = new DividerItemDecorator(itemView.getContext(), false);

        relatedNewsRecyclerView.setHasFixedSize(true);
        relatedNewsRecyclerView.setNestedScrollingEnabled(false);
        relatedNewsRecyclerView.addItemDecoration(itemDecorator);
        relatedNewsRecyclerView.setAdapter(bookmarksAdapter);
    }

    public void setupMentioned(NewsMentionedAdapter mentionedAdapter) {
        mentionedRecyclerView.setHasFixedSize(false);
        mentionedRecyclerView.setNestedScrollingEnabled(false);
        mentionedRecyclerView.setAdapter(mentionedAdapter);
        // Like setupRelatedNews, each call stacks another decoration. The base_margin pixel value
        // is passed as both of the first two arguments, and the mention_grid_margin value as the
        // third.
        mentionedRecyclerView.addItemDecoration(new GridItemDecorator(leftRightMentionMargin, leftRightMentionMargin, baseMentionMargin));
    }

    private void setupHeader() {
        // The false animation arguments apply each state at once, so the header starts collapsed,
        // with no scrims and no title, from the first frame.
        mAppbar.setExpanded(false, false);
        mCollapsingToolbar.setScrimsShown(false, false);
        mCollapsingToolbar.setStatusBarScrimResource(R.color.transparent);
        mCollapsingToolbar.setContentScrimResource(R.color.transparent);
        mCollapsingToolbar.setTitleEnabled(false);
        mCollapsingToolbar.setTitle("");
        // With nested scrolling off, scrolls in the content are not passed to the AppBarLayout, so
        // the header stays collapsed instead of expanding when the user scrolls back up.
        ViewCompat.setNestedScrollingEnabled(scrollContainer, false);
        toolbar.setTitle("");

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();

        // A DisableableAppBarLayoutBehavior is installed only when the layout params carry no
        // behavior. It must be an AppBarLayout.Behavior subtype, since it is assigned to one.
        // Either way, the drag callback goes on whichever behavior ends up attached.
        if (behavior == null) { // If there's no behaviour... We create a new one and attach it to the layoutParams
            behavior = new DisableableAppBarLayoutBehavior();
            layoutParams.setBehavior(behavior);
        }
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                // Returning false means touch drags on the app bar itself do not move it.
                return false;
            }
        });

        scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // unbind nulls mShadow together with toolbar, so this check keeps the listener
                // from touching either view after unbinding.
                if (mShadow != null) {
                    // Positions under 10 pixels count as the top. At scrollY 4 the shadow is
                    // hidden and the title cleared; at scrollY 25 the shadow shows and the toolbar
                    // gets the profile_title string. The title is reset on every scroll event, not
                    // only when crossing the threshold.
                    boolean topIndeed = scrollY < 10;
                    mShadow.setVisibility(topIndeed ? View.INVISIBLE : View.VISIBLE);
                    String title = topIndeed ? "" : getString(R.string.profile_title);
                    toolbar.setTitle(title);
                }
            }
        });
    }

    @Override
    public boolean exists() {
        // profileName serves as the marker for the whole binding because unbind clears every view
        // field together.
        return profileName != null;
    }
}
