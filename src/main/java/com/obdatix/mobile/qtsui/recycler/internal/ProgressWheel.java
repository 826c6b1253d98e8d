/*
 * A ProgressBar subclass with only the code and XML constructors, adding no behaviour.
 */
package com.obdatix.mobile.qtsui.recycler.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈
 */
public class ProgressWheel extends ProgressBar {
    public ProgressWheel(Context context) {
        super(context);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
