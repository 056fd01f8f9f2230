/*
 * Hosts a contact picker that either creates a new group chat or adds people to an existing chat;
 * the mode depends on whether the intent carries a chat_id. The people list from the intent is
 * handed to a CreateGroupFragment, which holds the chosen chats and filters them on search text.
 * When Done is pressed, the activity reads those choices and sends them through DataSource, with a
 * progress dialog shown until the callback arrives. A search bar replaces the up arrow while it is
 * open. onOptionsItemSelected, onBackPressed and onSearchBackClick switch between the two states,
 * and initSearchView runs from onCreateOptionsMenu before the bar is used.
 */
package com.pribedor.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribedor.android.R;
import com.pribedor.android.api.request.AddToGroupRequest;
import com.pribedor.android.data.DataSource;
import com.pribedor.android.model.raw.chat.ChatItem;
import com.pribedor.android.model.raw.chat.People;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.FragmentNavigator;
import com.pribedor.android.ui.callback.BaseCallback;
import com.pribedor.android.ui.fragment.CreateGroupFragment;
import com.pribedor.android.ui.view.SearchView;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.SnackbarUtils;

import java.util.ArrayList;

public class CreateGroupActivity extends BaseActivity {

    @Bind(R.id.search_view)
    SearchView mSearchView;
    @Bind(R.id.searchTextView)
    EditText mSearchText;
    @Bind(R.id.chat_group_container)
    View container;

    /**
     * Set only when search is opened from the menu. onSearchBackClick dereferences it, and that
     * method is reached only while the search bar is visible.
     */
    private MenuItem mSearchItem;

    /**
     * Non-null means the screen adds people to an existing chat; null means a new group is
     * created.
     */
    String chatId;

