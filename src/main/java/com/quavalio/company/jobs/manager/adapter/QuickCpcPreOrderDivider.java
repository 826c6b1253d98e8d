/*
 * Item decoration that puts a gap above every RecyclerView item, sized by the
 * qts_ui_space_right_left dimension, while the superclass call leaves the other sides at zero.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;

public class QuickCpcPreOrderDivider extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The dimension is read from resources on each call and converted to pixels for the
        // current screen density.
        outRect.top = parent.getContext().getResources().getDimensionPixelSize(R.dimen.qts_ui_space_right_left);
    }
}
