// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts): draws each line data set
// (straight or cubic segments, optional fill down to its fill formatter's y, circles) and the highlight line.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set instanceof LineDataSet && set.getEntryCount() > 0) {
                drawDataSet(canvas, (LineDataSet) set);
            }
        }
        if (mHighlight != null) {
            ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            if (set != null && set.isHighlightEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(set.getHighLightColor());
                // Only a vertical highlight line is drawn; the library also draws a horizontal one
                // by default.
                float x = xToPixel(mHighlight.getX());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> values = set.getValues();
        Path path = new Path();
        boolean cubic = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            float x = xToPixel(e.getX());
            float y = yToPixel(e.getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (cubic) {
                Entry prev = values.get(i - 1);
                float px = xToPixel(prev.getX());
                float py = yToPixel(prev.getY());
                // Both control points here are shifted only horizontally, by twice the intensity
                // times the x gap, so a gap of 100 px at intensity 0.2 gives 40 px. The library's
                // cubic mode also weighs the neighbouring points, so the curves differ.
                float dx = (x - px) * set.getCubicIntensity() * 2f;
                path.cubicTo(px + dx, py, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum();
            Path fill = new Path(path);
            fill.lineTo(xToPixel(values.get(values.size() - 1).getX()), yToPixel(fillY));
            fill.lineTo(xToPixel(values.get(0).getX()), yToPixel(fillY));
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            int color = set.getFillColor();
            mPaint.setColor(Color.argb(set.getFillAlpha(), Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);
        if (set.isDrawCirclesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            int from = set.isEndCustomer() ? values.size() - 1 : 0;
            for (int i = from; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = xToPixel(e.getX());
                float y = yToPixel(e.getY());
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                }
            }
        }
    }
}
