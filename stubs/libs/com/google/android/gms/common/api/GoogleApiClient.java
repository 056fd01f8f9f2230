package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

/**
 * Stand-in for Play services' GoogleApiClient (served in play-services-basement, but it needs
 * Google's app and servers to connect). This client connects to the first Google account
 * ("com.google") on the device. Without one, the connection fails with SIGN_IN_REQUIRED and a
 * resolution that opens the system's account chooser, where an account can be added.
 */
public class GoogleApiClient {

    private static final String ACCOUNT_TYPE = "com.google";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context mContext;
        private final ArrayList<ConnectionCallbacks> mConnectionCallbacks = new ArrayList<>();
        private final ArrayList<OnConnectionFailedListener> mConnectionFailedListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            mConnectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            mConnectionFailedListeners.add(listener);
            return this;
        }

        /** Every API is served by the same device account, so the API and its options pick nothing. */
        public Builder addApi(Object api, Object options) {
            return this;
        }

        /** Tokens are not scoped here (see GoogleAuthUtil). */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Context mContext;
    private final ArrayList<ConnectionCallbacks> mConnectionCallbacks;
    private final ArrayList<OnConnectionFailedListener> mConnectionFailedListeners;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnecting;
    /** Name of the account connected to; null while not connected. */
    private String mAccountName;

    GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mConnectionCallbacks = builder.mConnectionCallbacks;
        mConnectionFailedListeners = builder.mConnectionFailedListeners;
    }

    /** Connects on the main thread, reporting to the callbacks or the failed listeners. */
    public void connect() {
        if (mConnecting || isConnected()) {
            return;
        }
        mConnecting = true;
        mHandler.post(() -> {
            mConnecting = false;
            Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
            if (accounts.length > 0) {
                mAccountName = accounts[0].name;
                for (ConnectionCallbacks callbacks : mConnectionCallbacks) {
                    callbacks.onConnected(null);
                }
            } else {
                Intent chooser = AccountManager.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE},
                        false, null, null, null, null);
                PendingIntent resolution = PendingIntent.getActivity(mContext, 0, chooser, PendingIntent.FLAG_UPDATE_CURRENT);
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution);
                for (OnConnectionFailedListener listener : mConnectionFailedListeners) {
                    listener.onConnectionFailed(result);
                }
            }
        });
    }

    public boolean isConnected() {
        return mAccountName != null;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    /** For the Plus stand-in: the connected account's name, or null while not connected. */
    public String getAccountName() {
        return mAccountName;
    }

    /** For the Plus stand-in: forgets the account, which leaves the client disconnected. */
    public void clearAccount() {
        mAccountName = null;
    }
}
