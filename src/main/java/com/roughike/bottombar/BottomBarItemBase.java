/*
 * Base data for a bottom bar item, whose icon and title can each come from a resource id or a
 * direct value.
 */
package com.pribedor.android.bottombar.src.main.java.com.roughike.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;

class BottomBarItemBase {
    protected int iconResource;
    protected Drawable icon;
    protected int titleResource;
    protected String title;

    protected int color;

    /**
     * A nonzero iconResource wins over icon; 0 means no resource, so the Drawable field is
     * returned, possibly null.
     */
    protected Drawable getIcon(Context context) {
        if (iconResource != 0) {
            return AppCompatDrawableManager.get().getDrawable(context, iconResource);
        }

        return icon;
    }

    protected String getTitle(Context context) {
        if (titleResource != 0) {
            return context.getResources().getString(titleResource);
        }

        return title;
    }
}
