// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<ILineDataSet> sets) {
        super(sets);
    }
}
