/*
 * Stand-in for recyclerview-animators' FadeInUpAnimator: the served 1.1.0 extends the old
 * RecyclerView.ItemAnimator API and fails at run time against support 25.3.1 (its abstract
 * animateAppearance/animateChange are missing), and the versions that fit are not served.
 * Added rows fade in while rising from a quarter of their height below.
 */
package jp.wasabeef.recyclerview.animators;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

/**
 * Removals keep DefaultItemAnimator's plain fade, whereas the library's FadeInUpAnimator also
 * moves removed rows down a quarter of their height while fading them.
 */
public class FadeInUpAnimator extends DefaultItemAnimator {

    private Interpolator mInterpolator;

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0f);
        holder.itemView.setTranslationY(holder.itemView.getHeight() * .25f);
        ViewCompat.animate(holder.itemView).alpha(1f).translationY(0f).setDuration(getAddDuration())
                .setInterpolator(mInterpolator).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        dispatchAddFinished(holder);
                    }
                }).start();
        return false;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        holder.itemView.setAlpha(1f);
        holder.itemView.setTranslationY(0f);
        super.endAnimation(holder);
    }
}
