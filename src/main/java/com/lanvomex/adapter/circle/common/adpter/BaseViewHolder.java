/*
 * Base class for RecyclerView holders in the dynamic feed. Subclasses bind one item of type T in
 * setUpView and look up their child views with the generic getView.
 */
package com.lanvomex.adapter.circle.common.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 动态列表各类型条目的 ViewHolder 基类，T 是条目对应的 ViewType 数据。
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 在条目里按 id 找 View
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // The cast is unchecked: asking for the wrong View subclass fails with ClassCastException
        // at the caller's assignment, not here, and an id missing from the item gives null.
        return (V) itemView.findViewById(id);
    }

    /**
     * 把第 position 条数据绑定到条目上
     */
    public abstract void setUpView(Context context, T t, int position, String type, DynamicAdpter adpter, Boolean isJustSeeIt, Boolean isShowAuthor);
}
