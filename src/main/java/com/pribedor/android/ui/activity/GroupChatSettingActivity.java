/*
 * Shows a group chat's settings (members, title, leaving) and lets the user edit them. onCreate
 * builds a ChatGroupInfo from the "chat_item" intent extra unless one is already set, hands it to
 * an EditChatGroupAdapter, and after the first layout measures a container to decide where the
 * leave option goes. Leaving, removing a member and renaming each show a progress dialog, call
 * DataSource, and on success patch the cached ChatItem in CacheManager. The edit mode flag lives
 * in chatGroupInfo and reaches the adapter and the options menu through onEditClicked and
 * supportInvalidateOptionsMenu.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.adapters.EditChatGroupAdapter;
import com.pribedor.android.components.InternalStorage;
import com.pribedor.android.components.RequestCodeConstants;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.data.cache.CacheManager;
import com.pribedor.android.model.ChatGroupInfo;
import com.pribedor.android.model.LeaveChatModel;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.SnackbarUtils;
import com.pribedor.android.utils.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupChatSettingActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.leave_group_chat_container) FrameLayout leaveGroup;
    @Bind(R.id.measure_container) FrameLayout measureContainer;
    /**
     * These pixel heights feed leaveGroupForActivityEnabled's estimate of how tall the list
     * content is.
     */
    @BindDimen(R.dimen.group_chat_settings_edit_name) int editNameHeight;
    @BindDimen(R.dimen.group_chat_item_size) int chatItemHeight;
    @BindDimen(R.dimen.group_chat_settings_leave_height) int leaveButtonHeight;


    /**
     * Zero means not yet measured; the layout listener only measures while it is still zero, and
     * leaveGroupForActivityEnabled returns false until then.
     */
    int containerHeight; // measured height of the measure container
    /**
     * Keeps the submitted title so that changeTitle, including a wrapped retry, sends the same
     * text.
     */
    private String latestTitle;
    EditChatGroupAdapter adapter;
    /**
     * May already be set before onCreate builds it, in which case parseGroupChatInfo keeps it and
     * ignores the intent extra.
     */
    ChatGroupInfo chatGroupInfo;

    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_group_chat_setting;
        mActivityModel.hasBack = true;
        mActivityModel.hasActionBar = true;
        mActivityModel.menu = R.menu.m_group_chat_settings;
        mActivityModel.title = R.string.group_settings;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseGroupChatInfo must run first because populateDate needs chatGroupInfo to build the
        // adapter, or else shows an alert.
        boolean hasItem = parseGroupChatInfo();
        populateDate(hasItem);
        // Global layout fires repeatedly; the zero check limits measuring to the first pass after
        // the adapter exists. If the adapter was never created, nothing is measured. If the
        // container measures 0, the check stays true and a later layout tries again.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (containerHeight == 0 && adapter != null) {
                containerHeight = measureContainer.getMeasuredHeight();
                chooseLeaveGroupPlace(leaveGroupForActivityEnabled());
            }
        });
    }

    private void chooseLeaveGroupPlace(boolean forActivityEnabled) {
        // If the bar fits, it is shown outside edit mode and the adapter's leave option is
        // disabled; if it does not fit, the bar is hidden and the adapter's option is enabled.
        leaveGroup.setVisibility((forActivityEnabled && !chatGroupInfo.isEditMode()) ? View.VISIBLE : View.GONE);
        adapter.setLeaveGroupEnabled(!forActivityEnabled);
    }

    private void populateDate(boolean hasItem) {
        if (hasItem) {
            adapter = new EditChatGroupAdapter(chatGroupInfo, this, this);
            recyclerView.setAdapter(adapter);
        } else {
            // With no group info there is nothing to show, so the OK button closes the activity.
            DialogHelper.showAlertDialog(this, getString(R.string.alert)
                    , getString(R.string.cannot_find_chat_settings), R.string._ok
                    , new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            GroupChatSettingActivity.this.finish();
                        }
                    });
        }
    }

    private boolean parseGroupChatInfo() {
        // The null test keeps an existing chatGroupInfo rather than rebuilding it from the intent.
        if (getIntent() != null && getIntent().hasExtra("chat_item")
                && chatGroupInfo == null) {
            ChatItem chatItem = (ChatItem) getIntent().getSerializableExtra("chat_item");
            // Edit rights come from the stored configuration, not from the chat item.
            boolean canEditGroup = new InternalStorage(this).getConfigurationStorage().isGroupChatEnable();
            chatGroupInfo = new ChatGroupInfo(chatItem.getChatId(), chatItem.getDisplayName(), canEditGroup);
            // The current user's id is passed so the stored people list excludes them.
            chatGroupInfo.setPeopleWithoutMe(mStorage.getUserId(), chatItem.getMembers());
        }
        return chatGroupInfo != null;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // This runs again after each supportInvalidateOptionsMenu call, which is how edit mode
            // and member count changes reach the edit item.
            MenuItem item = menu.findItem(R.id.op_edit);
            if (item != null)
                changeOptionItemState(item);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                onBackClicked();
                result = true;
                break;
            case R.id.op_edit:
                onEditClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * One handler serves the annotated leave button and the adapter's views, which receive this
     * activity as their listener; other ids are ignored.
     */
    @OnClick(R.id.leave_group_chat_btn)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leave_group_chat_btn:
                onLeaveChatClicked();
                break;
            case R.id.add_person_btn:
                onAddPersonClicked();
                break;
            case R.id.group_chat_item:
                onContactClicked(view);
                break;
            case R.id.delete_contact:
                onDeleteContactClicked(view);
                break;
        }
    }


    private void onDeleteContactClicked(View view) {
        // The delete control sits inside a row, so the row's layout position is read from its
        // parent and passed to the adapter unchanged.
        View parent = (View) view.getParent();
        int position = recyclerView.getChildLayoutPosition(parent);
        final String profileId = adapter.getPeopleIdByPosition(position);
        DialogHelper.showOkCancelDialog(this, R.string.delete_contact_from_group
                , R.string.are_you_sure, R.string._ok, R.string.cancel
                , new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The request is registered with requestHolder and then run once
                        // immediately.
                        requestHolder.wrap(() -> deleteContact());
                        deleteContact();
                    }

                    final void deleteContact() {
                        final MaterialDialog md = DialogHelper.buildProgressDialog(GroupChatSettingActivity.this, R.string.please_wait,true);
                        md.show();
                        DataSource.leaveGroupChat(chatGroupInfo.getChatId(), profileId, new BaseCallback<LeaveChatModel>() {
                            @Override
                            public void onSuccess(LeaveChatModel leaveChatModel) {
                                // Refreshing the menu lets changeOptionItemState recheck the
                                // member count after the removal.
                                supportInvalidateOptionsMenu();
                                dismissProgress(md);
                                adapter.removeContact(profileId);
                                // The removed member is dropped from the adapter and from the
                                // cached chat using the chat id the server returned.
                                updateMembersCache(leaveChatModel.getChatId(), profileId);
                                // when only one member is left, leave edit mode
                                if (chatGroupInfo.getAllMembers().size() == 1)
                                    onEditClicked();
                            }

                            @Override
                            public void onError(String msg, boolean accessError) {
                                dismissProgress(md);
                                // Errors are shown only while the activity is not finishing:
                                // access errors show the server message, and other errors call
                                // notifyRetryLastRequest.
                                if (!isFinishing())
                                    if (accessError)
                                        SnackbarUtils.showSnackbar(recyclerView, msg);
                                    else
                                        notifyRetryLastRequest(recyclerView);
                            }
                        });
                    }
                });
    }

    /**
     * Removes the first cached member whose profile id matches and writes the chat back. Nothing
     * is written when the chat is not cached or no member matches.
     */
    final void updateMembersCache(String chatId, String profileId) {
        ChatItem chatItem = CacheManager.getChat(chatId);
        if (chatItem != null) {
            Iterator<People> peopleIterator = chatItem.getMembers().iterator();
            People p;
            while (peopleIterator.hasNext()) {
                p = peopleIterator.next();
                if (p.getProfileId().equals(profileId)) {
                    peopleIterator.remove();
                    CacheManager.putChat(chatId, chatItem);
                    break;
                }
            }
        }
    }

    private void onAddPersonClicked() {
        // Adding people is ignored in edit mode; otherwise the current members and chat id are
        // passed to the create group screen.
        if(!chatGroupInfo.isEditMode())
            ActivityNavigator.startCreateGroupActivity(this, chatGroupInfo.getAllMembers(), chatGroupInfo.getChatId());

    }

    private void onContactClicked(View view) {
        // The -1 skips one non-member row ahead of the members in the list, so layout position 3
        // becomes member index 2.
        int position = recyclerView.getChildLayoutPosition(view) - 1;
        People people = adapter.getPeopleByPosition(position);
        if(!chatGroupInfo.isEditMode())
        ActivityNavigator.startProfileActivity(this, people.getProfileId(), people.getName(), "", people.getImageUrl(), false, false);
    }


    private void onLeaveChatClicked() {
        // Same pattern as removing a member: register with requestHolder, then run once now.
        requestHolder.wrap(() -> leaveChat());
        leaveChat();
    }

    final void leaveChat() {
        final MaterialDialog md = DialogHelper.buildProgressDialog(this, R.string.please_wait, true);
        md.show();
        // Leaving uses the same server call as removing a member, with the current user's id as
        // the profile.
        DataSource.leaveGroupChat(chatGroupInfo.getChatId(), mStorage.getUserId(), new BaseCallback<LeaveChatModel>() {
            @Override
            public void onError(String msg, boolean accessError) {
                dismissProgress(md);
                if (!isFinishing())
                    if (accessError)
                        SnackbarUtils.showSnackbar(recyclerView, msg);
                    else
                        notifyRetryLastRequest(recyclerView);
            }

            @Override
            public void onSuccess(LeaveChatModel leaveChatModel) {
                supportInvalidateOptionsMenu();
                dismissProgress(md);
                // The chat is removed from the cache, and if not already finishing the chat and
                // profile ids are returned as RESULT_OK. finish is called either way.
                CacheManager.deleteChat(leaveChatModel.getChatId());
                if (!isFinishing()) {
                    setResult(RESULT_OK, new Intent() {{
                        putExtra("chat_id", leaveChatModel.getChatId());
                        putExtra("profile_id", leaveChatModel.getProfileId());
                    }});
                }
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the menu every time the screen resumes, so the edit item reflects any changes
        // made while away.
        supportInvalidateOptionsMenu();
    }

    final void onEditClicked() {
        // The adapter is switched before chatGroupInfo, so both get the same negation of the old
        // flag. chooseLeaveGroupPlace then reads the updated flag.
        adapter.setEditModeEnabled(!chatGroupInfo.isEditMode());
        chatGroupInfo.setEditMode(!chatGroupInfo.isEditMode());
        chooseLeaveGroupPlace(leaveGroupForActivityEnabled());
        supportInvalidateOptionsMenu();
    }

    private void changeOptionItemState(MenuItem item) {
        if (chatGroupInfo != null) {
            // The icon is done while editing, the edit icon when editing is allowed, and an empty
            // drawable otherwise. The item is disabled without edit rights and hidden unless the
            // group has more than one member.
            item.setIcon(chatGroupInfo.isEditMode() ? R.drawable.ic_chat_done :
                    (chatGroupInfo.canEdit() ? R.drawable.ic_account_edit : R.drawable.empty_rect));
            item.setEnabled(chatGroupInfo.canEdit());
            item.setVisible(chatGroupInfo.getAllMembers().size() > 1);
        }
    }

    private void onBackClicked() {
        finish();
    }

    public boolean leaveGroupForActivityEnabled() {
        // The name row plus one row per person: with 56 px and 3 × 72 px that is 272 px. Adding a
        // 48 px leave bar gives 320, which is less than a 400 px container, so the bar fits
        // outside the list.
        int contentHeight = editNameHeight + chatGroupInfo.getPeople().size() * chatItemHeight;
        return leaveButtonHeight + contentHeight < containerHeight;
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean result = false;
        // Done and Go both submit the title and consume the event, even when an empty title is
        // rejected. Other actions return false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
            String title = textView.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                DialogHelper.showAlertDialog(this, R.string.alert, R.string.group_name_cannot_be_empty, R.string._ok);
            } else {
                latestTitle = title;
                requestHolder.wrap(() -> changeTitle());
                changeTitle();
            }
            result = true;

        }
        return result;
    }

    final void changeTitle() {
        final MaterialDialog md = DialogHelper.buildProgressDialog(this, R.string.please_wait, true);
        md.show();
        DataSource.changeChatGroupTitle(chatGroupInfo.getChatId(), latestTitle, new BaseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The name returned by the server, not the typed text, is stored in chatGroupInfo
                // and in the cached chat.
                chatGroupInfo.setChatName(s);
                updateCacheGroupName(s);
                dismissProgress(md);
            }

            @Override
            public void onError(String msg, boolean accessError) {
                // The error is reported before the dialog is dismissed, and only while the
                // activity is not finishing.
                if (!isFinishing())
                    if (accessError)
                        SnackbarUtils.showSnackbar(recyclerView, msg);
                    else
                        notifyRetryLastRequest(recyclerView);
                dismissProgress(md);
            }
        });
    }

    private void updateCacheGroupName(String s) {
        // Only an already cached chat is renamed; if the chat is not cached, nothing is written.
        ChatItem chatItem = CacheManager.getChat(chatGroupInfo.getChatId());
        if (chatItem != null) {
            chatItem.setDisplayName(s);
            CacheManager.putChat(chatGroupInfo.getChatId(), chatItem);
        }
    }

    /**
     * Any exception from dismiss, for instance when the window is already gone, is printed and
     * swallowed so the callback can continue.
     */
    final void dismissProgress(MaterialDialog md) {
        try {
            md.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to ADD_CONTACT_TO_CHAT that carries data is handled, and an
        // empty people list changes nothing.
        if (requestCode == RequestCodeConstants.ADD_CONTACT_TO_CHAT && data != null &&
                resultCode == RESULT_OK) {
            ArrayList<People> peoples = (ArrayList<People>) data.getSerializableExtra("people");
            if (peoples.size() > 0) {
                // Runs 500 ms later on handler. The list returned by addPeopleFirst is appended to
                // the cached chat's members, then the leave placement and menu are recomputed for
                // the longer list.
                handler.postDelayed(() -> {
                    ChatItem chatItem = CacheManager.getChat(chatGroupInfo.getChatId());
                    ArrayList<People> added = adapter.addPeopleFirst(peoples);
                    if (chatItem != null) {
                        chatItem.getMembers().addAll(added);
                        CacheManager.putChat(chatGroupInfo.getChatId(), chatItem);
                    }
                    chooseLeaveGroupPlace(leaveGroupForActivityEnabled());
                    supportInvalidateOptionsMenu();
                }, 500);

            }

        }
    }
}
