/*
 * Sets only the top offset; left, right and bottom stay zero.
 */
package com.quavalio.company.lib.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目之间的间距：除第一条外，每条上方留出 space 像素
 */
public class QItemDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public QItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, so
        // such views, like position 0, get no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
