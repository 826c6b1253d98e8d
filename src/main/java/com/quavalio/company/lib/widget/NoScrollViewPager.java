/*
 * Gates both touch entry points of ViewPager on one public flag, isPagingEnabled, which starts
 * true.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager：关闭后只能通过 setCurrentItem 切换页面
 */
public class NoScrollViewPager extends ViewPager {
    public boolean isPagingEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagerEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return isPagingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, returns false without calling super, so the pager does not react to the
        // gesture.
        return isPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Blocking interception as well keeps the pager from taking drags away from its child
        // pages while disabled.
        return isPagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
