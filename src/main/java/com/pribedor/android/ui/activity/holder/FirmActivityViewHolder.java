/*
 * Holds the bound views of the firm screen layout and drives the toolbar's look from the scroll
 * position. The constructor takes the toolbar's TransitionDrawable background and, after a delay,
 * installs a scroll listener. That listener switches the toolbar between two looks once scrollY
 * passes 10 and reports each state to an OnChangeToolbarThemeListener. setupRelatedNews and
 * setupMentioned configure the two nested lists with adapters supplied by the caller. exists()
 * doubles as the liveness check for the scroll callback and turns false once the binder's unbind
 * clears firmLocation.
 */
package com.pribedor.android.ui.activity.holder;

import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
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
import com.pribedor.android.ui.activity.BookmarkedActivity;
import com.pribedor.android.ui.view.ResponsiveScrollView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FirmActivityViewHolder extends BaseViewHolder {

	//  region  Interface
	public interface OnChangeToolbarThemeListener {
		/**
		 * Called on every scroll event, not only when the state changes. isDark is true while
		 * scrollY is 10 or less and false above that.
		 */
		void onChangeTheme(boolean isDark);
	}
	//  endregion

	@Bind(R.id.chat_it)
	public FloatingActionButton chat;

	@Bind(R.id.circular_progress_bar)
	public CircularProgressView progressBar;

	@Bind(R.id.firm_scroll_container)
	public ResponsiveScrollView scrollContainer;

	@Bind(R.id.jobs_container)
	public LinearLayout jobsContiner;

	@Bind(R.id.firm_jobs_title)
	public TextView firmJobTitle;

	@Bind(R.id.recycler_jobs)
	public RecyclerView firmJobsContainer;

	@Bind(R.id.firm_url)
	public TextView firmUrl;

	@Bind(R.id.avatar_contaner)
	public CardView avatarContainer;

	@Bind(R.id.firm_photo)
	public RoundedImageView firmPhoto;

	@Bind(R.id.firm_location)
	public TextView firmLocation;

	@Bind(R.id.firm_name)
	public TextView firmName;

	@Bind(R.id.firm_assets_show_more)
	public TextView showMoreAssets;

	@Bind(R.id.firm_assets_container)
	public TagFlowLayout firmAssets;

	@Bind(R.id.firm_assets_title)
	public TextView firmTagsTitle;

	@Bind(R.id.assets_container)
	public LinearLayout assetsContainer;

	@Bind(R.id.continue_reading_title)
	public TextView continueReadingTitle;

	@Bind(R.id.firm_description)
	public TextView firmDesc;

	@Bind(R.id.firm_description_title)
	public TextView firmDescriptionTitle;

	@Bind(R.id.firm_about_container)
	public LinearLayout firmAboutContainer;

	@Bind(R.id.recycler_related_view)
	public RecyclerView relatedNewsRecyclerView;

	@Bind(R.id.firm_related_news_title)
	public TextView relatedNewsTitle;

	@Bind(R.id.related_news_container)
	public LinearLayout relatedNewsContainer;

	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.toolbar_shadow)
	View shadow;

	@Bind(R.id.members_container)
	public LinearLayout mentionedContainerView;

	@Bind(R.id.firm_members_title)
	public TextView mentionedTitleTextView;

	@Bind(R.id.firm_members_recycler)
	public RecyclerView mentionedRecyclerView;

	@BindDimen(R.dimen.base_margin)
	int leftRightMentionMargin;

	@BindDimen(R.dimen.mention_grid_margin)
	int baseMentionMargin;

	@BindDimen(R.dimen.dp96)
	public int maxAvatarHeight;

	@BindDimen(R.dimen.dp192)
	public int maxAvatarWidth;

	/**
	 * Records whether the background transition has been started, so startTransition and
	 * resetTransition each run once per crossing of the threshold rather than on every event. It
	 * starts false, which matches an unscrolled view.
	 */
	boolean toolbarExpanded;

	OnChangeToolbarThemeListener changeToolbarThemeListener;

	/**
	 * The toolbar field is read right after super returns, so the views must already be bound by
	 * then. The toolbar background must be a TransitionDrawable or the cast fails.
	 * onChangeToolbarThemeListener must be non-null because the scroll callback calls it without a
	 * check.
	 */
	public FirmActivityViewHolder(BookmarkedActivity activity, OnChangeToolbarThemeListener onChangeToolbarThemeListener) {
		super(activity);
		this.changeToolbarThemeListener = onChangeToolbarThemeListener;
		TransitionDrawable transitionDrawable = (TransitionDrawable) toolbar.getBackground();
		// Attach the scroll listener after a short delay.
		new Handler().postDelayed(() -> setScrollChangeListener(transitionDrawable), 500);
	}

	private void setScrollChangeListener(final TransitionDrawable transitionDrawable) {
		scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Skips the whole update once unbind has nulled the views.
				if (exists()) {
					// scrollY 11 expands and scrollY 10 does not. Scrolling from 0 to 40 starts
					// the 100 ms transition once. Going from 40 to 60 leaves toolbarExpanded true
					// and starts nothing. Going from 60 to 5 resets the background at once.
					boolean isExpand = scrollY > 10;
					int iconId = isExpand ? R.drawable.ic_feed_news_arrow_back : R.drawable.ic_feed_news_arrow_back_white;
					if (!toolbarExpanded && isExpand) {
						toolbarExpanded = true;
						transitionDrawable.startTransition(100);
					} else if (toolbarExpanded && !isExpand) {
						toolbarExpanded = false;
						transitionDrawable.resetTransition();
					}
					// The icon, theme callback, title and shadow are reapplied on every event,
					// even when the state has not changed.
					toolbar.setNavigationIcon(iconId);
					changeToolbarThemeListener.onChangeTheme(!isExpand);
					toolbar.setTitle(isExpand ? getString(R.string.firm_title) : "");
					shadow.setVisibility(isExpand ? View.VISIBLE : View.INVISIBLE);
				}

			}
		});
	}

	@Override public boolean exists() {
		return firmLocation != null;
	}

	public void setupRelatedNews(BookmarksAdapter relatedNewsAdapter) {
		// Each call adds another decoration to the same RecyclerView, so this should run once per
		// holder or the decorators stack.
		DividerItemDecorator itemDecorator = new DividerItemDecorator(this.itemView.getContext(), false);
		relatedNewsRecyclerView.setHasFixedSize(true);
		// With nested scrolling off, the surrounding scroll view handles the scrolling, and that
		// view's scrollY is what drives the toolbar.
		relatedNewsRecyclerView.setNestedScrollingEnabled(false);
		relatedNewsRecyclerView.addItemDecoration(itemDecorator);
		relatedNewsRecyclerView.setAdapter(relatedNewsAdapter);
	}

	public void setupMentioned(NewsMentionedAdapter mentionedAdapter) {
		// Unlike the related list, the size is not fixed here, so changes in adapter content can
		// make the list re-measure its height.
		mentionedRecyclerView.setHasFixedSize(false);
		mentionedRecyclerView.setNestedScrollingEnabled(false);
		mentionedRecyclerView.setAdapter(mentionedAdapter);
		// Passes leftRightMentionMargin as both the first and second arguments and
		// baseMentionMargin as the third. As in setupRelatedNews, each call adds one more
		// decoration.
		mentionedRecyclerView.addItemDecoration(new GridItemDecorator(leftRightMentionMargin, leftRightMentionMargin,
			baseMentionMargin));
	}
}
