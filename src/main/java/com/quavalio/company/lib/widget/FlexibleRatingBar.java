/*
 * A rating bar that paints its own five-pointed stars. onMeasure makes each star a square as tall
 * as the bar. onDraw builds each star's path with buildStar and paints it in the off color. It
 * then repaints the filled fraction in the on color, clipped to the star's left part, so
 * fractional ratings show as partly filled stars.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.quavalio.company.lib.R;

/**
 * 自绘星星的评分条：星星大小跟随控件高度，颜色可配置，支持半颗星
 */
public class FlexibleRatingBar extends AppCompatRatingBar {
    /**
     * These are the ARGB colors of the filled and empty star parts, read from XML attributes with
     * fixed defaults.
     */
    public int colorFillOn;
    public int colorFillOff;
    /**
     * This is the horizontal gap in pixels between adjacent stars, 0 unless it is set.
     */
    public int starSpacing;
    /**
     * The paint and path are shared by every star in each draw pass; buildStar overwrites
     * mStarPath before each use.
     */
    public Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path mStarPath = new Path();

    public FlexibleRatingBar(Context context) {
        this(context, null);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlexibleRatingBar);
        colorFillOn = a.getColor(R.styleable.FlexibleRatingBar_colorFillOn, 0xFFFFB400);
        colorFillOff = a.getColor(R.styleable.FlexibleRatingBar_colorFillOff, 0xFFE5E5E5);
        starSpacing = a.getDimensionPixelSize(R.styleable.FlexibleRatingBar_starSpacing, 0);
        a.recycle();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact, nonzero height spec is used as given; otherwise the height is a 16dp default,
        // capped by an AT_MOST limit. At density 2, AT_MOST 20 gives min(20, 32) = 20, and
        // UNSPECIFIED gives 32.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY || height == 0) {
            int defaultHeight = (int) (16 * getResources().getDisplayMetrics().density);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && height > 0
                    ? Math.min(height, defaultHeight) : defaultHeight;
        }
        // The width holds numStars square stars plus the gaps between them: 5 stars at height 32
        // with spacing 8 give 5*32 + 4*8 = 192 before padding. The max(0, …) keeps zero stars from
        // giving a negative gap count.
        int width = getNumStars() * height + Math.max(0, getNumStars() - 1) * starSpacing;
        // The width goes through resolveSize. The height is set without adding vertical padding,
        // and onDraw subtracts that padding from it, so padding shrinks the stars.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The star edge equals the content height; star i starts at the left padding plus i*(size
        // + spacing).
        int size = getHeight() - getPaddingTop() - getPaddingBottom();
        float rating = getRating();
        for (int i = 0; i < getNumStars(); i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            buildStar(left, getPaddingTop(), size);
            mPaint.setColor(colorFillOff);
            canvas.drawPath(mStarPath, mPaint);
            // This is the fraction of star i to fill, clamped to [0, 1]. With rating 3.5, star 3
            // gets 0.5, and star 4 gets 0 and is skipped.
            float fill = Math.min(1f, Math.max(0f, rating - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the filled fraction of the star's square means the second draw
                // covers only that part, which gives half and partial stars.
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                mPaint.setColor(colorFillOn);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Traces a ten-vertex star into mStarPath. Vertices sit every 36 degrees and alternate between
     * the outer radius (half the size) and an inner radius of 0.4 times that. It starts at -90
     * degrees, so the first point is the top tip.
     */
    public void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f, cy = top + size / 2f;
        float outer = size / 2f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
