/*
 * Header row of the group chat editor, holding the name field and an add-person button. Editing is
 * decided once, in the constructor. When canEditChat is false the input takes no typing, focus or
 * enabled state for the life of this holder. bindView only refreshes the text and the button
 * visibility.
 */
package com.pribedor.android.adapters.holders;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;

public class GroupChatNameViewHolder extends GroupChatViewHolder {

    @Bind(R.id.group_chat_name_et)
    EditText groupNameInput;
    @Bind(R.id.add_person_btn)
    TextView addPersonBtn;

    public GroupChatNameViewHolder(ViewGroup container, TextView.OnEditorActionListener editorActionListener, View.OnClickListener onClickListener, boolean canEditChat) {
        super(container, R.layout.i_group_chat_edit_name);
        // The binding must run before the listeners are set, because the fields are null until
        // then.
        ButterKnife.bind(this, itemView);
        groupNameInput.setOnEditorActionListener(editorActionListener);
        addPersonBtn.setOnClickListener(onClickListener);

        // Each of these calls is needed to lock the field: TYPE_NULL stops the soft keyboard, and
        // the focus calls stop the field from gaining focus by touch or by key navigation.
        if (!canEditChat) {
            groupNameInput.setInputType(InputType.TYPE_NULL);
            groupNameInput.setEnabled(false);
            groupNameInput.setFocusable(false);
            groupNameInput.setFocusableInTouchMode(false);
            groupNameInput.clearFocus();
        }
    }

    public void bindView(String chatName, boolean canEditChat){
        groupNameInput.setText(chatName);
        // The canEditChat passed here only changes the button. INVISIBLE keeps the button's space
        // in the layout.
        addPersonBtn.setVisibility(canEditChat ? View.VISIBLE : View.INVISIBLE);
    }

}
