/*
 * Butter Knife binder for the people row. It finds the name, position, photo, firm logo, firm name
 * and data container views in the source and assigns each to the matching holder field. unbind
 * nulls all six fields so the holder drops its view references. Each lookup is required, so the
 * layout must contain every one of these ids.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class RankingDetailsPeopleViewHolder$$ViewBinder<T extends RankingDetailsPeopleViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_name_txt, "field 'name'");
    target.name = finder.castView(view, R.id.profile_name_txt, "field 'name'");
    view = finder.findRequiredView(source, R.id.profile_position_txt, "field 'position'");
    target.position = finder.castView(view, R.id.profile_position_txt, "field 'position'");
    view = finder.findRequiredView(source, R.id.photo_img, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo_img, "field 'photo'");
    view = finder.findRequiredView(source, R.id.firm_photo, "field 'firmPhoto'");
    target.firmPhoto = finder.castView(view, R.id.firm_photo, "field 'firmPhoto'");
    view = finder.findRequiredView(source, R.id.firm_name_txt, "field 'firmName'");
    target.firmName = finder.castView(view, R.id.firm_name_txt, "field 'firmName'");
    // The container is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.profile_data_container, "field 'container'");
    target.container = view;
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.position = null;
    target.photo = null;
    target.firmPhoto = null;
    target.firmName = null;
    target.container = null;
  }
}
