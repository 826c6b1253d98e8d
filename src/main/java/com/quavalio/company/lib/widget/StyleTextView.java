/*
 * Builds one GradientDrawable as the background in the constructor, seeded from the stv_radius,
 * stv_solidColor, stv_strokeColor and stv_strokeWidth attributes, each defaulting to 0. The
 * setters then change that same drawable in place. The m* fields mirror the current stroke width
 * and colours, so a colour change can reuse the stored width. If setBackground replaces the
 * drawable elsewhere, these setters no longer affect what is shown.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavalio.company.lib.R;

/**
 * 自带圆角背景的 TextView：填充色、描边色、描边宽度、圆角可在布局或代码里设置
 */
public class StyleTextView extends AppCompatTextView {
    public GradientDrawable mBackground;
    public int mStrokeWidth;
    @ColorInt
    public int mStrokeColor;
    @ColorInt
    public int mSolidColor;

    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
        float radius = a.getDimension(R.styleable.StyleTextView_stv_radius, 0);
        // A colour of 0 is fully transparent, so with no attributes the view has no visible fill
        // or border.
        mSolidColor = a.getColor(R.styleable.StyleTextView_stv_solidColor, 0);
        mStrokeColor = a.getColor(R.styleable.StyleTextView_stv_strokeColor, 0);
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.StyleTextView_stv_strokeWidth, 0);
        // All values are read out before recycle; the TypedArray must not be used afterwards.
        a.recycle();
        mBackground = new GradientDrawable();
        mBackground.setCornerRadius(radius);
        mBackground.setColor(mSolidColor);
        mBackground.setStroke(mStrokeWidth, mStrokeColor);
        setBackground(mBackground);
    }

    public void setSolidColor(@ColorInt int color) {
        mSolidColor = color;
        mBackground.setColor(color);
    }

    public void setStrokeColor(@ColorInt int color) {
        mStrokeColor = color;
        // setStroke takes width and colour together, hence the stored mStrokeWidth, e.g. a 2 px
        // border stays 2 px after setStrokeColor.
        mBackground.setStroke(mStrokeWidth, color);
    }

    public void setRadius(float radius) {
        // The radius is not kept in a field, only in the drawable.
        mBackground.setCornerRadius(radius);
    }

    /**
     * Sets the border, the fill and the text colour in one go.
     */
    public void setStrokeAndSolid(int strokeWidth, @ColorInt int strokeColor, @ColorInt int solidColor, @ColorInt int textColor) {
        // The fields are updated first, so later single setters reuse these values.
        mStrokeWidth = strokeWidth;
        mStrokeColor = strokeColor;
        mSolidColor = solidColor;
        mBackground.setStroke(strokeWidth, strokeColor);
        mBackground.setColor(solidColor);
        setTextColor(textColor);
    }
}
