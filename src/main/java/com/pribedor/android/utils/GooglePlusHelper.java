/*
 * Signs a user in with Google and exchanges the result for an app session. A GoogleApiClient with
 * the Plus API connects, and its onConnected starts a background task that fetches an OAuth token
 * for the account. The token is then posted to the backend through ApiHelper.signInWithGoogle, and
 * the outcome goes to an IAuthListener. When Google needs user input, the helper launches a screen
 * under GOOGLE_SIGN_IN_REQUIRED or GOOGLE_PERMISSION_REQUIRED, and the host activity must pass the
 * result to onActivityResult to resume. One shared instance lives in sInstance: init must run
 * before getInstance, and a successful sign-in clears it.
 */
package com.pribedor.android.utils;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.pribedor.android.R;
import com.pribedor.android.api.ApiHelper;
import com.pribedor.android.api.TIApi;
import com.pribedor.android.api.response.AuthResponse;
import com.pribedor.android.ui.activity.BaseActivity;

import java.io.IOException;

import retrofit2.Response;

public class GooglePlusHelper {

    /**
     * Sentinel returned by the token task when the user must grant consent. It tells onPostExecute
     * to skip the backend call and let onActivityResult resume the flow.
     */
    public static final String     SIGN_IN_MSG = "You need to sign in";
    public static final int GOOGLE_SIGN_IN_REQUIRED = 9001;
    public static final int GOOGLE_PERMISSION_REQUIRED = 9002;

    public interface IAuthListener {
        void onGoogleAuthSuccess(AuthResponse response);
        void onGoogleAuthFailed(String message);
    }

    private BaseActivity mActivity;
    private IAuthListener mListener;
    private Handler        mHandler;
    /**
     * Remaining token retries. A value of 5 allows one attempt plus five retries, 500 ms apart,
     * before failure is reported.
     */
    private int mRepeatCount = 5;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Shared helper read by the static methods and the success callback. It is null until init or
     * logout creates it, and it is set back to null after a successful sign-in.
     */
    private static GooglePlusHelper sInstance = null;

    public GooglePlusHelper(BaseActivity activity, Handler handler) {
        this.mActivity = activity;
        this.mHandler = handler;
    }

    public static void init(BaseActivity activity, Handler handler) {
        sInstance = new GooglePlusHelper(activity, handler);
    }

    public static GooglePlusHelper getInstance() {
        return sInstance;
    }

    public void setGoogleAuthListener(IAuthListener listener) {
        this.mListener = listener;
    }

