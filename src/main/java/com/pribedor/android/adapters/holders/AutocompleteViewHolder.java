/*
 * Shows one autocomplete suggestion row and reports taps to the adapter's listener. The text is
 * tagged as a job title or a firm depending on which bind overload filled the row.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.adapters.AutocompleteAdapter;
import com.pribedor.android.model.raw.FirmItem;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;

public class AutocompleteViewHolder extends BaseViewHolder {

    @Bind(R.id.title)
    TextView titleText;

    private AutocompleteAdapter.IOnClickListener onClickListener;

    public AutocompleteViewHolder(ViewGroup parent, AutocompleteAdapter.IOnClickListener onClickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_autocomplete_hint, parent, false));
        this.onClickListener = onClickListener;
    }

    public void bind(String s) {
        titleText.setText(s);
        // The listener is replaced on each bind because holders are reused, so the lambda always
        // captures the row's current text.
        itemView.setOnClickListener(v -> onClickListener.onClick(s, AutocompleteAdapter.Type.JOB_TITLE));
    }

    public void bind(FirmItem s) {
        titleText.setText(s.getTitle());
        itemView.setOnClickListener(v -> onClickListener.onClick(s.getTitle(), AutocompleteAdapter.Type.FIRM));
    }

}
