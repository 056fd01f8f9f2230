/*
 * Binds one notification card in a horizontal feed strip. The constructor inflates the card, sizes
 * its container by view type and screen width, and gives the action buttons a reversed horizontal
 * layout. bindViewHolder clears any success overlay left from an earlier binding and wires the
 * cancel button to tell the listener and then call the cancel action's API URL. It also wraps the
 * listener so a primary-button action plays the success animation before the removal is passed on.
 * The shared inProgress flag makes the cancel button ignore taps until the request and the local
 * deletion have finished.
 */
package com.pribedor.android.adapters.holders;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedNotificationButtonsAdapter;
import com.pribedor.android.adapters.FeedNotificationsAdapter;
import com.pribedor.android.adapters.items.FeedNotificationAction;
import com.pribedor.android.adapters.items.FeedNotificationItem;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.ConnectionHelper;
import com.pribedor.android.utils.TextUtils;

public class FeedNotificationViewHolder extends RecyclerView.ViewHolder {

    private FeedNotificationButtonsAdapter adapter;
    private TextView title;
    private TextView description;
    private RecyclerView buttons;
    private ImageButton cancelBtn;
    private View successOverlay;
    private ImageView successDone;
    private ImageView successRound;
    private View.OnClickListener clickListener;

    /**
     * Guards the cancel flow. It is set on tap and cleared when the API call fails, when it
     * returns a non-success status, or when the local delete reports success or error.
     */
    boolean inProgress = false;
    FeedNotificationsAdapter.OnNotificationChangedListener listener;

