package com.pribedor.android.adapters.holders.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pribedor.android.R;

/**
 * Class manages changing state for TypingItem
 */
public class TypingItemViewHolder extends RecyclerView.ViewHolder {
    private final View typingText;


    public TypingItemViewHolder(View itemView) {
        super(itemView);

        typingText = itemView.findViewById(R.id.typing_text);
    }

    /**
     * Slides the text up into place and fades it in, or slides it down by its own height and fades
     * it out, over 100 ms each.
     */
    public void setTypingVisibility(boolean visible) {
        if (visible) {
            typingText.animate().translationY(0)
                    .setDuration(100)
                    .alpha(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            // getHeight is 0 before layout, so hiding an unmeasured view only fades it out.
            typingText.animate()
                    .translationY(typingText.getHeight())
                    .setDuration(100)
                    .alpha(0)
                    .setInterpolator(new AccelerateInterpolator())
                    .start();
        }
    }

}
