/*
 * Draws the 28 CHARS entries as equal horizontal bands over the full view height and maps a
 * touch's y to a band index. The selection lives in mSelectIndex. A touch sets it and calls
 * onTouchChanged; setSelectChar sets it without calling the listener. Each change redraws that
 * entry in the select colour. Lifting or cancelling the touch calls onTouchUp but keeps the
 * highlight.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：定位、热门、A-Z。
 * 手指按下/滑动时回调所在的字母，抬起时回调 onTouchUp
 */
public class SiderBar extends View {
    public static final String[] CHARS = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public Paint mPaint;
    /**
     * -1 means no entry is highlighted.
     */
    public int mSelectIndex = -1;
    public int mNormalColor = Color.parseColor("#9CA6B4");
    public int mSelectColor = Color.parseColor("#00CC88");
    public onTouchChangedListener mListener;

    public SiderBar(Context context) {
        this(context, null);
    }

    public SiderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setListener(onTouchChangedListener listener) {
        this.mListener = listener;
    }

    /**
     * Highlights the given entry, e.g. while the list scrolls; an unknown one clears the highlight.
     */
    public void setSelectChar(String s) {
        int index = -1;
        // Linear search by exact string match, e.g. "B" gives index 3, while null or lowercase "b"
        // gives -1.
        for (int i = 0; i < CHARS.length; i++) {
            if (CHARS[i].equals(s)) {
                index = i;
                break;
            }
        }
        // Redraws only when the index actually changes.
        if (index != mSelectIndex) {
            mSelectIndex = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. a height of 560 px gives bands of 20 px.
        float itemHeight = (float) getHeight() / CHARS.length;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the text vertically in its band. ascent is negative, so subtracting half of
        // ascent+descent puts the baseline below the band middle.
        float baseOffset = itemHeight / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < CHARS.length; i++) {
            mPaint.setColor(i == mSelectIndex ? mSelectColor : mNormalColor);
            // x is the horizontal centre because the paint aligns text to CENTER.
            canvas.drawText(CHARS[i], getWidth() / 2f, itemHeight * i + baseOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same band mapping as onDraw, e.g. y 65 on a 560 px view gives 65/560*28 = 3.25, index 3
        // ("B"). The cast truncates toward zero, so a slightly negative y maps to 0. A y past the
        // bottom gives 28 or more and is filtered out below.
        int index = (int) (event.getY() / getHeight() * CHARS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a new band in range updates and notifies, so moving within one band fires
                // once.
                if (index >= 0 && index < CHARS.length && index != mSelectIndex) {
                    mSelectIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchChanged(CHARS[index]);
                    }
                }
                // Returning true on DOWN is what keeps the following MOVE and UP events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The highlight stays on the last band after the finger lifts.
                if (mListener != null) {
                    mListener.onTouchUp();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface onTouchChangedListener {
        void onTouchChanged(String s);

        void onTouchUp();
    }
}
