/*
 * Supplies the layout id that the banner inflates for each page, and wraps each inflated view in a
 * Holder.
 */
package com.quavalio.company.lib.widget.convenientbanner.holder;

import android.view.View;

/**
 * 轮播页的创建者：给出每页的布局，并用布局 View 创建 Holder
 */
public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
