/*
 * Callback interface that receives a float delta for a translation.
 */
package com.pribedor.android.interfaces;

public interface ITranslateListener {
    void translate(float delta);
}
