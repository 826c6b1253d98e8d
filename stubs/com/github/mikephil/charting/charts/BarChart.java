// Stand-in for MPAndroidChart's BarChart (com.github.mikephil.charting.charts): draws the bars of each
// bar data set, barWidth x units wide, in the set's colours (or the fork's per-entry colours), the
// highlighted bar in its click colour, and the value above each bar when values are drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mFitBars;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /**
     * The flag is stored, but drawData never reads it, so no shadow appears. In MPAndroidChart,
     * enabling it paints a shadow behind each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mData != null && mFitBars) {
            float half = mData.getBarWidth() / 2f;
            mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9,
                getResources().getDisplayMetrics()));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            List<BarEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                BarEntry e = values.get(i);
                boolean highlighted = mHighlight != null && mHighlight.getDataSetIndex() == s
                        && mHighlight.getX() == e.getX() && set.isHighlightEnabled();
                int color;
                if (highlighted && e.getClickColor() != 0) {
                    color = e.getClickColor();
                } else if (e.getNormalColor() != 0) {
                    color = e.getNormalColor();
                } else if (set instanceof BarDataSet) {
                    color = ((BarDataSet) set).getColor(i);
                } else {
                    color = set.getColor();
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(color);
                float top = yToPixel(Math.max(0f, e.getY()));
                float bottom = yToPixel(Math.min(0f, e.getY()));
                canvas.drawRect(xToPixel(e.getX() - half), top, xToPixel(e.getX() + half), bottom, mPaint);
                if (set.isDrawValuesEnabled() && values.size() <= mMaxVisibleCount) {
                    mTextPaint.setColor(color);
                    // The value is printed as a truncated integer in the bar's own colour.
                    // MPAndroidChart formats it with the data set's value formatter and draws it
                    // in the value text colour.
                    canvas.drawText(String.valueOf((int) e.getY()), xToPixel(e.getX()), top - dp(2), mTextPaint);
                }
            }
        }
    }
}
