/*
 * Binds the single title TextView of an AutocompleteViewHolder by id, failing if it is missing,
 * and clears it on unbind.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class AutocompleteViewHolder$$ViewBinder<T extends AutocompleteViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
    }

    @Override
    public void unbind(T target) {
        target.titleText = null;
    }
}
