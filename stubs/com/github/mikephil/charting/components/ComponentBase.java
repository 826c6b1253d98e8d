// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components): on/off and text
// style of a chart part.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /** In dp, as in the library (here kept as sp-like units and scaled when drawn). */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
