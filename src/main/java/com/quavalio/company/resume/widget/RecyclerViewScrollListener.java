/*
 * Turns RecyclerView scroll deltas into hide and show calls that subclasses implement, e.g. for a
 * bar that slides away while the list scrolls up. Distance builds up in totalScrollDistance until
 * it passes SCROLL_DISTANCE in the direction that would flip isShow, and then resets.
 */
package com.quavalio.company.resume.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 滑动的距离，手指向上滑动为正
     */
    public int totalScrollDistance;
    public boolean isShow = true;
    public static final int SCROLL_DISTANCE = 50;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The RecyclerView needs a LinearLayoutManager or a subclass of it; any other manager
        // fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        /**
         * 在最顶部的时候显示出来
         */
        if (firstVisibleItemPosition == 0) {
            // Showing only when hidden avoids a show call on every scroll event near the top.
            if (!isShow) {
                show();
                isShow = true;
                totalScrollDistance = 0;
            }
            return;
        }
//      手指向上滑动，dy>0，向下滑动，dy<0
        if ((dy > 0 && isShow) || (dy < 0 && !isShow)) {
            // Only scrolling that would flip the state adds up, and scrolling the other way is not
            // subtracted; e.g. while shown, dy of 30, then -10, then 30 totals 60 and hides.
            totalScrollDistance += dy;
        }

        // Crossing 50 in either direction flips isShow and restarts the count at zero.
        if (totalScrollDistance > SCROLL_DISTANCE && isShow) {
            //手指向上滑动则影藏
            hide();
            isShow = false;
            totalScrollDistance = 0;
        } else if (totalScrollDistance < -SCROLL_DISTANCE && !isShow) {
            //手指向下滑动则显示
            show();
            isShow = true;
            totalScrollDistance = 0;
        }

    }


    public abstract void hide();

    public abstract void show();
}
