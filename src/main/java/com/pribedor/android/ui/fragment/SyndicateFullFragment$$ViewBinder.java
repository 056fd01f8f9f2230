/*
 * Copies the syndicate fragment's layout views into its package-visible fields and clears them
 * again, in ButterKnife's ViewBinder form. bind looks up each id in source through the finder,
 * which throws for a required view that is absent, then casts the view to the field's type. unbind
 * nulls the same eleven fields. bind must run after the layout is inflated, and unbind belongs
 * where the view is torn down so the fragment stops holding references to the old hierarchy.
 */
package com.pribedor.android.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.ResponsiveScrollView;

public class SyndicateFullFragment$$ViewBinder<T extends SyndicateFullFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name goes into the finder's error message, so a missing or wrongly
        // typed view reports which field failed.
        View view = (View) finder.findRequiredView(source, R.id.syndicate_description, "field 'description'");
        // castView fails when the view under this id is not a TextView, so the layout and the
        // field type must agree.
        target.description = (TextView) finder.castView(view, R.id.syndicate_description, "field 'description'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_docs_l, "field 'docsLayout'");
        target.docsLayout = (RelativeLayout) finder.castView(view, R.id.syndicate_docs_l, "field 'docsLayout'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_docs_recycler, "field 'docsRecycler'");
        target.docsRecycler = (RecyclerView) finder.castView(view, R.id.syndicate_docs_recycler, "field 'docsRecycler'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_info_l, "field 'infoLayout'");
        target.infoLayout = (RelativeLayout) finder.castView(view, R.id.syndicate_info_l, "field 'infoLayout'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_info_recycler, "field 'infoRecycler'");
        target.infoRecycler = (RecyclerView) finder.castView(view, R.id.syndicate_info_recycler, "field 'infoRecycler'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_lead_l, "field 'leadLayout'");
        target.leadLayout = (RelativeLayout) finder.castView(view, R.id.syndicate_lead_l, "field 'leadLayout'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_lead_recycler, "field 'leadRecycler'");
        target.leadRecycler = (RecyclerView) finder.castView(view, R.id.syndicate_lead_recycler, "field 'leadRecycler'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_followers_l, "field 'followersLayout'");
        target.followersLayout = (RelativeLayout) finder.castView(view, R.id.syndicate_followers_l, "field 'followersLayout'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_followers_count_t, "field 'followersCount'");
        target.followersCount = (TextView) finder.castView(view, R.id.syndicate_followers_count_t, "field 'followersCount'");
        view = (View) finder.findRequiredView(source, R.id.syndicate_followers_recycler, "field 'followersRecycler'");
        target.followersRecycler = (RecyclerView) finder.castView(view, R.id.syndicate_followers_recycler, "field 'followersRecycler'");
        // The view under syndicate_scroll must be a ResponsiveScrollView, because the fragment
        // later passes content to the activity as a scroll state source.
        view = (View) finder.findRequiredView(source, R.id.syndicate_scroll, "field 'content'");
        target.content = (ResponsiveScrollView) finder.castView(view, R.id.syndicate_scroll, "field 'content'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the fragment's references to the discarded views; all eleven
        // fields set in bind are nulled here, and a field added to bind needs a matching line.
        target.description = null;
        target.docsLayout = null;
        target.docsRecycler = null;
        target.infoLayout = null;
        target.infoRecycler = null;
        target.leadLayout = null;
        target.leadRecycler = null;
        target.followersLayout = null;
        target.followersCount = null;
        target.followersRecycler = null;
        target.content = null;
    }
}
