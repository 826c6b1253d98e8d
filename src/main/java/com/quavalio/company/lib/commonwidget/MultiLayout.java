/*
 * Arranges children in wrapping rows. onMeasure moves a cursor along the row, wraps when the next
 * child's margin box would pass the available width, and stores each child's offset in its
 * XYLayoutParams. onLayout then places each child at that offset plus padding and margins. The two
 * passes share state only through those params, so layout relies on the measure that ran before
 * it. The generate methods turn other params into XYLayoutParams.
 */
package com.quavalio.company.lib.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 多行排列的布局：子 View 从左到右依次摆放，放不下时换到下一行（按 XYLayoutParams 的外边距留间隔）
 */
public class MultiLayout extends ViewGroup {

    public MultiLayout(Context context) {
        super(context);
    }

    public MultiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            XYLayoutParams lp = (XYLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row never wraps before its first child, so a child wider than the row gets a row
            // to itself. Example: maxWidth 300 and margin boxes 120 wide put the first two
            // children at x 0 and x 120; for the third, 240 + 120 > 300, so it moves to x 0 and y
            // becomes the row height.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            lp.x = x;
            lp.y = y;
            x += w;
            usedWidth = Math.max(usedWidth, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // resolveSize clamps the content size (widest row, summed row heights, padding) to the
        // parent's spec.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            XYLayoutParams lp = (XYLayoutParams) child.getLayoutParams();
            // lp.x and lp.y mark the margin box, so the margins are added to reach the child's own
            // corner.
            int left = getPaddingLeft() + lp.x + lp.leftMargin;
            int top = getPaddingTop() + lp.y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Returning false makes ViewGroup convert foreign params with generateLayoutParams, which
     * keeps the casts in onMeasure and onLayout valid.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof XYLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new XYLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new XYLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new XYLayoutParams(p);
    }

    /**
     * Margins plus the position worked out in onMeasure.
     */
    public static class XYLayoutParams extends MarginLayoutParams {
        public int x;
        public int y;

        public XYLayoutParams(int width, int height) {
            super(width, height);
        }

        public XYLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public XYLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
