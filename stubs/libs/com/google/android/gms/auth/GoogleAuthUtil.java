package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Play services' GoogleAuthUtil (served in play-services-base, but it needs Google's
 * app and servers). The token it gives for an account is "stub-oauth-" + the account name, which
 * the app's backend replacement accepts for that account's e-mail.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        return "stub-oauth-" + accountName;
    }
}
