/*
 * A banner page holder: initView runs inside this base constructor, before any subclass field
 * initializers run, and updateUI runs each time the banner binds data to the page.
 */
package com.quavalio.company.lib.widget.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 轮播图的一页：构造时 initView 找控件，绑定数据时 updateUI
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
