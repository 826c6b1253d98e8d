/*
 * Spaces the items of a three-column grid: each item gets 10dp below it, and a 64dp width is split
 * across the left and right offsets by column.
 */
package com.quavalio.company.company.component;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.utils.ScreenUtils;

public class MyCompanyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With width at 192px: column 0 gets left 0 and right 128, column 1 gets 64 and 64, and
        // column 2 gets 128 and 0. So each gap between columns adds up to 192.
        int position = parent.getChildAdapterPosition(view) % 3;
        int width = ScreenUtils.dp2px(parent.getContext(), 64);
        outRect.bottom = ScreenUtils.dp2px(parent.getContext(), 10);
        outRect.left = position * width / 3;
        outRect.right = width - (position + 1) * width / 3;
    }

}
