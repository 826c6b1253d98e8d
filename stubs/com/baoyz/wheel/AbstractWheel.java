// Stand-in for the spinner-wheel library's AbstractWheel (the com.baoyz.wheel copy of android-spinnerwheel):
// the code names it only as the listeners' parameter type, so it is the base view without a wheel.
package com.baoyz.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractWheel extends View {

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
