/*
 * Chains the one- and two-argument constructors into the three-argument one, which calls
 * setMaxSelectCount(1), so layouts built in code and from XML get the same limit.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 单选的标签流式布局：同时最多选中一个标签
 */
public class SingleTagFlowLayout extends TagFlowLayout {

    public SingleTagFlowLayout(Context context) {
        this(context, null);
    }

    public SingleTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setMaxSelectCount(1);
    }
}
