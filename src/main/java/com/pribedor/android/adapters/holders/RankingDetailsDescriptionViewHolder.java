/*
 * Shows a description that collapses to four lines with a "more" span and expands to the full text
 * when the span is tapped. bindItem strips HTML and stores the plain text both as the shown text
 * and as the view's tag. The tag is the full copy that resizeText and the span's click restore
 * from. On the first global layout, when line counts are known, resizeText(4, true) truncates the
 * text. The click handler lifts the line limit and calls resizeText(-1, false), which takes the
 * restore branch.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;
import com.pribedor.android.utils.TextUtils;

public class RankingDetailsDescriptionViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.description_txt)
    TextView description;
    /**
     * Span used as the "more" button; tapping it expands the description back to the full tagged
     * text.
     */
    TextUtils.NotUnderlinedSpan mNotUnderlinedSpan;

    public RankingDetailsDescriptionViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_ranking_details_description, parent, false));
        ButterKnife.bind(this, itemView);

        mNotUnderlinedSpan = new TextUtils.NotUnderlinedSpan(parent.getContext(), false) {
            @Override
            public void onClick(View widget) {
                if (description.getTag() != null) {
                    description.setLayoutParams(description.getLayoutParams());
                    description.setText(description.getTag().toString());
                    description.setMovementMethod(LinkMovementMethod.getInstance());
                    description.invalidate();
                    description.setMaxLines(Integer.MAX_VALUE);
                    resizeText(-1, false);
                }
            }
        };

        // The listener removes itself first, so truncation runs on the first layout pass only and
        // not after the expanded text triggers a new layout.
        ViewTreeObserver vto = itemView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resizeText(4, true);
            }
        });

        // A zero-delay post runs after the current message, and it fades the row in only if it is
        // not already visible.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemView != null && itemView.getVisibility() != View.VISIBLE) {
                    Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
                    fadeInAnimation.setDuration(300);
                    itemView.startAnimation(fadeInAnimation);
                    itemView.setVisibility(View.VISIBLE);
                }
            }
        }, 0L);
    }

    private void resizeText(int maxLines, boolean setMoreButtonEnabled) {
        // getLineCount and getLayout depend on a completed layout. With maxLines 4 and six
        // rendered lines, endPos is the end offset of line index 3. Exactly four lines also
        // truncates.
        if (maxLines > 0 && description.getLineCount() >= maxLines) {
            int endPos = description.getLayout().getLineEnd(maxLines - 1);
            // The cut text from addMoreText is re-read as HTML and given the more span, stored as
            // SPANNABLE so the span stays clickable through LinkMovementMethod.
            description.setText(TextUtils.addMoreText(description.getText().toString(), endPos));
            description.setText(TextUtils.addMoreButton(mNotUnderlinedSpan, Html.fromHtml(description.getText().toString()), setMoreButtonEnabled),
                    TextView.BufferType.SPANNABLE);
            description.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // A non-positive maxLines, or text shorter than the limit, restores the full text kept
            // in the tag.
            if (description.getTag() != null) {
                description.setText(description.getTag().toString());
            }
        }
    }

    public void bindItem(String description) {
        // When isEmpty reports true, the view keeps whatever text and tag it already had from an
        // earlier bind.
        if (!com.pribedor.android.utils.TextUtils.isEmpty(description)) {
            description = Html.fromHtml(description).toString();
            this.description.setTag(description);
            this.description.setText(description);
        }
    }
}
