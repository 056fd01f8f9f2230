/*
 * Butter Knife binder that finds the description TextView in the source view and assigns it to the
 * holder's field. unbind nulls that field so the holder stops referencing the view.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class RankingDetailsDescriptionViewHolder$$ViewBinder<T extends RankingDetailsDescriptionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.description_txt, "field 'description'");
        target.description = finder.castView(view, R.id.description_txt, "field 'description'");
    }

    @Override
    public void unbind(T target) {
        target.description = null;
    }
}
