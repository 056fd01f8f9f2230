/*
 * Binds the group holder's header title, its "all" label and its nested list, then clears all
 * three on unbind. The title is cast to the app's letter-spacing text view and the list to
 * RecyclerView, so the layout's views must have those types.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.ui.view.LetterSpacingTextView;

public class SearchGroupViewHolder$$ViewBinder<T extends SearchGroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // type_txt must be a LetterSpacingTextView, because castView converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.type_txt, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.type_txt, "field 'groupTitle'");
    view = finder.findRequiredView(source, R.id.text_all, "field 'groupAll'");
    target.groupAll = finder.castView(view, R.id.text_all, "field 'groupAll'");
    // This nested RecyclerView later receives a fresh adapter from the holder for every group it
    // binds.
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.groupTitle = null;
    target.groupAll = null;
    target.recycler = null;
  }
}
