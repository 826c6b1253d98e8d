/*
 * An abstract, typed subclass of the flow-layout library's TagAdapter that only passes its list or
 * array of data to the superclass.
 */
package com.quavalio.company.lib.widget;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * FixedTagFlowLayout 的标签适配器
 */
public abstract class FixedTagAdapter<T> extends TagAdapter<T> {

    public FixedTagAdapter(List<T> datas) {
        super(datas);
    }

    public FixedTagAdapter(T[] datas) {
        super(datas);
    }
}
