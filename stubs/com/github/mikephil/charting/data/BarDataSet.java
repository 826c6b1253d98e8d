// Stand-in for MPAndroidChart's BarDataSet (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }
}
