package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the unserved play-services-iid library. With no Google server to register with,
 * a token is a random id made on first request for a sender and scope, and kept in this install's
 * preferences until it is deleted.
 */
public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.InstanceID";

    private final SharedPreferences mPreferences;

    private InstanceID(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String key = authorizedEntity + " " + scope;
            String token = mPreferences.getString(key, null);
            if (token == null) {
                // Made locally with no server request, unlike the library's getToken, which blocks
                // on the network and can fail with IOException.
                token = UUID.randomUUID().toString();
                mPreferences.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    public void deleteToken(String authorizedEntity, String scope) throws IOException {
        mPreferences.edit().remove(authorizedEntity + " " + scope).commit();
    }

    /** Deletes every token this install was given. */
    public void deleteInstanceID() throws IOException {
        mPreferences.edit().clear().commit();
    }
}
