package com.pribedor.android.ui.activity;

import android.os.Bundle;

import com.pribedor.android.R;
import com.pribedor.android.components.Constants;
import com.pribedor.android.model.raw.chat.ChatMessageObject;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.fragment.ContactsFragment;
import com.pribedor.android.utils.FragmentUtils;

/**
 * Picks the chat to discuss an item in: the chats and contacts pages of ContactsFragment, whose
 * chat rows open the chat with the item attached.
 */
public class ChatContainerActivity extends BaseActivity {

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_chat_container;
        mActivityModel.hasActionBar = true;
        mActivityModel.hasBack = true;
        mActivityModel.title = R.string.discuss;
        mActivityModel.mAkatsuki = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChatMessageObject messageObject = (ChatMessageObject) getIntent().getSerializableExtra(Constants.MESSAGE_OBJECT);
            boolean forResult = getIntent().getBooleanExtra(ActivityNavigator.FOR_RESULT, false);
            FragmentUtils.showFragment(ContactsFragment.newInstance(messageObject, forResult),
                    getSupportFragmentManager(), R.id.content_view, false, ContactsFragment.TAG, null);
        }
    }
}
