/*
 * Turns four feed-related broadcast actions into calls on a NavigationListener, pulling the extra
 * each one needs: none for more, an id string for report, a ShareInfoData for share and a message
 * string for snack. The static filter lists the same four actions, and onReceive checks them in
 * turn, so each intent triggers at most one callback.
 */
package com.pribedor.android.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribedor.android.model.raw.ShareInfoData;

/**
 * A {@link BroadcastReceiver} that notifies about navigation events.
 */
public class NavigationBroadcastReceiver extends BaseBroadcastReceiver {
    /**
     * The instance initializer puts the constructor's action and the three added ones into one
     * filter.
     */
    private static final IntentFilter sFilter = new IntentFilter("feed_more_action"){{
        addAction("feed_report_action");
        addAction("feed_share_action");
        addAction("feed_snack_action");
    }};

    public interface NavigationListener {
        void onShowFeedMore();
        void onShowReportAction(String id);
        void onShowShare(ShareInfoData share);
        void onSnackNotification(String notification);
    }

    private NavigationListener navigationListener;
    public NavigationBroadcastReceiver(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (checkIntent(intent, "feed_more_action")) {
            navigationListener.onShowFeedMore();
        }
        else if (checkIntent(intent, "feed_report_action")){
            // A missing id or msg extra reaches the listener as null, and the same holds for
            // share_data below.
            navigationListener.onShowReportAction(intent.getStringExtra("id"));
        }
        else if (checkIntent(intent, "feed_share_action")){
            navigationListener.onShowShare((ShareInfoData) intent.getSerializableExtra("share_data"));
        }
        else if (checkIntent(intent, "feed_snack_action")){
            navigationListener.onSnackNotification(intent.getStringExtra("msg"));
        }
    }

    @Override
    public boolean isGeneral() {
        return false;
    }

    /**
     * @return {@link IntentFilter} that contains required Actions
     */
    public static IntentFilter getFilter() {
        return sFilter;
    }
}
