/*
 * Stateless Callback that hands the delivered value to
 * DataSource._lambda$loadUpdatesForAlphaConferenceIfExists$83, with one shared instance serving
 * all callers.
 */
package com.pribedor.android.data;

import com.pribedor.android.ui.callback.Callback;

import java.util.Map;

final class DataSource$$Lambda$83 implements Callback {
    private static final DataSource$$Lambda$83 instance;

    private DataSource$$Lambda$83() {
    }

    static {
        instance = new DataSource$$Lambda$83();
    }

    public static Callback lambdaFactory$() {
        return instance;
    }

    public void success(Object obj) {
        // The value is cast to Map, so any other non-null type throws ClassCastException here.
        DataSource._lambda$loadUpdatesForAlphaConferenceIfExists$83((Map) obj);
    }
}
