/*
 * Edits one multi-line account field. bindViewHolder shows the item's title and text, then
 * attaches a watcher that copies every edit back into that item and notifies the adapter listener.
 */
package com.pribedor.android.adapters.holders;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.EditAccountAdapter;
import com.pribedor.android.model.EditAccountItem;

public class EditAccountBioViewHolder extends EditAccountViewHolder {

    /**
     * Field initializers run after the superclass constructor, so itemView already holds the
     * inflated bio layout here.
     */
    EditText text = (EditText) itemView.findViewById(R.id.edit_text);
    TextView header = (TextView) itemView.findViewById(R.id.edit_text_header);
    EditAccountAdapter.OnItemChanged listener;
    EditAccountItem item;
    TextWatcher watcher;

    public EditAccountBioViewHolder(ViewGroup container, EditAccountAdapter.OnItemChanged listener) {
        super(container, R.layout.i_default_bio_edit_text);
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(final EditAccountItem item) {
        this.item = item;
        // The old watcher comes off before setText; otherwise loading this item's text would be
        // written into the previously bound item and reported as a change.
        if (watcher != null) text.removeTextChangedListener(watcher);
        text.setText(item.getText());
        header.setText(item.getTitle());
        text.setTag(item.getTitle());
        // Each bind replaces the previous watcher, so a reused holder only updates the item
        // it is currently bound to.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The item is updated before the listener is called, so the listener sees the new
                // text.
                item.setText(s.toString());
                if (listener != null) listener.onItemChanged(item);
            }
        };
        text.addTextChangedListener(watcher);
    }
}
