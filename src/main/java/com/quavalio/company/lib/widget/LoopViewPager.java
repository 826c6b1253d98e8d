/*
 * A view pager that moves ahead by reposting one Runnable. setLooperPic starts or stops it, each
 * run advances a page and reposts itself after delay, touches pause it, and attach and detach
 * restart or cancel it. Each start path removes pending callbacks before posting, so at most one
 * run is queued. The scrollable flag gates swipe handling.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播用的 ViewPager：setLooperPic(true) 后每隔 delay 毫秒翻到下一页；
 * boundaryLooping 时最后一页之后回到第一页，否则停在最后一页；可关闭手势滑动
 */
public class LoopViewPager extends ViewPager {
    public long delay = 3000;
    public boolean isLooperPic;
    public boolean boundaryLooping = true;
    public boolean scrollable = true;
    /**
     * A run stops without reposting when looping is off, there is no adapter, or there are fewer
     * than 2 pages. It then stays stopped until setLooperPic, a touch release or reattachment
     * posts it again.
     */
    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (!isLooperPic || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            // Past the last page, the pager jumps to page 0 without animation when boundaryLooping
            // is set, and otherwise stops without reposting. With 4 pages on page 3, next is 4, so
            // it goes to page 0.
            if (next >= adapter.getCount()) {
                if (!boundaryLooping) {
                    return;
                }
                setCurrentItem(0, false);
            } else {
                setCurrentItem(next, true);
            }
            postDelayed(this, delay);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new delay takes effect from the next post; a run already queued keeps its old timing.
     */
    public void setDelayLongDutation(long delay) {
        this.delay = delay;
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        this.boundaryLooping = boundaryLooping;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setLooperPic(boolean looperPic) {
        isLooperPic = looperPic;
        // Any queued run is cancelled first, so the first turn comes a full delay after this call.
        removeCallbacks(loopTask);
        if (looperPic) {
            postDelayed(loopTask, delay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding the banner pauses the loop; it resumes on release.
        if (isLooperPic) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopTask);
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // UP and CANCEL both restart the countdown from zero.
                removeCallbacks(loopTask);
                postDelayed(loopTask, delay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrollable false, both methods return false, so the pager neither starts nor
        // intercepts swipes, and children still receive their touches.
        return scrollable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching resumes the loop that onDetachedFromWindow cancelled.
        if (isLooperPic) {
            removeCallbacks(loopTask);
            postDelayed(loopTask, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach leaves no run pending while the view is off the window.
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
