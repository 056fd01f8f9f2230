/*
 * Page transformer that pins each page in place and sets its opacity from its distance to the
 * centre.
 */
package com.pribedor.android.utils.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cross-fades pages in place instead of sliding them. Pages out of view are made invisible, so a
 * transparent page stacked on top never takes the touches of the visible one.
 */
public class FadeInFadeOutPagerTransformation implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
            page.setVisibility(View.INVISIBLE);
        } else {
            page.setVisibility(View.VISIBLE);
            // Cancels the pager's own offset: at position 0.5 the page shifts back by half its
            // width and shows at alpha 0.5.
            page.setTranslationX(-position * page.getWidth());
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
