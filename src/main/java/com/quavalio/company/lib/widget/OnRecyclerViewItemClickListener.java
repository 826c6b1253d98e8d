/*
 * Callback contract that receives a clicked row's BaseViewHolder and its position.
 */
package com.quavalio.company.lib.widget;

import com.quavalio.company.lib.base.BaseViewHolder;

/**
 * RecyclerView 条目点击回调
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(BaseViewHolder holder, int position);
}
