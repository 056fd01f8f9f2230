/*
 * Saves chatGroupInfo into the Bundle under "chatGroupInfo" and restore casts it back from that
 * same key, so both methods must keep the key in step.
 */
package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.sora.util.akatsuki.BundleRetainer;
import com.pribedor.android.model.ChatGroupInfo;

public class GroupChatSettingActivity$$BundleRetainer<T extends GroupChatSettingActivity> implements BundleRetainer<T> {

    @Override
    public void save(final T src, Bundle bundle) {
        bundle.putSerializable("chatGroupInfo", src.chatGroupInfo);
    }

    @Override
    public void restore(final T dest, Bundle bundle) {
        dest.chatGroupInfo = (ChatGroupInfo) bundle.getSerializable("chatGroupInfo");
    }
}
