/*
 * Shows one investor level as a clickable row whose title starts with a bold word. The holder
 * keeps the bound item and passes both the item and itself to the adapter's click listener on
 * click. Because the holder also implements the progress callbacks, whoever handles the click can
 * show and hide this row's progress bar through it.
 */
package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribedor.android.R;
import com.pribedor.android.adapters.InvestorLevelsAdapter;
import com.pribedor.android.adapters.WizardAdapter;
import com.pribedor.android.adapters.items.InvestorLevelItem;

public class InvestorLevelsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, WizardAdapter.IProgressListener {
    /**
     * Last bound item. It stays null until the first bind, and clicks are ignored until then.
     */
    InvestorLevelItem item;
    TextView text;
    View progress;
    InvestorLevelsAdapter.IOnItemClick listener;

    public InvestorLevelsViewHolder(ViewGroup parent, InvestorLevelsAdapter.IOnItemClick clickListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.i_level, parent,
                false));
        text = (TextView) itemView.findViewById(R.id.level_name);
        progress = itemView.findViewById(R.id.level_progress_bar);
        listener = clickListener;
        itemView.setOnClickListener(this);
    }

    public void bindViewHolder(InvestorLevelItem item, int position) {
        this.item = item;
        // Bolds the text before the first space, so "Gold Investor" becomes "<b>Gold</b>
        // Investor". The title must contain a space: otherwise indexOf returns -1 and substring
        // throws.
        String htmlText = item.getTitle().substring(0, item.getTitle().indexOf(" "));
        htmlText = "<b>" + htmlText + "</b>";
        htmlText = htmlText + item.getTitle().substring(item.getTitle().indexOf(" "));
        text.setText(Html.fromHtml(htmlText));
    }

    @Override
    public void onClick(View v) {
        if (item != null && listener != null) {
            listener.onItemClick(item, this);
        }
    }

    @Override
    public void onLoadingStart() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFinished() {
        if (progress != null) {
            // INVISIBLE keeps the bar's space in the layout, so the row does not shift when
            // loading ends.
            progress.setVisibility(View.INVISIBLE);
        }
    }
}
