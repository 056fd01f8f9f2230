package com.pribedor.android.adapters.holders.chat;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.model.raw.chat.BaseTitleMessage;
import com.pribedor.android.model.raw.chat.TypedMessage;

/**
 * Common titles holder
 */
public class TitleMessageHolder extends CommonMessageHolder {

    @Bind(R.id.title) TextView title;

    public TitleMessageHolder(ViewGroup parent) {
        super(parent, R.layout.i_chat_title);
    }

    /**
     * The flags are ignored; the payload must be a BaseTitleMessage or the cast throws.
     */
    @Override public void bindView(Boolean isSecondInRow, boolean isTop, boolean showHeader, TypedMessage message) {
        BaseTitleMessage baseMessage = (BaseTitleMessage) message.getMessage();
        title.setText(baseMessage.getTitle());
    }
}
