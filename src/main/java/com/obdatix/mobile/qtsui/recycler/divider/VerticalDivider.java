/*
 * Draws a line to the right of each item in a horizontal list. size pixels are reserved after
 * every child, and onDraw strokes a line through the middle of that gap, from the top padding to
 * the bottom padding, using the paint BaseDivider returns for the child's position.
 */
package com.obdatix.mobile.qtsui.recycler.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.mobile.qtsui.recycler.internal.BaseDivider;

/**
 * 横向列表中每项右侧的竖线
 */
public class VerticalDivider extends BaseDivider {

    private VerticalDivider(Builder builder) {
        super(builder);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, size, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Paint paint = getPaint(parent.getChildAdapterPosition(child), parent);
            // With the builder's paint the stroke is size wide, so size 2 right of a child ending
            // at x 300 draws at 301 and covers 300 to 302.
            float x = child.getRight() + size / 2f;
            c.drawLine(x, parent.getPaddingTop(), x, parent.getHeight() - parent.getPaddingBottom(), paint);
        }
    }

    public static class Builder extends BaseDivider.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDivider build() {
            return new VerticalDivider(this);
        }
    }
}
