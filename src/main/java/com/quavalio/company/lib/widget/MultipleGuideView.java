/*
 * A GuideView variant that places several guide views around one highlighted target. show() adds
 * every unattached view in customViews as a child before GuideView.show attaches the overlay.
 * onLayout puts view i on the side given by customDirections at the same index, centered on that
 * side and clamped horizontally inside the overlay. Cutout drawing and click handling come from
 * GuideView, and this class's own Builder fills both lists together.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个引导布局的蒙层：同一个高亮目标周围可放多个自定义引导 View，各自指定方位
 */
public class MultipleGuideView extends GuideView {
    /**
     * The two lists run in parallel: the builder appends to both at once, so index i in each
     * belongs together.
     */
    public List<View> customViews = new ArrayList<>();
    public List<Direction> customDirections = new ArrayList<>();

    public MultipleGuideView(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // Views that already have a parent are skipped, so calling show again after hide adds no
        // duplicates.
        for (View view : customViews) {
            if (view.getParent() == null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        super.show();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super places the children by RelativeLayout rules first. The builder never sets
        // customGuideView, so GuideView's own placement returns early, and each guide view is then
        // moved here.
        super.onLayout(changed, l, t, r, b);
        if (targetView == null) {
            return;
        }
        RectF rect = getTargetRect();
        for (int i = 0; i < customViews.size(); i++) {
            View view = customViews.get(i);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int left;
            int top;
            // Unlike GuideView, there is no gap for a dashed line, so each view touches the
            // target's edge. A target of (100, 300, 300, 380) with a 120x40 TOP view gives left
            // 140 and top 260.
            switch (customDirections.get(i)) {
                case LEFT:
                    left = (int) rect.left - w;
                    top = (int) rect.centerY() - h / 2;
                    break;
                case RIGHT:
                    left = (int) rect.right;
                    top = (int) rect.centerY() - h / 2;
                    break;
                case TOP:
                    left = (int) rect.centerX() - w / 2;
                    top = (int) rect.top - h;
                    break;
                default:
                    left = (int) rect.centerX() - w / 2;
                    top = (int) rect.bottom;
                    break;
            }
            // Only the horizontal position is clamped, to [0, width - w]; top keeps its computed
            // value.
            left = Math.max(0, Math.min(left, getWidth() - w));
            view.layout(left, top, left + w, top + h);
        }
    }

    /**
     * This four-value enum shadows GuideView.Direction inside this class and only drives
     * customDirections.
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * This mirrors GuideView.LightShape by name for setShape to convert.
     */
    public enum LightShape {
        CIRCULAR, OVAL, RECTANGULAR
    }

    /**
     * The builder writes into one MultipleGuideView; unlike GuideView.Builder, it has no showOnce,
     * radius or direction setters.
     */
    public static class Builder {
        public MultipleGuideView guiderView;

        public Builder(Context ctx) {
            guiderView = new MultipleGuideView(ctx);
        }

        public Builder setTargetView(View target) {
            guiderView.targetView = target;
            return this;
        }

        /**
         * Appends the view and its side together, which keeps the two lists aligned.
         */
        public Builder addCustomGuideView(View view, Direction direction) {
            guiderView.customViews.add(view);
            guiderView.customDirections.add(direction);
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.bgColor = color;
            return this;
        }

        public Builder setShape(LightShape shape) {
            // The shape is converted by constant name, which works because both enums list the
            // same three names.
            guiderView.shape = GuideView.LightShape.valueOf(shape.name());
            return this;
        }

        public Builder setRoundCornerRadius(int radius) {
            guiderView.roundCornerRadius = radius;
            return this;
        }

        public Builder showDotLine(boolean show) {
            guiderView.showDotLine = show;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guiderView.onClickCallback = callback;
            return this;
        }

        public MultipleGuideView build() {
            return guiderView;
        }
    }
}
