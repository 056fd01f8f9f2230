/*
 * Shows a job row that has only a title and a subtitle. The constructor inflates the layout, and
 * bindView sets both strings each time the row is reused.
 */
package com.pribedor.android.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.pribedor.android.R;
import com.pribedor.android.ui.activity.holder.BaseViewHolder;

public class SimpleJobSnhViewHolder extends BaseViewHolder {

    @Bind(R.id.text_title)
    TextView titleTextView;
    @Bind(R.id.text_subtitle)
    TextView subtitleTextView;

    public SimpleJobSnhViewHolder(ViewGroup view) {
        super(LayoutInflater.from(view.getContext()).inflate(R.layout.i_simple_snh_job, view, false));
    }

    public void bindView(String title, String subtitle) {
        titleTextView.setText(title);
        // Both texts are set on every call, which stops a recycled row from showing an earlier
        // subtitle.
        subtitleTextView.setText(subtitle);
    }
}
