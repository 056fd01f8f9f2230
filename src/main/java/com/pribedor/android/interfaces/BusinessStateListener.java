/*
 * Callback interface that receives one boolean state value for each reported change.
 */
package com.pribedor.android.interfaces;

public interface BusinessStateListener {
    void onStateChanged(boolean state);
}
