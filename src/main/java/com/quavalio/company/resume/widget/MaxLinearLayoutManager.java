/*
 * Caps the height a RecyclerView measures to when it uses this manager, so the list is never
 * taller than the screen height less 320dp.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quavalio.company.lib.utils.ScreenUtils;

/**
 * 限制RecyclerView最大高度
 */
public class MaxLinearLayoutManager extends LinearLayoutManager {

    /**
     * Height limit in pixels; e.g. a 2340px-tall screen at density 3 gives 2340 - 960 = 1380.
     */
    public int maxHeigt;
    public MaxLinearLayoutManager(Context context) {
        super(context);
        maxHeigt = getScreenHeight(context) - ScreenUtils.dp2px(context,320f);
    }

    private int getScreenHeight(Context context) {
        return (int) (context.getResources().getDisplayMetrics().heightPixels + 0.5f);
    }

    @Override
    public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
        // Only an offered size above the limit is replaced, by an AT_MOST spec at the limit;
        // smaller specs pass through unchanged.
        int height = View.MeasureSpec.getSize(hSpec);
        if (height > maxHeigt) {
            super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(maxHeigt,
                    View.MeasureSpec.AT_MOST));
        } else {
            super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
        }
    }
}