    /**
     * Only fills mActivityModel. The title set here is replaced in onCreate when chatId is
     * present.
     */
    @Override
    protected void init() {
        mActivityModel.layout = R.layout.a_create_group;
        mActivityModel.hasBack = true;
        mActivityModel.hasActionBar = true;
        mActivityModel.menu = R.menu.m_create_group;
        mActivityModel.title = R.string.create_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast of the extra to an ArrayList of People. The boolean passed on tells the
        // fragment whether it is in add mode.
        ArrayList<People> peoples = (ArrayList<People>)getIntent().getSerializableExtra("people");
        chatId = getIntent().getStringExtra("chat_id");
        FragmentNavigator.showCreateGroupList(this, peoples, chatId != null);
        if (chatId != null) {
            mActivityModel.title = R.string.contacts;
            setTitle(getString(mActivityModel.title));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // A task started with FLAG_ACTIVITY_NEW_TASK may have no screen beneath this one,
                // so the root activity is started before finishing.
                if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                    ActivityNavigator.startRootActivity(this, true);
                }
                finish();
                break;
            case R.id.op_search:
                // Swaps the up arrow and the search item for the search bar. The item is kept so
                // it can be shown again when search closes.
                mSearchView.setVisibility(View.VISIBLE);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                mSearchView.showSearch();
                mSearchItem = item;
                mSearchItem.setVisible(false);
                break;
            case R.id.op_done:
                onDoneClicked();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void onDoneClicked() {
        // Add mode needs at least one chosen chat and create mode at least two. For example, with
        // one chat chosen, create mode shows a snackbar and sends nothing, while add mode sends
        // the request.
        if (chatId != null) {
            if (getCreateGroupFragment().getChosenChats().isEmpty()) {
                SnackbarUtils.showSnackbar(container, getString(R.string.at_least_one_member));
            } else {
                // The lambda is given to requestHolder and the request is then run once directly.
                // The error paths below call notifyRetryLastRequest.
                requestHolder.wrap(() -> addContactsIds());
                addContactsIds();
            }
        } else {
            if (getCreateGroupFragment().getChosenChats().size() < 2) {
                SnackbarUtils.showSnackbar(container, getString(R.string.at_least_two_members));
            } else {
                requestHolder.wrap(() -> createGroup());
                createGroup();
            }
        }
    }

    final void addContactsIds() {
        // The dialog is dismissed in both the success and the error callback.
        final MaterialDialog md = DialogHelper.buildProgressDialog(this, R.string.please_wait, true);
        md.show();
        // Sends the chat id, the current user id from storage and the chosen chats.
        AddToGroupRequest request = new AddToGroupRequest(chatId, mStorage.getUserId(), getCreateGroupFragment().getChosenChats());
        DataSource.addContactsIdsToGroup(request, new BaseCallback<ArrayList<People>>() {
            @Override
            public void onSuccess(ArrayList<People> peoples) {
                dismissDialog(md);
                // Returns the updated people list to the caller as the "people" extra, set through
                // an anonymous Intent subclass.
                setResult(RESULT_OK, new Intent() {{ putExtra("people", peoples); }});
                finish();
            }

            @Override
            public void onError(String message, boolean accessError) {
                dismissDialog(md);
                // Access errors show the returned message. Other errors offer a retry, but only
                // while container is still set.
                if (accessError) {
                    SnackbarUtils.showSnackbar(container, message);
                } else {
                    if (container != null) {
                        notifyRetryLastRequest(container);
                    }
                }
            }
        });
    }

    final void createGroup() {
        final MaterialDialog md = DialogHelper.buildProgressDialog(this, R.string.please_wait, true);
        md.show();
        DataSource.createGroup(getCreateGroupFragment().getChosenChats(), new BaseCallback<ChatItem>() {
            @Override
            public void onSuccess(ChatItem item) {
                dismissDialog(md);
                // Finishing before opening the new chat keeps this picker out of the back stack
                // behind the chat.
                finish();
                ActivityNavigator.startChatActivity(CreateGroupActivity.this, item,null, "");
            }

            @Override
            public void onError(String message, boolean accessError) {
                dismissDialog(md);
                if (accessError) {
                    SnackbarUtils.showSnackbar(container, message);
                } else {
                    notifyRetryLastRequest(container);
                }
            }
        });
    }

    /**
     * Any exception from dismiss is caught and its stack trace printed, so the callback still goes
     * on to finish or report the error.
     */
    private void dismissDialog(MaterialDialog md) {
        try {
            md.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Runs on every menu creation: it hides the search bar, restores the up arrow and installs
        // the query listener.
        initSearchView();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search bar first. Only when the bar is hidden does back leave the
        // screen.
        if (mSearchView.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            onSearchBackClick();
        }
    }

    @OnClick(R.id.action_up_btn)
    public void onSearchBackClick() {
        mSearchView.hideKeyboard(mSearchText);
        mSearchView.closeSearch();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSearchView.setVisibility(View.GONE);
        mSearchItem.setVisible(true);
        // Clears the filter so the full list shows again.
        updateData("");
    }

    private void initSearchView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mSearchText.setHint(R.string.search_hint);
        mSearchView.setVisibility(View.GONE);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Last non-empty query passed to the fragment. It lets repeated identical change
            // events be skipped.
            String previousQuery = "";
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit always refreshes, even when the query equals previousQuery.
                updateData(query);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query always refreshes the list and clears the stored query, so typing
                // the same text again afterwards is not skipped.
                if (newText.equals("")) {
                    updateData(newText);
                    previousQuery = "";
                    return true;
                } else if (!newText.equals(previousQuery)) {
                    updateData(newText);
                    previousQuery = newText;
                }
                return false;
            }
        });
    }

    private void updateData(String newText) {
        final CreateGroupFragment fragment = getCreateGroupFragment();
        // With no fragment in content_view, the search is a no-op.
        if (fragment != null) {
            fragment.onSearch(newText);
        }
    }

    private CreateGroupFragment getCreateGroupFragment() {
        // Looks the fragment up by its container on each call instead of keeping a reference.
        return (CreateGroupFragment) getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

}
