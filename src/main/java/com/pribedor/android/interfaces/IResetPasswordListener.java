/*
 * Callback interface that receives a status string together with a success flag.
 */
package com.pribedor.android.interfaces;

public interface IResetPasswordListener {
    void callback(String status, boolean success);
}
