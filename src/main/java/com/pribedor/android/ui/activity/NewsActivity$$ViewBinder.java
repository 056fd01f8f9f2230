/*
 * Wires the news screen's clickable views to NewsActivity handlers, after the parent binder has
 * bound the bookmark screen's views. Each view id below is looked up as required. Each gets a
 * debouncing click listener that calls the matching method on the target. Four different views all
 * route to onReadFullClicked. Unbind only delegates, because no fields are held here.
 */
package com.pribedor.android.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribedor.android.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> extends BookmarkedActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Parent bindings run first, so the bookmark screen's views and handlers are in place
        // before the news-specific ones are attached.
        super.bind(finder, target, source);

        View onChatClick4ChatIt;
        // findRequiredView fails with the given description if the layout lacks this id, so every
        // id used below must exist in the activity's layout.
        onChatClick4ChatIt = (View) finder.findRequiredView(source, R.id.chat_it, "method 'onChatClick'");
        // DebouncingOnClickListener ignores clicks that arrive before its posted reset runs, so a
        // quick double tap calls the handler once.
        onChatClick4ChatIt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChatClick();
            }
        });
        View onForward4Forward;
        onForward4Forward = (View) finder.findRequiredView(source, R.id.forward, "method 'onForward'");
        onForward4Forward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForward();
            }
        });
        View onBackward4Backward;
        onBackward4Backward = (View) finder.findRequiredView(source, R.id.backward, "method 'onBackward'");
        onBackward4Backward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackward();
            }
        });
        View onReadFullClicked4ReadFullBtn;
        // This button, both subtitles and the second read-full button share one handler, which
        // also applies its own one-second guard.
        onReadFullClicked4ReadFullBtn = (View) finder.findRequiredView(source, R.id.read_full_btn, "method 'onReadFullClicked'");
        onReadFullClicked4ReadFullBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadFullClicked();
            }
        });
        View onReadFullClicked4ContentSubtitle;
        onReadFullClicked4ContentSubtitle = (View) finder.findRequiredView(source, R.id.content_subtitle, "method 'onReadFullClicked'");
        onReadFullClicked4ContentSubtitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadFullClicked();
            }
        });
        View onReadFullClicked4HeaderSubtitle;
        onReadFullClicked4HeaderSubtitle = (View) finder.findRequiredView(source, R.id.header_subtitle, "method 'onReadFullClicked'");
        onReadFullClicked4HeaderSubtitle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadFullClicked();
            }
        });
        View onReadFullClicked4ReadFull2Btn;
        onReadFullClicked4ReadFull2Btn = (View) finder.findRequiredView(source, R.id.read_full_2_btn, "method 'onReadFullClicked'");
        onReadFullClicked4ReadFull2Btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReadFullClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the parent's state needs clearing; the listeners set here are not tracked by this
        // binder.
        super.unbind(target);
    }
}
