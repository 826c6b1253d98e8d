/*
 * A tag flow layout from the flow-layout library with one addition: it looks up the direct child
 * at a position and returns it only if it is a TagView.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

/**
 * 标签流式布局，可按位置取到某个标签的容器（用于预选中）
 */
public class FixedTagFlowLayout extends TagFlowLayout {

    public FixedTagFlowLayout(Context context) {
        super(context);
    }

    public FixedTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The TagView holding the adapter view at position, or null when there is none.
     */
    public TagView getItemByPosition(int position) {
        // The position is used directly as a child index; an index outside the children gives null
        // from getChildAt, and the instanceof test then returns null.
        View child = getChildAt(position);
        return child instanceof TagView ? (TagView) child : null;
    }
}
