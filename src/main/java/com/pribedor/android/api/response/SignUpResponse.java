/*
 * Signup result holding the new profile and a token, like AuthResponse but without its new-user
 * flag.
 */
package com.pribedor.android.api.response;

import com.pribedor.android.model.raw.ProfileDataResponse;

public class SignUpResponse extends BaseResponse {
    public ProfileDataResponse profile;
    public String token;
}
