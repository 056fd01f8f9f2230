/*
 * Binds the search screen's views into the fields of a SearchActivityViewHolder and later releases
 * them. bind looks up each of ten views by resource id through the finder. Where the field is
 * narrower than View, it casts the view to that type. Last, it reads the base margin dimension
 * from the source's resources. unbind nulls the same ten view fields but leaves baseMargin as it
 * was, since it is a plain int and holds no view.
 */
package com.pribedor.android.ui.activity.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.pribedor.android.R;
import com.pribedor.android.ui.view.LetterSpacingTextView;
import com.pribedor.android.ui.view.SearchView;

public class SearchActivityViewHolder$$ViewBinder<T extends SearchActivityViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup is required, so a layout without this id makes binding fail. The description
		// string is what the finder uses to name the field in that failure, and in a failed cast.
		view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
		target.searchView = (SearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
		view = finder.findRequiredView(source, R.id.searchTextView, "field 'searchTextView'");
		target.searchTextView = (AutoCompleteTextView) finder.castView(view, R.id.searchTextView, "field 'searchTextView'");
		view = finder.findRequiredView(source, R.id.recycler_search_result, "field 'searchResultsRecycler'");
		target.searchResultsRecycler = (RecyclerView) finder.castView(view, R.id.recycler_search_result, "field 'searchResultsRecycler'");
		view = finder.findRequiredView(source, R.id.view_search_placeholder, "field 'searchNoResultsView'");
		// The placeholder field is declared as a plain View, so the found view is stored without a
		// cast; the shadow and divider below work the same way.
		target.searchNoResultsView = view;
		view = finder.findRequiredView(source, R.id.recycler_search_tags, "field 'searchTagsRecycler'");
		target.searchTagsRecycler = (RecyclerView) finder.castView(view, R.id.recycler_search_tags, "field 'searchTagsRecycler'");
		view = finder.findRequiredView(source, R.id.recycler_search_categories, "field 'searchCategoriesRecycler'");
		target.searchCategoriesRecycler = (RecyclerView) finder.castView(view, R.id.recycler_search_categories, "field 'searchCategoriesRecycler'");
		view = finder.findRequiredView(source, R.id.circular_progress_bar, "field 'progressView'");
		target.progressView = (CircularProgressView) finder.castView(view, R.id.circular_progress_bar, "field 'progressView'");
		view = finder.findRequiredView(source, R.id.text_category_title, "field 'categoryTitleTextView'");
		target.categoryTitleTextView = (LetterSpacingTextView) finder.castView(view, R.id.text_category_title, "field 'categoryTitleTextView'");
		view = finder.findRequiredView(source, R.id.view_search_shadow, "field 'searchShadowView'");
		target.searchShadowView = view;
		view = finder.findRequiredView(source, R.id.view_search_divider, "field 'searchDivider'");
		target.searchDivider = view;

		// The dimension is resolved through the source's own context. getDimensionPixelSize rounds
		// it to whole pixels for the current display and gives at least one pixel for any non-zero
		// size.
		Resources res = finder.getContext(source).getResources();
		target.baseMargin = res.getDimensionPixelSize(R.dimen.base_margin);
	}

	@Override
	public void unbind(T target) {
		target.searchView = null;
		target.searchTextView = null;
		target.searchResultsRecycler = null;
		target.searchNoResultsView = null;
		target.searchTagsRecycler = null;
		target.searchCategoriesRecycler = null;
		target.progressView = null;
		target.categoryTitleTextView = null;
		target.searchShadowView = null;
		target.searchDivider = null;
	}
}
