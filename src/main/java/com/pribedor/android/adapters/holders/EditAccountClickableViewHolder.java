/*
 * Shows an account field that is chosen rather than typed: depending on the item's clickable type,
 * a tap opens a level or type wizard activity or a country chooser dialog. bindViewHolder fills
 * the text from the item and installs touch and focus listeners that both route to onItemClicked,
 * which reads the currently bound item. Wizard results come back through the hosting activity's
 * request codes, while a country choice is written straight into the field, the item and the
 * change listener.
 */
package com.pribedor.android.adapters.holders;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pribedor.android.R;
import com.pribedor.android.adapters.EditAccountAdapter;
import com.pribedor.android.components.WizardConstants;
import com.pribedor.android.model.EditAccountItem;
import com.pribedor.android.ui.ActivityNavigator;
import com.pribedor.android.ui.activity.BaseActivity;
import com.pribedor.android.utils.DialogHelper;
import com.pribedor.android.utils.TextUtils;

import java.util.Locale;

public class EditAccountClickableViewHolder extends EditAccountViewHolder {

    TextInputEditText text = (TextInputEditText) itemView.findViewById(R.id.edit_text);
    TextInputLayout layout = (TextInputLayout) itemView.findViewById(R.id.edit_text_layout);
    EditAccountAdapter.OnItemChanged listener;
    EditAccountItem item;


    public EditAccountClickableViewHolder(ViewGroup container, EditAccountAdapter.OnItemChanged listener) {
        super(container, R.layout.i_default_edit_text);
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(final EditAccountItem item) {
        this.item = item;
        layout.setHint(item.getTitle());
        switch (item.getClickableType()) {
            case TYPE:
            case LEVEL:
                // With an empty code the field is left blank and enabled, and an important item
                // shows the fill-in error. Once a code exists, the item's text is shown, the field
                // is disabled and any error is cleared.
                text.setText(TextUtils.isEmpty(item.getCode()) ? "" : item.getText());
                text.setTag(item.getTitle());
                text.setEnabled(TextUtils.isEmpty(item.getCode()));
                if (android.text.TextUtils.isEmpty(item.getCode()) && item.isImportantItem()) {
                    layout.setError(itemView.getContext().getString(R.string.please_fill_the_field));
                } else {
                    layout.setError("");
                    layout.setErrorEnabled(false);
                }
                break;
            case COUNTRY:
                text.setTag("Country_field");
                text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_join_email_arrow_drop_small, 0);
                // An empty country defaults to the device locale's country name and is stored in
                // the item, but the listener is not told at bind time.
                item.setText(TextUtils.isEmpty(item.getText())
                        ? Locale.getDefault().getDisplayCountry()
                        : item.getText());
                text.setText(item.getText());
                break;
            // NONE only shows the text; onItemClicked has no branch for it, so taps do nothing.
            case NONE:
                text.setText(item.getText());
                break;
        }

        // Events other than down and up return false and fall through to the view's default
        // handling.
        text.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = true;
                // Down is consumed without action; the click fires on up
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        onItemClicked();
                    } else {
                        result = false;
                    }
                }
                return result;
            }
        });

        // Gaining focus also opens the chooser, so a field that gets focus without a tap still
        // reacts.
        text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) onItemClicked();
            }
        });

    }

    /**
     * Each branch casts the item view's context to BaseActivity, so the row must be hosted by one.
     */
    private void onItemClicked() {
        switch (item.getClickableType()) {
            case LEVEL: {
                // The last argument is the request code that the hosting activity's result
                // handling must match.
                ActivityNavigator.startActionActivity(
                        (BaseActivity) itemView.getContext(),
                        WizardConstants.Type.LEVEL,
                        null,
                        WizardConstants.LEVEL_REQUEST_CODE);
                break;
            }
            case TYPE: {
                ActivityNavigator.startActionActivity(
                        (BaseActivity) itemView.getContext(),
                        WizardConstants.Type.TYPE,
                        null,
                        WizardConstants.TYPE_REQUEST_CODE);
                break;
            }
            case COUNTRY: {
                DialogHelper.showCountryChooser((BaseActivity) itemView.getContext(), text, new DialogHelper.Callback() {
                    @Override
                    public void onSelect(String result) {
                        text.setText(result);
                        item.setText(result);
                        if (listener != null) listener.onItemChanged(item);
                    }
                });
            }
        }
    }
}
