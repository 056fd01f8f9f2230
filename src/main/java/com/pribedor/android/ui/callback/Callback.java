/*
 * Single-method callback that receives a value of type T on success.
 */
package com.pribedor.android.ui.callback;

public interface Callback<T> {
    void success(T data);
}
