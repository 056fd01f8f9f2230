/*
 * Fills a personal notification holder's photo, content and time fields by looking up each id in
 * the inflated view and casting it to the field's type. unbind sets all three back to null.
 */
package com.pribedor.android.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class PersonalNotificationViewHolder$$ViewBinder<T extends PersonalNotificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here, and the quoted description names the field.
        view = finder.findRequiredView(source, R.id.photo_img, "field 'photo'");
        target.photo = finder.castView(view, R.id.photo_img, "field 'photo'");
        view = finder.findRequiredView(source, R.id.notification_content, "field 'content'");
        target.content = finder.castView(view, R.id.notification_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.notification_time, "field 'time'");
        target.time = finder.castView(view, R.id.notification_time, "field 'time'");
    }

    @Override public void unbind(T target) {
        target.photo = null;
        target.content = null;
        target.time = null;
    }
}
