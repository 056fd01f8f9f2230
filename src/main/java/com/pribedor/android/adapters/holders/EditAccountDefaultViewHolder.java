/*
 * Edits a free-text account field shown with a floating hint. bindViewHolder loads the item's
 * title and text, then swaps in a new watcher. The watcher writes each edit into the bound item,
 * shows a fill-in error when an important field is emptied, and reports the item to the change
 * listener.
 */
package com.pribedor.android.adapters.holders;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.AutocompleteAdapter;
import com.pribedor.android.adapters.EditAccountAdapter;
import com.pribedor.android.interfaces.ITranslateListener;
import com.pribedor.android.model.EditAccountItem;

public class EditAccountDefaultViewHolder extends EditAccountViewHolder {

    TextInputEditText text = (TextInputEditText) itemView.findViewById(R.id.edit_text);
    TextInputLayout layout = (TextInputLayout) itemView.findViewById(R.id.edit_text_layout);
    RecyclerView hintsContainer = (RecyclerView) itemView.findViewById(R.id.hints_container);
    EditAccountAdapter.OnItemChanged listener;
    ITranslateListener translateListener;
    boolean isVisible = false;
    EditAccountItem item;
    AutocompleteAdapter hintsAdapter;
    private boolean isTextChanging;
    private TextWatcher textWatcher;

    public EditAccountDefaultViewHolder(ViewGroup container,
                                        EditAccountAdapter.OnItemChanged listener,
                                        ITranslateListener traslateListener) {
        super(container, R.layout.i_default_edit_text);
        this.listener = listener;
        this.translateListener = traslateListener;
    }

    @Override
    public void bindViewHolder(final EditAccountItem item) {
        isTextChanging = true;
        this.item = item;
        layout.setHint(item.getTitle());
        text.setText(item.getText());
        text.setTag(item.getTitle());
        isTextChanging = false;
        if (textWatcher != null) text.removeTextChangedListener(textWatcher);
        // The watcher captures the item passed to this bind, but it writes to the holder's current
        // item field.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the latest watcher stays attached, and it is removed only after the next
                // bind's setText, so a rebind still refreshes the error and the Done button; this
                // check ignores edits whose captured item type differs from the one bound now.
                if (EditAccountDefaultViewHolder.this.item.getType() == item.getType()) {
                    EditAccountDefaultViewHolder.this.item.setText(s.toString());
                    // Clearing an important field shows the fill-in error, and typing any
                    // character removes it again and turns the error off; fields that are not
                    // important never show it.
                    if (TextUtils.isEmpty(s) && EditAccountDefaultViewHolder.this.item.isImportantItem()) {
                        layout.setError(itemView.getContext().getString(R.string.please_fill_the_field));
                    } else {
                        layout.setError("");
                        layout.setErrorEnabled(false);
                    }
                    // The listener is called on every accepted edit, including the one caused by
                    // the next bind's setText.
                    if (listener != null) listener.onItemChanged(EditAccountDefaultViewHolder.this.item);
                }
            }
        };
        text.addTextChangedListener(textWatcher);
    }
}
