/*
 * Adds nothing to TagAdapter beyond its list and array constructors, both passed straight to
 * super.
 */
package com.quavalio.company.lib.widget;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * SingleTagFlowLayout 使用的单选标签适配器
 */
public abstract class SingleTagAdapter<T> extends TagAdapter<T> {

    public SingleTagAdapter(List<T> datas) {
        super(datas);
    }

    public SingleTagAdapter(T[] datas) {
        super(datas);
    }
}
