package com.pribedor.android.adapters.holders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pribedor.android.model.EditAccountItem;

/**
 * Base of the edit-account rows; each subclass passes its own layout and fills it from the item.
 */
public abstract class EditAccountViewHolder extends RecyclerView.ViewHolder {

    public EditAccountViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public abstract void bindViewHolder(EditAccountItem item);
}
