/*
 * Extends the Material TabLayout with two opt-in features. For bold titles, a tab selection
 * listener added in the constructor, addTab and setTextBold all go through applyBold. applyBold
 * finds the first TextView inside the tab's view and swaps its typeface, and does nothing while
 * isTextBold is false. For the indicator, setIndexWidth installs a FixedWidthIndicator that clips
 * the drawn indicator to a band of the given width centred on its bounds.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Material TabLayout plus a bold selected title and a fixed-width indicator.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public boolean isTextBold;
    public int indexWidth;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        // Uses the library's tabStyle attribute as the default style, as the parent's two-argument
        // constructor does, so theme styling still applies.
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                applyBold(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyBold(tab, false);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * The selected tab's title is drawn bold, the others normal.
     */
    public void setTextBold(boolean textBold) {
        isTextBold = textBold;
        // Existing tabs are updated here; otherwise their titles would change only on the next
        // selection change.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            applyBold(tab, tab != null && tab.isSelected());
        }
    }

    /**
     * The indicator keeps this width (px), centred under the tab.
     */
    public void setIndexWidth(int width) {
        indexWidth = width;
        setSelectedTabIndicator(new FixedWidthIndicator(width));
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // Covers tabs added after bolding is on; the listener reacts only to later selection
        // changes.
        applyBold(tab, tab.isSelected());
    }

    public void applyBold(Tab tab, boolean selected) {
        if (!isTextBold || tab == null) {
            return;
        }
        TextView title = findTitle(tab.view);
        if (title != null) {
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * Depth-first search in child order that returns the first TextView, or null if the tab view
     * holds none.
     */
    public static TextView findTitle(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView title = findTitle(group.getChildAt(i));
                if (title != null) {
                    return title;
                }
            }
        }
        return null;
    }

    public static class FixedWidthIndicator extends GradientDrawable {
        public int width;

        public FixedWidthIndicator(int width) {
            this.width = width;
            setShape(RECTANGLE);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            int center = bounds.centerX();
            // Saving and restoring to the count keeps the clip from applying to later drawing on
            // the canvas.
            int saved = canvas.save();
            // E.g. bounds from 100 to 300 with width 40 clip to 180..220. Integer halving loses a
            // pixel on odd widths, so 41 also gives 180..220.
            canvas.clipRect(center - width / 2, bounds.top, center + width / 2, bounds.bottom);
            super.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }
}
