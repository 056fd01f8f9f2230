/*
 * A holder of sign-in or sign-up result fields. The fields are public and can be set or read
 * directly; getters exist only for email, greetings and pictureUrl.
 */
package com.pribedor.android.model.raw;

import java.io.Serializable;

/**
 * The user data a sign-in or sign-up step returns; passed between screens as an extra.
 */
public class WizardDataResponse implements Serializable {

    public String email;
    public String token;
    public String unique_id;
    public String greetings;
    public String pictureUrl;

    public String getEmail() {
        return email;
    }

    public String getGreetings() {
        return greetings;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
