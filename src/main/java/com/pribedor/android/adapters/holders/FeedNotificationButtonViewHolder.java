/*
 * Renders one action button of a feed notification and runs that action on tap. bindViewHolder
 * sets the label and installs a click listener. An internal redirect rewrites the action URI and
 * opens it as a deep link. An API call sends one request at a time to the given URL. Both remove
 * the notification afterwards. The outer listener is then told of the click, except when a request
 * is already pending.
 */
package com.pribedor.android.adapters.holders;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.FeedNotificationButtonsAdapter;
import com.pribedor.android.adapters.items.FeedNotificationAction;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.response.BaseResponse;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.TextUtils;

import retrofit2.Response;

public class FeedNotificationButtonViewHolder extends RecyclerView.ViewHolder {

    private TextView mActionBtn;
    /**
     * True from the moment a request starts until its response or failure callback clears it; taps
     * in between are dropped.
     */
    private boolean inProgress;

    public FeedNotificationButtonViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_feed_notification_btn, parent, false));
        mActionBtn = (TextView) itemView.findViewById(R.id.notification_btn);
    }

    public void bindViewHolder(final String notificationId, final FeedNotificationAction action,
                               final FeedNotificationButtonsAdapter.OnNotificationClick listener) {
        mActionBtn.setText(action.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null action type throws NullPointerException in this string switch; unknown
                // types fall straight through to the listener call.
                switch (action.getAction()) {
                    case "INTERNAL_REDIRECT":
                        Log.d("ACTIONABLE_TEST", "ACTION_TYPE_DEEP_LINK. " + action.getActionUri());
                        String actionUri = action.getActionUri();
                        // For example, ".../MESSAGE/42" becomes ".../CHAT/42/". replace changes
                        // every MESSAGE in the string, not just the path segment, and a missing
                        // trailing slash is added.
                        if (actionUri.contains("/MESSAGE/")) {
                            actionUri = actionUri.replace("MESSAGE", "CHAT");
                        }
                        if (!actionUri.endsWith("/")) {
                            actionUri +="/";
                        }
                        ActivityNavigator.startDeepLink(itemView.getContext(), Uri.parse(actionUri));
                        // The notification is removed right after the deep link starts, without
                        // waiting on the opened screen.
                        deleteNotification(notificationId);
                        break;
                    case "API_CALL":
                        Log.d("ACTIONABLE_TEST", "ACTION_TYPE_API_CALL. " + action.getApiUrl());
                        // A blank URL or the literal UNDEFINED skips the request but still reaches
                        // the listener call below.
                        if (!TextUtils.isEmpty(action.getApiUrl()) && !action.getApiUrl().equals("UNDEFINED")) {
                            if (!inProgress) {
                                inProgress = true;
                                ApiHelper.executeByUrl(action.getApiUrl())
                                        .onResponse(new TIApi.OnResponseListener() {
                                            @Override
                                            public void onResponse(Response response) {
                                                Log.d("ACTIONABLE_TEST", "ACTION_TYPE_API_CALL. onResponse");
                                                // Cleared first so a later tap can send a new
                                                // request.
                                                inProgress = false;
                                                deleteNotification(notificationId);
                                                BaseResponse baseResponse = (BaseResponse) response.body();
                                                if (baseResponse.status.isSuccess) {
                                                }
                                            }
                                        })
                                        .onFailure(new TIApi.OnFailureListener() {
                                            @Override
                                            public void onFailure(Throwable t) {
                                                Log.d("ACTIONABLE_TEST", "ACTION_TYPE_API_CALL. onFailure");
                                                inProgress = false;
                                                // The notification is deleted whether the request
                                                // succeeds or fails.
                                                deleteNotification(notificationId);
                                            }
                                        }).execute();
                            } else {
                                // a request is already running, the click is ignored
                                return;
                            }
                        }
                }
                // Runs right after a request is started, not when it finishes; only a tap dropped
                // while a request is pending skips it.
                listener.onItemClicked(action);
            }
        });
    }

    /**
     * Sends the text under the msg extra as a local broadcast; sendBroadcastSync runs matching
     * receivers before it returns.
     */
    private void notifySnack(String text) {
        LocalBroadcastManager.getInstance(itemView.getContext().getApplicationContext())
                .sendBroadcastSync(new Intent("feed_snack_action"){{
                    putExtra("msg", text);}});
    }

    /**
     * Opens the chat screen for a ChatItem carrying only the given chat id.
     */
    private void startChat(String id) {
        ChatItem chatItem = new ChatItem();
        chatItem.setChatId(id);
        ActivityNavigator.startChatActivity(itemView.getContext(), chatItem, null, null);
    }

    /**
     * Removal goes through DataSource; both callbacks are empty, so neither success nor error
     * changes anything here.
     */
    private void deleteNotification(String id) {
        DataSource.deleteNotification(id, new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean item) {

            }

            @Override
            public void onError(String message, boolean internetError) {

            }
        });
    }
}
