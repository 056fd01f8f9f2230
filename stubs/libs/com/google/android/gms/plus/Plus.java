package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for the unserved play-services-plus library. Google sign-in is not rebuilt: the
 * account API reads the account the stand-in GoogleApiClient connected to.
 */
public final class Plus {

    /**
     * A plain string here, while in the library this is an Api object passed to
     * GoogleApiClient.Builder.addApi.
     */
    public static final String API = "Plus.API";

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private Plus() {
    }

    public static final class PlusOptions {

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class AccountApi {

        private AccountApi() {
        }

        public static String getAccountName(GoogleApiClient client) {
            return client.getAccountName();
        }

        /** The next connect takes the device's account again. */
        public static void clearDefaultAccount(GoogleApiClient client) {
            client.clearAccount();
        }
    }
}
