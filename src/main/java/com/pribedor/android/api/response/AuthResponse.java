/*
 * Login result carrying the profile, a token and whether the account is new; the JSON key new_user
 * binds to isNewUser.
 */
package com.pribedor.android.api.response;

import com.google.gson.annotations.SerializedName;
import com.pribedor.android.model.raw.ProfileDataResponse;

public class AuthResponse extends BaseResponse{

    public ProfileDataResponse profile;
    public String token;
    @SerializedName("new_user")
    public boolean isNewUser;
}