    /**
     * On first use the client connects and onConnected fetches the token. If the client is already
     * connected, the fetch starts directly with a fresh retry budget. Without the GET_ACCOUNTS
     * permission no task starts and the listener is never called.
     */
    public void authWithGooglePlus() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = buildGoogleApiClient();
        }
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            mRepeatCount = 5;
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)
                new RetrieveGoogleTokenTask().execute(Plus.AccountApi.getAccountName(mGoogleApiClient));
        }
    }

    private GoogleApiClient buildGoogleApiClient() {
        return new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // getToken in background.
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)
                            new RetrieveGoogleTokenTask().execute(Plus.AccountApi.getAccountName(mGoogleApiClient));
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        // A failed connection goes to the resolution flow; the resolution is null
                        // when Google offers no way for the user to fix it.
                        resolveGoogleSignInError(result.getResolution());
                    }
                })
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    /**
     * Variant with caller-supplied callbacks and no failure listener, used by logout so that
     * connecting only clears the account and fetches no token.
     */
    private GoogleApiClient buildGoogleApiClient(GoogleApiClient.ConnectionCallbacks callback) {
        return new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(callback)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    private void resolveGoogleSignInError(PendingIntent mSignInIntent) {
        if (mSignInIntent != null) {
            try {
                // The result arrives in the host activity under GOOGLE_SIGN_IN_REQUIRED, and
                // onActivityResult then reconnects on success.
                mActivity.startIntentSenderForResult(mSignInIntent.getIntentSender(), GooglePlusHelper.GOOGLE_SIGN_IN_REQUIRED, null,0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Crashlytics.logException(e);
                // The intent was canceled before it was sent; connect again
                // to get an updated ConnectionResult.
                mGoogleApiClient.connect();
            }
        } else {
            // With no resolution available, the attempt ends here with a generic message.
            if (mListener != null) mListener.onGoogleAuthFailed("Sign In error");
        }
    }

    /**
     * Inner class so it can read the helper's activity, client and retry count. It returns the
     * token, the sign-in sentinel, or null when fetching failed.
     */
    class RetrieveGoogleTokenTask extends AsyncTask<String, Void, String> {

        String accountName = "";

        @Override
        protected String doInBackground(String... params) {
            accountName = params[0];
            String token = null;
            String SCOPES = "https://www.googleapis.com/auth/plus.login " +
                    "email " +
                    "profile " +
                    "https://www.googleapis.com/auth/contacts.readonly";
            try {
                // The oauth2 prefix followed by space-separated scopes asks for one access token
                // covering the plus login, email, profile and read-only contacts scopes.
                token = GoogleAuthUtil.getToken(mActivity, accountName, "oauth2:" + SCOPES);
            } catch (IOException e) {
                // IOException and GoogleAuthException leave the token null, which makes
                // onPostExecute schedule a retry.
                Crashlytics.logException(e);
                LogUtil.d(getClass(), "GOOGLE TOKEN RECEIVE IOException");
                e.printStackTrace();
            } catch (UserRecoverableAuthException e) {
                Crashlytics.logException(e);
                LogUtil.d(getClass(), "GOOGLE TOKEN RECEIVE PERMISSION REQUIRED");
                // Consent is needed, so the sentinel is returned and the consent screen is started
                // under GOOGLE_PERMISSION_REQUIRED.
                token = SIGN_IN_MSG;
                mActivity.startActivityForResult(e.getIntent(), GOOGLE_PERMISSION_REQUIRED);
                e.printStackTrace();
            } catch (GoogleAuthException e) {
                Crashlytics.logException(e);
                LogUtil.d(getClass(), "GOOGLE TOKEN RECEIVE GoogleAuthException");
                e.printStackTrace();
            }
            return token;
        }

        @Override
        protected void onPostExecute(String token) {
            super.onPostExecute(token);

            // Only whether a token arrived is logged, never its value.
            LogUtil.d(getClass(), "GOOGLE TOKEN RECEIVED: " + (token != null ? "<hidden>" : null) + ", name: " + accountName);
            if (token != null) {
                if (token.equals(SIGN_IN_MSG)) {
                    // The user's approval is handled in onActivityResult.
                } else {
                    ApiHelper.signInWithGoogle(token).onResponse(new TIApi.OnResponseListener() {
                        @Override
                        public void onResponse(Response response) {
                            // Success requires a body whose status is marked successful. The
                            // default account is then cleared before the listener receives the
                            // response.
                            if (response.body() != null && ((AuthResponse)response.body()).status != null &&
                                    ((AuthResponse)response.body()).status.isSuccess) {
                                if (mListener != null) {
                                    clearAccount(sInstance.mGoogleApiClient);
                                    mListener.onGoogleAuthSuccess((AuthResponse) response.body());

                                    // The helper drops its activity, listener and shared instance,
                                    // so the next sign-in needs init again.
                                    mActivity = null;
                                    sInstance = null;
                                    mListener = null;
                                }
                            } else if (response.body() != null && ((AuthResponse) response.body()).status != null) {
                                // A status without success passes on the backend's message; a
                                // missing body or status falls through to the HTTP response
                                // message.
                                if (mListener != null)
                                    mListener.onGoogleAuthFailed(((AuthResponse) response.body()).status.message);
                            } else {
                                if (mListener != null)
                                    mListener.onGoogleAuthFailed(response.message());
                            }
                        }
                    }).onFailure(new TIApi.OnFailureListener() {
                            @Override
                            public void onFailure(Throwable t) {
                                // A transport failure reports the throwable's message.
                                if (mListener != null)
                                    mListener.onGoogleAuthFailed(t.getMessage());
                            }
                        }
                    ).execute();
                }
            } else {
                // For a null token, a retry is scheduled 500 ms later. Starting from 5, the first
                // retry lowers the count to 4 and logs repeat 1. Once the retry that brings the
                // count to 0 also returns null, unable_to_connect is reported.
                if (mRepeatCount > 0) {
                    // Making request again:

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRepeatCount--;
                            LogUtil.d(getClass(), "Token request repeat! count: " + (5-mRepeatCount));
                            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)
                                new RetrieveGoogleTokenTask().execute(Plus.AccountApi.getAccountName(mGoogleApiClient));
                        }
                    }, 500);
                } else {
                    if (mListener != null)
                        mListener.onGoogleAuthFailed(mActivity.getString(R.string.unable_to_connect));
                }
            }
        }
    }

    public static void logout(BaseActivity activity, Handler handler) {
        if (sInstance == null)
            init(activity, handler);

        // An existing client is reused with its own callbacks; a newly built one clears the
        // account once it connects.
        if (sInstance.mGoogleApiClient == null) {
            sInstance.mGoogleApiClient = sInstance.buildGoogleApiClient(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    clearAccount(sInstance.mGoogleApiClient);
                }

                @Override
                public void onConnectionSuspended(int i) {

                }
            });
        }

        if (!sInstance.mGoogleApiClient.isConnected()) {
            sInstance.mGoogleApiClient.connect();
        } else
            clearAccount(sInstance.mGoogleApiClient);
    }

    private static void clearAccount(GoogleApiClient googleApiClient) {
        try {
            // The check reads the shared instance's client, and every caller passes that same
            // client. A null sInstance raises NullPointerException, which is caught and logged, as
            // is IllegalStateException.
            if (sInstance.mGoogleApiClient != null &&
                    sInstance.mGoogleApiClient.isConnected()) {
                Plus.AccountApi.clearDefaultAccount(googleApiClient);
            }
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(getClass(), "onActivityResult. requestCode: "+requestCode+", resultCode: "+resultCode);
        switch (requestCode) {
            case GOOGLE_SIGN_IN_REQUIRED:
                // After a successful resolution, the client connects unless it is already
                // connecting or connected, and onConnected then fetches the token.
                if (resultCode == mActivity.RESULT_OK) {

                    if (mGoogleApiClient == null)
                        mGoogleApiClient = buildGoogleApiClient();
                    LogUtil.d(getClass(), "GOOGLE_SIGN_IN_REQUIRED. mGoogleApiClient.isConnecting(): " +
                            mGoogleApiClient.isConnecting() + ", mGoogleApiClient.isConnected(): " + mGoogleApiClient.isConnected());
                    if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    }
                }
                // A cancelled screen reports failure with an empty message.
                if (resultCode == mActivity.RESULT_CANCELED && this.mListener != null)
                    this.mListener.onGoogleAuthFailed("");
                break;

            case GOOGLE_PERMISSION_REQUIRED:
                if (resultCode == mActivity.RESULT_OK) {
                    if (mGoogleApiClient == null)
                        mGoogleApiClient = buildGoogleApiClient();
                    LogUtil.d(getClass(), "GOOGLE_PERMISSION_REQUIRED. mGoogleApiClient.isConnecting(): " +
                                                    mGoogleApiClient.isConnecting() + ", mGoogleApiClient.isConnected(): " + mGoogleApiClient.isConnected());
                    // After consent, a disconnected client reconnects and fetches through
                    // onConnected, and a connected one fetches directly with a fresh retry budget.
                    // A client that is still connecting is left to its own onConnected.
                    if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    } else if (mGoogleApiClient.isConnected()){
                        mRepeatCount = 5;
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED)
                            new RetrieveGoogleTokenTask().execute(Plus.AccountApi.getAccountName(mGoogleApiClient));
                    }
                }
                if (resultCode == mActivity.RESULT_CANCELED && this.mListener != null)
                    this.mListener.onGoogleAuthFailed("");
                break;
        }
    }

    public void reset() {
        // Requires sInstance to be set. It clears the default account and detaches the listener,
        // so later results are not delivered.
        clearAccount(sInstance.mGoogleApiClient);
        mListener = null;
    }
}
