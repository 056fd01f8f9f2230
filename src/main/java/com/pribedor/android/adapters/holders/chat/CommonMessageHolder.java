/*
 * Base of the chat holders: it inflates the given layout without attaching it to parent, then runs
 * ButterKnife, so the annotated subclass fields are filled before subclass constructor bodies run.
 */
package com.pribedor.android.adapters.holders.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pribedor.android.model.raw.chat.TypedMessage;

public abstract class CommonMessageHolder extends RecyclerView.ViewHolder {

    public CommonMessageHolder(ViewGroup parent, int layout) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindView(Boolean isSecondInRow, boolean isTop, boolean showHeader, TypedMessage typedMessage);
}
