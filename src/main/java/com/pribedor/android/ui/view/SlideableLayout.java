/*
 * Frame layout that, once inflated, moves its XML children into a private SlidingUpPanelLayout
 * subclass and adds that layout as its only child. Its methods pass straight to the inner layout
 * and convert between the library's PanelState and this class's PanelState by constant name. A
 * change of panel height can be applied with or without the library's slide to the bottom, through
 * a flag on the inner layout.
 */
package com.pribedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Layout whose two children are the main content and a panel that slides up over it. The sliding
 * is done by the umano SlidingUpPanelLayout, which this view holds as its only child; it cannot be
 * extended here, because callers compare getPanelState() with this class's own PanelState.
 */
public class SlideableLayout extends FrameLayout {

    public enum PanelState {
        /**
         * The names must match the library's states, because conversion in both directions uses
         * valueOf on the name and throws IllegalArgumentException for a name missing here.
         */
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final PanelLayout mPanelLayout;

    public SlideableLayout(Context context) {
        this(context, null);
    }

    public SlideableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPanelLayout = new PanelLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated content and panel move, in their order, into the sliding layout.
        while (getChildCount() > 0) {
            // Taking index 0 each time keeps the children's order, so the first is still the main
            // content and the second the panel.
            View child = getChildAt(0);
            // Removed before being added, because a view can have only one parent.
            removeViewAt(0);
            mPanelLayout.addView(child);
        }
        // Added after the loop; if it were added before, the loop would move it into itself.
        addView(mPanelLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PanelState getPanelState() {
        return PanelState.valueOf(mPanelLayout.getPanelState().name());
    }

    public void setPanelState(PanelState state) {
        mPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.valueOf(state.name()));
    }

    public void addPanelSlideListener(final PanelSlideListener listener) {
        // Each call registers a new wrapper that translates the library's states for the listener.
        mPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                            SlidingUpPanelLayout.PanelState newState) {
                listener.onPanelStateChanged(panel, PanelState.valueOf(previousState.name()),
                        PanelState.valueOf(newState.name()));
            }
        });
    }

    /**
     * Sets the height the collapsed panel shows. A collapsed panel slides to it when smooth is true
     * and jumps to it on the next layout otherwise.
     */
    public void setPanelHeight(int height, boolean smooth) {
        mPanelLayout.mSmooth = smooth;
        mPanelLayout.setPanelHeight(height);
        // Reset so that later collapses are animated again.
        mPanelLayout.mSmooth = true;
    }

    public void setTouchEnabled(boolean enabled) {
        mPanelLayout.setTouchEnabled(enabled);
    }

    public void setClipPanel(boolean clip) {
        mPanelLayout.setClipPanel(clip);
    }

    public void setOverlayed(boolean overlayed) {
        mPanelLayout.setOverlayed(overlayed);
    }

    public void setShadowHeight(int height) {
        mPanelLayout.setShadowHeight(height);
    }

    public void setCoveredFadeColor(int color) {
        mPanelLayout.setCoveredFadeColor(color);
    }

    private static class PanelLayout extends SlidingUpPanelLayout {
        /**
         * Read by smoothToBottom; setPanelHeight sets it only for the length of one call.
         */
        boolean mSmooth = true;

        PanelLayout(Context context) {
            super(context);
            // The panel is placed at the bottom and slides up.
            setGravity(Gravity.BOTTOM);
        }

        @Override
        protected void smoothToBottom() {
            if (mSmooth) {
                super.smoothToBottom();
            }
        }
    }
}
