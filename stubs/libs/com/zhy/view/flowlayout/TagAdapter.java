package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the unserved zhy FlowLayout library: supplies the tags a {@link TagFlowLayout}
 * shows, one view per item.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    /**
     * Unlike the library, no notifyDataChanged; re-call setAdapter after edits.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
