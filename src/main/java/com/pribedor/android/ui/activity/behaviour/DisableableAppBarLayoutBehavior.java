package com.pribedor.android.ui.activity.behaviour;

import android.support.design.widget.AppBarLayout;

/**
 * App bar behavior installed by the detail screens when their layout gives none; they switch its
 * dragging off through setDragCallback.
 */
public class DisableableAppBarLayoutBehavior extends AppBarLayout.Behavior {
}
