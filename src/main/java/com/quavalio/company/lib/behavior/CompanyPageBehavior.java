/*
 * Customizes an AppBarLayout behavior to control flings. The constructor that takes attributes
 * puts its own OverScroller into the parent behavior by reflection, so a touch-down seen in
 * onInterceptTouchEvent can stop a running fling through that shared scroller. The bar itself can
 * be dragged only while isExpanded is true. During non-touch (fling) nested scrolls, the fling is
 * stopped once the bar reaches either edge, and stop events reach the parent as touch stops.
 */
package com.quavalio.company.lib.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CompanyPageBehavior<T extends AppBarLayout> extends AppBarLayout.Behavior {

  public OverScroller mScroller;
  /**
   * Read by the drag callback; it defaults to true, so the bar can be dragged until
   * setExpanded(false) is called.
   */
  public boolean isExpanded = true;
  /**
   * Type of the most recent onStartNestedScroll, checked when a stop arrives.
   */
  public int lastStartedType;

  public CompanyPageBehavior(Context context) {
    super(context, null);
  }

  public CompanyPageBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
    bindScrollerValue(context);
  }

  private void init() {
    setDragCallback(
        new DragCallback() {
          @Override
          public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
            return isExpanded;
          }
        });
  }

  // Swap the parent's private scroller for our own so a running fling can be stopped on touch.
  private void bindScrollerValue(Context context) {
    // Guard so the scroller is created and injected only once.
    if (mScroller != null) {
      return;
    }
    mScroller = new OverScroller(context);
    try {
      Field fieldScroller;
      // Levels are counted from the runtime class, so a subclass of this behavior shifts which
      // ancestor is searched.
      Class clazz = this.getClass();
      Class abc = clazz.getSuperclass();
      Class superClazz = abc.getSuperclass();
      fieldScroller = superClazz.getDeclaredField("mScroller");
      fieldScroller.setAccessible(true);
      fieldScroller.set(this, mScroller);
      // Returning here skips the fallback; any reflection failure falls through to it instead.
      return;
    } catch (Exception e) {
    }
    reTrybindScrollerValue(context);
  }

  private void reTrybindScrollerValue(Context context) {
    try {
      Field fieldScroller;
      Class clazz = this.getClass();
      Class abc = clazz.getSuperclass();
      // The fallback looks one level higher for a field named scroller; its failures are ignored,
      // which leaves the parent's own scroller in place.
      Class superClazz = abc.getSuperclass().getSuperclass();
      fieldScroller = superClazz.getDeclaredField("scroller");
      fieldScroller.setAccessible(true);
      fieldScroller.set(this, mScroller);
    } catch (Exception e) {
    }
  }

  public boolean isExpanded() {
    return isExpanded;
  }

  public void setExpanded(boolean expanded) {
    isExpanded = expanded;
  }

  @Override
  public boolean onInterceptTouchEvent(
      CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      // 点击AppBarLayout的时候强制停止fling
      stopAppbarLayoutFling();
    }
    return super.onInterceptTouchEvent(parent, child, ev);
  }

  @Override
  public void onNestedPreScroll(
      CoordinatorLayout parent,
      AppBarLayout abl,
      View target,
      int dx,
      int dy,
      int[] consumed,
      int type) {
    super.onNestedPreScroll(parent, abl, target, dx, dy, consumed, type);
    // Runs after the parent has consumed dy, so the offset it checks is already updated.
    stopNestedScrollIfNeeded(dy, abl, target, type);
  }

  @Override
  public boolean onStartNestedScroll(
      CoordinatorLayout parent,
      AppBarLayout child,
      View directTargetChild,
      View target,
      int nestedScrollAxes,
      int type) {
    // Recorded so that a later stop of another type can be compared with how the scroll began.
    lastStartedType = type;
    return super.onStartNestedScroll(
        parent, child, directTargetChild, target, nestedScrollAxes, type);
  }

  @Override
  public void onStopNestedScroll(
      CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
    // Passes the stop on when the scroll began by touch or when the fling itself ends; a touch
    // stop after a non-touch start is dropped. The parent always receives TYPE_TOUCH.
    if (lastStartedType == ViewCompat.TYPE_TOUCH || type == ViewCompat.TYPE_NON_TOUCH) {
      super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
    }
  }

  @Override
  public void onNestedScroll(
      CoordinatorLayout coordinatorLayout,
      AppBarLayout child,
      View target,
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed,
      int type) {
    super.onNestedScroll(
        coordinatorLayout,
        child,
        target,
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        type);
    // Uses the unconsumed dy, the part of the scroll the bar could not absorb.
    stopNestedScrollIfNeeded(dyUnconsumed, child, target, type);
  }

  @Override
  public void onNestedScroll(
      CoordinatorLayout coordinatorLayout,
      @NonNull AppBarLayout abl,
      View target,
      int dxConsumed,
      int dyConsumed,
      int dxUnconsumed,
      int dyUnconsumed,
      int type,
      int[] consumed) {
    // This overload forwards its arguments unchanged and does not run the edge check.
    super.onNestedScroll(
        coordinatorLayout,
        abl,
        target,
        dxConsumed,
        dyConsumed,
        dxUnconsumed,
        dyUnconsumed,
        type,
        consumed);
  }

  private void stopNestedScrollIfNeeded(int dy, AppBarLayout abl, View target, int type) {
    if (type == ViewCompat.TYPE_NON_TOUCH) {
      int currentOffset = getTopAndBottomOffset();
      // Offset 0 is fully expanded and -totalScrollRange is fully collapsed. For example, with
      // range 300, offset -300 and dy 20, the bar cannot collapse further, so the fling is
      // stopped.
      if ((dy < 0 && currentOffset == 0) || (dy > 0 && currentOffset == -abl.getTotalScrollRange())) {
        ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
      }
    }
  }

  private void stopAppbarLayoutFling() {
    // The isFinished check keeps abortAnimation from running on an idle scroller.
    if (mScroller != null && !mScroller.isFinished()) {
      mScroller.abortAnimation();
    }
  }
}
