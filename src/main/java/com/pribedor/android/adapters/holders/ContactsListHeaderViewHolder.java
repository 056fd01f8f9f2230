/*
 * Shows a section title in the contacts list: the constructor inflates the header row and binds
 * its TextView, and bindViewHolder writes the title into it.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribedor.android.R;

public class ContactsListHeaderViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.contact_header)
    TextView header;

    public ContactsListHeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_contacts_list_header, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindViewHolder(String headerName) {

        // A null name becomes empty text, so a recycled header never keeps the title it showed
        // before.
        if (headerName != null) {
            header.setText(headerName);
        } else {
            header.setText("");
        }
    }
}
