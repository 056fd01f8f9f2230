/*
 * Fills the seven view fields of a ChatMessageViewHolder from its inflated layout, and clears them
 * again on unbind. Each field is found by id with findRequiredView, which throws an error naming
 * the quoted field when the id is absent, and is then cast to the field's type by castView.
 * Subclass binders call this bind first and then add their own fields, so the shared fields are
 * set before any subclass lookups run.
 */
package com.pribedor.android.adapters.holders.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pribedor.android.R;

public class ChatMessageViewHolder$$ViewBinder<T extends ChatMessageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.msgLayout, "field 'msgLayout'");
        target.msgLayout = (LinearLayout) finder.castView(view, R.id.msgLayout, "field 'msgLayout'");
        // msgContent is held as a plain View, so it needs no cast step.
        view = (View) finder.findRequiredView(source, R.id.message_content, "field 'msgContent'");
        target.msgContent = view;
        view = (View) finder.findRequiredView(source, R.id.msgText, "field 'msgText'");
        target.msgText = (TextView) finder.castView(view, R.id.msgText, "field 'msgText'");
        view = (View) finder.findRequiredView(source, R.id.deliverTime, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.deliverTime, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = (RelativeLayout) finder.castView(view, R.id.content, "field 'content'");
        view = (View) finder.findRequiredView(source, R.id.lowSdkMarginNews, "field 'lowSdkMarginNews'");
        target.lowSdkMarginNews = (LinearLayout) finder.castView(view, R.id.lowSdkMarginNews, "field 'lowSdkMarginNews'");
        view = (View) finder.findRequiredView(source, R.id.daySeparator, "field 'daySeparator'");
        target.daySeparator = (TextView) finder.castView(view, R.id.daySeparator, "field 'daySeparator'");
    }

    /**
     * Nulling each field releases the views, so the holder no longer references the old layout.
     */
    @Override public void unbind(T target) {
        target.msgLayout = null;
        target.msgContent = null;
        target.msgText = null;
        target.time = null;
        target.content = null;
        target.lowSdkMarginNews = null;
        target.daySeparator = null;
    }
}
