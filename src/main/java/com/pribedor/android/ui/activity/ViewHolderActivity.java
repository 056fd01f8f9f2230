/*
 * Gives subclasses a protected view holder field of a chosen BaseViewHolder type.
 */
package com.pribedor.android.ui.activity;

import com.pribedor.android.ui.activity.holder.BaseViewHolder;

public abstract class ViewHolderActivity<T extends BaseViewHolder> extends BaseActivity {

    protected T viewHolder;

}
