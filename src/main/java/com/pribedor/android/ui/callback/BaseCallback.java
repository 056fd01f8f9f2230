/*
 * Result callback: onSuccess receives data, onError a message and access-problem flag.
 */
package com.pribedor.android.ui.callback;

public abstract class BaseCallback<T> {
    public abstract void onSuccess(T data);
    public abstract void onError(String message, boolean accessProblem);
}
