/*
 * Subclasses CommonTabLayout with the three standard view constructors. Each passes straight to
 * super, so the class works from layouts or from code and adds no behaviour.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * 通用标签栏（标题 + 指示器），点击切换并回调 OnTabSelectListener
 */
public class QtsCommonTabLayout extends CommonTabLayout {

    public QtsCommonTabLayout(Context context) {
        super(context);
    }

    public QtsCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtsCommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
