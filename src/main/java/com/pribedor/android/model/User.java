/*
 * Holds an authenticated user's token and id, plus an age ceiling of 125.
 */
package com.pribedor.android.model;

/**
 * Model for auth user
 */
public class User {

    public static final int MAX_AGE = 125;

    public String token;
    public String id;

    public User(String token, String unique_id) {
        this.token = token;
        this.id = unique_id;
    }
}
