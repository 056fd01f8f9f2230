/*
 * Holds and sets up the search screen's views. Its fields must already be bound when
 * super(activity) returns, because the constructor uses them right after. The constructor gives
 * each of three recyclers its adapter and the same scroll listener, which dismisses the search
 * view on a large downward scroll. It also adds a touch listener that sends presses near the
 * category title's clear icon to the activity. The result list carries exactly one decorator at a
 * time, which changeItemDecorator swaps between a feed style and a profile/firm style. The other
 * methods switch single panels between visible and hidden.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import butterknife.Bind;
import butterknife.BindDimen;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.adapters.SearchByGroupAdapter;
import com.pribedor.android.adapters.SearchCategoriesAdapter;
import com.pribedor.android.adapters.SearchTagsAdapter;
import com.pribedor.android.adapters.decorators.FeedItemDecorator;
import com.pribedor.android.adapters.decorators.HorizontalListItemDecorator;
import com.pribedor.android.adapters.decorators.SearchCategoryItemDecorator;
import com.pribedor.android.adapters.decorators.SearchProfileAndFirmItemDecorator;
import com.pribedor.android.components.search.SearchInGroupPagingAdapter;
import com.pribedor.android.ui.activity.NewSearchActivity;
import com.pribedor.android.ui.view.LetterSpacingTextView;
import com.pribedor.android.ui.view.SearchView;

public class SearchActivityViewHolder extends BaseViewHolder {

	@Bind(R.id.search_view)
	public SearchView searchView;
	@Bind(R.id.searchTextView)
	public AutoCompleteTextView searchTextView;
	@Bind(R.id.recycler_search_result)
	public RecyclerView searchResultsRecycler;
	@Bind(R.id.view_search_placeholder)
	View searchNoResultsView;
	@Bind(R.id.recycler_search_tags)
	public RecyclerView searchTagsRecycler;
	@Bind(R.id.recycler_search_categories)
	RecyclerView searchCategoriesRecycler;
	@Bind(R.id.circular_progress_bar)
	CircularProgressView progressView;
	@Bind(R.id.text_category_title)
	LetterSpacingTextView categoryTitleTextView;
	@Bind(R.id.view_search_shadow)
	View searchShadowView;
	@Bind(R.id.view_search_divider)
	View searchDivider;

	/**
	 * Pixel size used as the spacing for the horizontal tag list.
	 */
	@BindDimen(R.dimen.base_margin)
	int baseMargin;

	private FeedItemDecorator feedItemDecorator;
	private SearchProfileAndFirmItemDecorator firmProfileItemDecorator;

	/**
	 * The decorator attached to the results list right now. After construction it is always
	 * feedItemDecorator or firmProfileItemDecorator, which lets changeItemDecorator tell by type
	 * whether a swap is needed.
	 */
	private RecyclerView.ItemDecoration currentResultItemDecorator;

	/**
	 * One instance is shared by the tag, category and result lists, so scrolling any of them
	 * dismisses the search view.
	 */
	private RecyclerView.OnScrollListener dissmissSearchScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			dismissSearchOnScroll(dx, dy);
		}

		private void dismissSearchOnScroll(int dx, int dy) {
			// dy is the vertical change of one scroll callback, and it is positive when scrolling
			// down. A single step with dy 12 dismisses, but dy 8 or any upward (negative) step
			// does not, and small steps never add up.
			if (dy > maxScrollOffset) {
				searchView.onDismiss();
				searchView.forceClearFocus();
			}
		}
	};

	/**
	 * This is a compile-time constant, so the listener above sees 10 even though this field is
	 * declared after it.
	 */
	private final int maxScrollOffset = 10;

	public SearchActivityViewHolder(final NewSearchActivity activity,
									SearchTagsAdapter searchTagsAdapter,
									SearchCategoriesAdapter searchCategoriesAdapter,
									SearchByGroupAdapter searchByGroupAdapter,
									SearchInGroupPagingAdapter searchInGroupPagingAdapter) {
		super(activity);
		// Dismissing alone leaves focus in place; the scroll listener calls forceClearFocus itself
		// right after onDismiss.
		searchView.setClearFocusOnDismiss(false);

		searchTagsRecycler.setHasFixedSize(true);
		searchTagsRecycler.setAdapter(searchTagsAdapter);
		searchTagsRecycler.addItemDecoration(new HorizontalListItemDecorator(baseMargin));
		searchTagsRecycler.addOnScrollListener(dissmissSearchScrollListener);

		searchCategoriesRecycler.setHasFixedSize(true);
		searchCategoriesRecycler.setAdapter(searchCategoriesAdapter);
		searchCategoriesRecycler.addItemDecoration(new SearchCategoryItemDecorator(itemView.getContext()));
		searchCategoriesRecycler.addOnScrollListener(dissmissSearchScrollListener);

		searchResultsRecycler.setHasFixedSize(true);
		searchResultsRecycler.setAdapter(searchByGroupAdapter);
		searchResultsRecycler.addOnScrollListener(dissmissSearchScrollListener);

		feedItemDecorator = new FeedItemDecorator(itemView.getContext());
		firmProfileItemDecorator = new SearchProfileAndFirmItemDecorator(itemView.getContext());

		// Feed style is the starting state, so a first changeItemDecorator(true) changes nothing.
		currentResultItemDecorator = feedItemDecorator;

		searchResultsRecycler.addItemDecoration(currentResultItemDecorator);

		// Shadow and divider start hidden; changeCategoriesListVisibility later shows the divider
		// whenever the categories are hidden.
		searchShadowView.setVisibility(View.GONE);
		searchDivider.setVisibility(View.GONE);

		// The progress spinner stays hidden until changeProgressVisibility(true) is called.
		changeProgressVisibility(false);
		categoryTitleTextView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int delta = 100;

				// A press near the right-hand clear icon clears the results
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Index 2 is the right-hand compound drawable that setCategoryHeader sets. A
					// press counts if its x plus 100 reaches the icon's left edge. With right 1000
					// and icon width 60 the threshold is 940, so x 845 counts and x 830 does not.
					// Returning true consumes the press; false leaves normal handling in place.
					if (event.getRawX() + delta >= categoryTitleTextView.getRight() - categoryTitleTextView.getCompoundDrawables()[2].getBounds().width()) {
						activity.onClearResultsClicked();
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * The old decorator is removed before the new one is added, so the list never has both at
	 * once. The instanceof check skips remove and add when the wanted style is already attached.
	 * For example, passing false while the feed decorator is on swaps in the firm/profile one.
	 */
	public void changeItemDecorator(boolean isFeed){
		if(isFeed){
			if(!(currentResultItemDecorator instanceof  FeedItemDecorator)){
				searchResultsRecycler.removeItemDecoration(currentResultItemDecorator);
				currentResultItemDecorator = feedItemDecorator;
				searchResultsRecycler.addItemDecoration(currentResultItemDecorator);
			}
		}else{
			if(!(currentResultItemDecorator instanceof SearchProfileAndFirmItemDecorator)){
				searchResultsRecycler.removeItemDecoration(currentResultItemDecorator);
				currentResultItemDecorator = firmProfileItemDecorator;
				searchResultsRecycler.addItemDecoration(currentResultItemDecorator);
			}
		}
	}

	/**
	 * The category image goes on the left and the clear icon on the right, which is the drawable
	 * the touch listener measures. category must be non-null, and it is upper-cased with the
	 * default locale.
	 */
	public void setCategoryHeader(String category, int imageId) {
		final int defaultDrawable = R.drawable.ic_search_circle_clear;
		categoryTitleTextView.setCompoundDrawablesWithIntrinsicBounds(imageId, 0, defaultDrawable, 0);
		categoryTitleTextView.setText(category.toUpperCase());
	}

	public void changeCategoryPanelVisibility(boolean shouldTagsBeVisible) {
		categoryTitleTextView.setVisibility(shouldTagsBeVisible ? View.VISIBLE : View.GONE);
	}

	public void changeSearchDividerVisibility(boolean shouldBeVisible) {
		// INVISIBLE keeps the divider's layout space, unlike the GONE used for most other panels.
		searchDivider.setVisibility(shouldBeVisible ? View.VISIBLE : View.INVISIBLE);
	}

	public void changeTagsVisibility(boolean shouldTagsBeVisible) {
		searchTagsRecycler.setVisibility(shouldTagsBeVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hides the recycler's parent container, not the recycler itself, and shows the divider
	 * exactly when the categories are hidden.
	 */
	public void changeCategoriesListVisibility(boolean shouldCategoriesBeVisible) {
		((ViewGroup) searchCategoriesRecycler.getParent()).setVisibility(shouldCategoriesBeVisible ? View.VISIBLE : View.INVISIBLE);
		changeSearchDividerVisibility(!shouldCategoriesBeVisible);
	}

	public void changePlaceholderVisibility(boolean shouldPlaceholderBeVisible) {
		searchNoResultsView.setVisibility((shouldPlaceholderBeVisible ? View.VISIBLE : View.GONE));
	}

	public void changeProgressVisibility(boolean shouldProgressBeVisible){
		progressView.setVisibility(shouldProgressBeVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean exists() {
		// True once binding has filled searchView, and false again after unbind nulls it.
		return searchView != null;
	}
}
