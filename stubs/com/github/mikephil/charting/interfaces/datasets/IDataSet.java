// Stand-in for MPAndroidChart's IDataSet (com.github.mikephil.charting.interfaces.datasets).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    List<T> getValues();

    int getEntryCount();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    int getColor();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    int getHighLightColor();

    void calcMinMax();
}
