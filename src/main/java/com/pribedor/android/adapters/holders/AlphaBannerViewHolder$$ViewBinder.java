/*
 * Wires an AlphaBannerViewHolder to its inflated layout for ButterKnife. bind looks up each
 * required view by id and casts it into the matching holder field. It also attaches click
 * listeners that forward to the holder's menu handlers, and reads five pixel dimensions from
 * resources. unbind clears the view fields again. Both methods call the FeedViewHolder binder
 * first, so inherited fields are handled there and only the banner's own members appear here.
 */
package com.pribedor.android.adapters.holders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class AlphaBannerViewHolder$$ViewBinder<T extends AlphaBannerViewHolder> extends FeedViewHolder$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the inherited FeedViewHolder fields are set before the banner-specific
        // ones.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws when the id is absent from source, putting the quoted
        // description in the message. A layout missing any of these views therefore fails at bind
        // time instead of leaving a null field to fail later.
        view = finder.findRequiredView(source, R.id.text_month, "field 'monthTextView'");
        target.monthTextView = finder.castView(view, R.id.text_month, "field 'monthTextView'");
        view = finder.findRequiredView(source, R.id.text_day, "field 'dayTextView'");
        target.dayTextView = finder.castView(view, R.id.text_day, "field 'dayTextView'");
        view = finder.findRequiredView(source, R.id.text_year, "field 'yearTextView'");
        target.yearTextView = finder.castView(view, R.id.text_year, "field 'yearTextView'");
        view = finder.findRequiredView(source, R.id.container_banner_menu, "field 'containerBannerMenuLayout'");
        target.containerBannerMenuLayout = finder.castView(view, R.id.container_banner_menu, "field 'containerBannerMenuLayout'");
        view = finder.findRequiredView(source, R.id.container_date, "field 'containerDateLayout'");
        target.containerDateLayout = finder.castView(view, R.id.container_date, "field 'containerDateLayout'");
        view = finder.findRequiredView(source, R.id.image_banner_expander, "field 'bannerExpanderImageView'");
        target.bannerExpanderImageView = finder.castView(view, R.id.image_banner_expander, "field 'bannerExpanderImageView'");
        // The same view serves both as a field and as a click target, so one lookup covers both
        // and the description names both.
        view = finder.findRequiredView(source, R.id.text_attendee, "field 'attendeeTextView' and method 'onAttendeeClicked'");
        target.attendeeTextView = finder.castView(view, R.id.text_attendee, "field 'attendeeTextView'");
        // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a
        // quick double tap reaches onAttendeeClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onAttendeeClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.text_agenda, "field 'agendaTextView' and method 'onAgendaClicked'");
        target.agendaTextView = finder.castView(view, R.id.text_agenda, "field 'agendaTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onAgendaClicked();
            }
        });
        // The dimensions come from the source's own resources, so they match the configuration the
        // layout was inflated with. getDimensionPixelSize rounds to whole pixels and turns any
        // non-zero size into at least one pixel.
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.imageHeight = res.getDimensionPixelSize(R.dimen.alpha_banner_image_height);
        target.imageWidth = res.getDimensionPixelSize(R.dimen.alpha_banner_image_width);
        target.itemCollapsedHeight = res.getDimensionPixelSize(R.dimen.alpha_banner_collapsed_item_height);
        target.marginTop = res.getDimensionPixelSize(R.dimen.feed_alpha_banner_margin_top);
        target.marginTopExpanded = res.getDimensionPixelSize(R.dimen.feed_alpha_banner_margin_top_expanded);
    }

    @Override
    public void unbind(T target) {
        // The parent binder clears the inherited view fields. The dimension ints are left
        // unchanged because they hold no view references.
        super.unbind(target);
        target.monthTextView = null;
        target.dayTextView = null;
        target.yearTextView = null;
        target.containerBannerMenuLayout = null;
        target.containerDateLayout = null;
        target.bannerExpanderImageView = null;
        target.attendeeTextView = null;
        target.agendaTextView = null;
    }
}
