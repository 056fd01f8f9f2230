/*
 * Copies the draft field mChatMessage of a ChatFragment into a Bundle under the key "mChatMessage"
 * and reads it back on restore.
 */
package com.pribedor.android.ui.fragment;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;

public class ChatFragment$$BundleRetainer<T extends ChatFragment> implements BundleRetainer<T> {
    @Override public void save(T source, Bundle bundle) {
        bundle.putString("mChatMessage", source.mChatMessage);
    }

    @Override public void restore(T source, Bundle bundle) {
        source.mChatMessage = bundle.getString("mChatMessage");
    }
}
