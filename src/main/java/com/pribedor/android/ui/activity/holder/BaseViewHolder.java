/*
 * Base for holders that bind annotated fields either from a given item view or from a whole
 * activity, whose decor view then serves as the item view; getString formats resources through
 * that view.
 */
package com.pribedor.android.ui.activity.holder;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public BaseViewHolder(AppCompatActivity activity) {
        super(activity.getWindow().getDecorView());
        ButterKnife.bind(this, activity);
    }

    public boolean exists(){
        return true;
    }

    public String getString(int resourceId, Object... params){
        return itemView.getResources().getString(resourceId, params);
    }
}