    public FeedNotificationViewHolder(ViewGroup parent, int viewType, FeedNotificationsAdapter.OnNotificationChangedListener listener, View.OnClickListener clickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_feed_notification, parent, false));
        this.listener = listener;
        this.title = (TextView) itemView.findViewById(R.id.notification_title);
        this.description = (TextView) itemView.findViewById(R.id.notification_place_name);
        this.buttons = (RecyclerView) itemView.findViewById(R.id.notification_btns);
        this.cancelBtn = (ImageButton) itemView.findViewById(R.id.cancel);
        this.successOverlay = itemView.findViewById(R.id.notification_overlay);
        this.successDone = (ImageView) itemView.findViewById(R.id.notification_success_done);
        this.successRound = (ImageView) itemView.findViewById(R.id.notification_success_round);
        this.clickListener = clickListener;

        int itemMargin = itemView.getResources().getDimensionPixelSize(R.dimen.feed_notification_margin);

        View container = itemView.findViewById(R.id.notification_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();

        // View type 1 puts the wider side margin on the right edge and type 2 puts it on the left,
        // both with the last-item width. Every other type gets feed_notification_margin on all
        // four sides.
        if (viewType == 1) {
            layoutParams.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_notification_item_width_last_item);
            layoutParams.setMargins(itemMargin, itemMargin, itemView.getResources().getDimensionPixelSize(R.dimen.notification_side_margin), itemMargin);
        } else if (viewType == 2) {
            layoutParams.width = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.feed_notification_item_width_last_item);
            layoutParams.setMargins(itemView.getResources().getDimensionPixelSize(R.dimen.notification_side_margin), itemMargin, itemMargin, itemMargin);
        } else {
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        }

        container.setLayoutParams(layoutParams);

        // This runs for every view type and replaces the width set above, e.g. a 1080 px screen
        // minus a 48 px notification_margin gives a 1032 px container.
        int width = itemView.getResources().getDisplayMetrics().widthPixels;
        width -= itemView.getResources().getDimensionPixelSize(R.dimen.notification_margin);
        container.getLayoutParams().width = width;

        LinearLayoutManager btnlayoutManager = new LinearLayoutManager(parent.getContext());
        btnlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // With a reversed horizontal layout, adapter position 0 sits at the end edge of the row
        // and later buttons extend back toward the start.
        btnlayoutManager.setReverseLayout(true);
        buttons.setLayoutManager(btnlayoutManager);
    }

    /**
     * Fades the overlay in and scales the round image at once, then scales the check image in
     * after a delay, so the two scale effects are staggered.
     */
    final void startSuccessAnimation() {
        successOverlay.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.fade_in));
        Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.scale);
        successRound.startAnimation(animation);
        // The check image appears 50 ms after the ring, e.g. overlay and ring start at 0 ms and
        // the check at 50 ms.
        new Handler().postDelayed(() -> {
            successDone.startAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.scale));
            successDone.setVisibility(View.VISIBLE);
        }, 50);
        // Overlay and ring are made visible in the same pass that starts their animations; the
        // check stays hidden until the delayed runnable runs.
        successOverlay.setVisibility(View.VISIBLE);
        successRound.setVisibility(View.VISIBLE);
    }

    /**
     * A recycled holder may still show the overlay or run animations from the item it last bound.
     * Clearing the animations and hiding all three views resets the card before new data is shown.
     */
    private void restoreSuccessContainer() {
        successRound.clearAnimation();
        successOverlay.clearAnimation();
        successDone.clearAnimation();
        successOverlay.setVisibility(View.GONE);
        successRound.setVisibility(View.GONE);
        successDone.setVisibility(View.GONE);
    }


    public void bindViewHolder(FeedNotificationItem item) {
        FeedNotificationAction cancelAction = item.getCancelAction();
        restoreSuccessContainer();

        cancelBtn.setOnClickListener((v) -> {
            if (!inProgress) {
                inProgress = true;
                // The listener hears of the removal before the request is sent, not after the
                // server confirms it.
                listener.onItemRemoved(cancelAction, item);
                ApiHelper.executeByUrl(cancelAction.getApiUrl())
                        .onResponse((c) -> {
                            // The body is cast to BaseResponse. Only a successful status leads to
                            // deleting the notification locally by id, and in that case inProgress
                            // is cleared from the deletion's callback rather than here.
                            if (((BaseResponse) c.body()).status.isSuccess) {
                                DataSource.deleteNotification(item.getId(), new BaseCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        inProgress = false;
                                    }

                                    @Override
                                    public void onError(String errorMessage, boolean validationError) {
                                        inProgress = false;
                                    }
                                });
                            } else {
                                inProgress = false;
                            }
                        })
                        .onFailure((t) -> {
                            inProgress = false;
                        })
                        .execute();
            }
        });

        title.setText(item.getTitle());
        description.setText(item.getDescription());
        // Each binding builds a new buttons adapter whose listener wraps the outer one.
        adapter = new FeedNotificationButtonsAdapter(item, new FeedNotificationsAdapter.OnNotificationChangedListener() {

            @Override
            public void onItemRemoved(FeedNotificationAction action, FeedNotificationItem changedItem) {
                if (listener != null) {
                    // Only actions typed PRIMARY_BTN show the success animation, and the outer
                    // listener is called 348 ms later so the animation can play first. Other
                    // action types are forwarded at once, and nothing is forwarded when the outer
                    // listener is null.
                    if (!TextUtils.isEmpty(action.getType()) && action.getType().equals("PRIMARY_BTN")) {
                        startSuccessAnimation();
                        new Handler().postDelayed(() -> {
                            listener.onItemRemoved(action, changedItem);
                        }, 348);
                    } else {
                        listener.onItemRemoved(action, changedItem);
                    }
                }
            }

            @Override
            public void onItemReplaced(FeedNotificationItem oldItem) {
                // Replacement is forwarded straight away, with no animation or delay.
                listener.onItemReplaced(oldItem);
            }
        });
        // The cancel button shows only when the item has more than one action. INVISIBLE keeps its
        // space, so the layout doesn't shift between cards.
        cancelBtn.setVisibility(item.getActions().size() > 1 ? View.VISIBLE : View.INVISIBLE);
        buttons.setAdapter(adapter);

        itemView.setOnClickListener(clickListener);
    }

    /**
     * Broadcasts the message locally under the extra "msg" with action "feed_snack_action". It
     * sends only when the network is unavailable or force is true.
     */
    private void notifySnack(String message, boolean force) {
        if (!ConnectionHelper.isNetworkAvailable(itemView.getContext()) || force) {
            LocalBroadcastManager.getInstance(itemView.getContext().getApplicationContext())
                    .sendBroadcast(new Intent("feed_snack_action") {{
                        putExtra("msg", message);
                    }});
        }
    }
}
