// Stand-in for MPAndroidChart's BarLineChartBase (com.github.mikephil.charting.charts): the x axis, the
// left and right y axes, the plot area and touch (a tap highlights the nearest point of the first data set
// and tells the listeners); the data sets are drawn by LineChart and BarChart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected boolean mDragEnabled = true;
    protected boolean mDragYEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoom;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground;
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mXOffsetToMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return mDragYEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The whole x range is always shown, so there is nothing to move to; the view is redrawn. */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes get one range taken from all data sets together, pulled down to zero
        // whenever every y is positive, and with none of the 10% top and bottom space that the
        // library's YAxis adds by default.
        float yMin = Math.min(0f, mData.getYMin());
        mAxisLeft.calculate(yMin, mData.getYMax());
        mAxisRight.calculate(yMin, mData.getYMax());
    }

    protected float xToPixel(float x) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return mContent.left + (x - min) / (max - min) * mContent.width();
    }

    protected float pixelToX(float px) {
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        return min + (px - mContent.left) / Math.max(1f, mContent.width()) * (max - min);
    }

    protected float yToPixel(float y) {
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float labelHeight = mXAxis.isEnabled() ? sp(mXAxis.getTextSize()) * 1.5f : 0f;
        float min = dp(mMinOffset);
        mContent.set(min + dp(mExtraLeftOffset), min + dp(mExtraTopOffset),
                getWidth() - min - dp(mExtraRightOffset), getHeight() - min - dp(mExtraBottomOffset) - labelHeight);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        // Only the grid, the data and the x labels are drawn; unlike the library, no y-axis
        // labels, right axis, legend or grid background appear.
        drawGrid(canvas);
        drawData(canvas);
        drawXLabels(canvas);
    }

    /**
     * Vertical x grid lines and any dashed patterns set on the axes are never drawn here, though
     * the library draws both.
     */
    private void drawGrid(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            int count = mAxisLeft.getLabelCount();
            for (int i = 0; i < count; i++) {
                float y = mContent.bottom - mContent.height() * i / (count - 1f);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(sp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int count = mXAxis.getLabelCount();
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1f);
            String label = mXAxis.getValueFormatter().getFormattedValue(value, mXAxis);
            if (label != null && !label.isEmpty()) {
                // Labels always sit just below the plot, whatever x axis position is set; the
                // library honours that position.
                canvas.drawText(label, xToPixel(value), mContent.bottom + mTextPaint.getTextSize() * 1.2f, mTextPaint);
            }
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected DashPathEffect dashed(float[] dash) {
        return dash == null || dash[1] <= 0 ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        // Only taps are handled: a down is accepted, and an up highlights the nearest entry of the
        // first data set. The drag, scale, pinch and double-tap settings are ignored, whereas the
        // library pans and zooms by them.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mGestureListener != null) {
                mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlightValue(pixelToX(event.getX()), 0, true);
            if (mGestureListener != null) {
                mGestureListener.onChartSingleTapped(event);
                mGestureListener.onChartGestureEnd(event, ChartTouchListener.ChartGesture.SINGLE_TAP);
            }
            performClick();
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
