/*
 * Draws a line under each item of a vertical list. getItemOffsets reserves size pixels below every
 * child, and onDraw strokes a line through the middle of that gap, across the list's width inside
 * its side padding, with the paint BaseDivider returns for the child's position.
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
 * 纵向列表中每项下方的横线
 */
public class HorizontalDivider extends BaseDivider {

    private HorizontalDivider(Builder builder) {
        super(builder);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Paint paint = getPaint(position, parent);
            // With the builder's paint the stroke is size wide, so size 4 under a child ending at
            // y 100 draws at 102 and covers 100 to 104.
            float y = child.getBottom() + size / 2f;
            c.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, paint);
        }
    }

    public static class Builder extends BaseDivider.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public HorizontalDivider build() {
            return new HorizontalDivider(this);
        }
    }
}
