/*
 * Base of the list dividers: a builder collects colour, thickness and an optional PaintProvider,
 * which the divider copies into fields its subclasses use to space and draw. getPaint returns the
 * provider's paint for a position when one is set, otherwise one shared paint with the builder's
 * colour and size as stroke width.
 */
package com.obdatix.mobile.qtsui.recycler.internal;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线：颜色与粗细，或由 PaintProvider 按位置给出画笔
 */
public abstract class BaseDivider extends RecyclerView.ItemDecoration {

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    protected final int size;
    protected final PaintProvider paintProvider;
    private final Paint paint = new Paint();

    protected BaseDivider(Builder<?> builder) {
        size = builder.size;
        paintProvider = builder.paintProvider;
        paint.setColor(builder.color);
        paint.setStrokeWidth(builder.size);
    }

    protected Paint getPaint(int position, RecyclerView parent) {
        return paintProvider != null ? paintProvider.dividerPaint(position, parent) : paint;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        protected final Context context;
        int color = 0xFFE5E5E5;
        /**
         * Used when size isn't called: one pixel of space and stroke.
         */
        int size = 1;
        PaintProvider paintProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public B color(int color) {
            this.color = color;
            return (B) this;
        }

        public B colorResId(int colorResId) {
            return color(ContextCompat.getColor(context, colorResId));
        }

        public B size(int size) {
            this.size = size;
            return (B) this;
        }

        public B paintProvider(PaintProvider paintProvider) {
            this.paintProvider = paintProvider;
            return (B) this;
        }
    }
}
