/*
 * Alternates between exactly two stacked children on a timer: after each delay, SwitchTask
 * animates one child out and the other in over 300 ms, by vertical scale or, when isTranslation is
 * set, by sliding. onFinishInflate must run first so initView can capture the children and create
 * the task; timing starts only after readyAndStartSwitch sets isReady, and resumes when the view
 * is attached to a window. isSwitch keeps the timer from being scheduled twice, and cancelSwitch,
 * also run on detach, removes the pending task and cancels any running animation.
 */
package com.quavalio.company.lib.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 切换动画，目前仅仅扩展 2 个 child
 *
 */
public abstract class SwitchLayout extends FrameLayout {

  /**
   * Delay in milliseconds before each switch; setDuration affects only posts made after the
   * change.
   */
  public long duration = 5 * 1000;

  /**
   * Its parity picks the direction: even animates top out and bottom in, odd does the reverse.
   */
  public long count = 0;

  public boolean isReady = false;
  public boolean isSwitch = false;
  public boolean isTranslation = false;


  public View viewTop, viewBottom;
  public ValueAnimator translateAnimation;
  public SwitchTask switchTask;

  public SwitchLayout(Context context) {
    super(context);
  }

  public SwitchLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SwitchLayout(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void initView() {
    if (getChildCount() != 2) {
      throw new RuntimeException("SwitchLayout 有且只有两个child");
    }
    // Only the first call captures views; the last child, drawn on top in a FrameLayout, becomes
    // viewTop, and viewBottom starts at zero height so only the top shows.
    if (viewTop == null || viewBottom == null) {
      viewTop = getChildAt(1);
      viewBottom = getChildAt(0);
      switchTask = new SwitchTask(this);
      viewBottom.setScaleY(0);
    }
  }


  public void setDuration(long duration) {
    this.duration = duration;
  }

  /**
   * 准备并开始切换
   */
  public void readyAndStartSwitch() {
    isReady = true;
    startSwitch();
  }


  public void startSwitch() {
    // Does nothing until ready, and isSwitch stops a second chain of posts while one is pending.
    if (!isReady || isSwitch) {
      return;
    }
    // Before inflation these fields are null, so nothing gets scheduled.
    if (switchTask != null && viewTop != null && viewBottom != null) {
      isSwitch = true;
      postDelayed(switchTask, duration);
    }
  }

  /**
   * 执行切换动画。
   *
   * @param view1 第一个显示的 view
   * @param view2 第二个显示的 view
   */
  private void startAnimate(View view1, View view2) {
    if (isTranslation) {
      startAnimateTranslation(view1, view2);
    } else {
      startAnimateScale(view1, view2);
    }
  }

  private void startAnimateScale(final View view1, final View view2) {
    // The outgoing view shrinks toward its top edge while the incoming one grows from the bottom
    // edge, e.g. at f = 0.5 both are at half height.
    final int height = view1.getHeight();

    view1.setPivotX(0);
    view1.setPivotY(0);
    view2.setPivotX(0);
    view2.setPivotY(height);

    translateAnimation = ValueAnimator.ofFloat(0, 1);
    translateAnimation.setDuration(300);
    translateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (float) valueAnimator.getAnimatedValue();
        view1.setScaleY(1 - f);
        view2.setScaleY(f);
      }
    });
    translateAnimation.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        view1.setScaleY(1);
        view2.setScaleY(0);
        if (listener != null) {
          listener.onAnimStart();
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (listener != null) {
          listener.onAnimEnd();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        // A cancel jumps straight to the finished state.
        view1.setScaleY(0);
        view2.setScaleY(1);
      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    translateAnimation.start();
  }

  private void startAnimateTranslation(final View view1, final View view2) {
    final int height = view1.getHeight();

    translateAnimation = ValueAnimator.ofFloat(0, 1);
    translateAnimation.setDuration(300);
    translateAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f = (float) valueAnimator.getAnimatedValue();
        // With height 100, at f = 0.5 the outgoing view sits 50 above and the incoming one 50
        // below their resting spots.
        view1.setTranslationY(0 - (f * height));
        view2.setTranslationY((1 - f) * height);
      }
    });
    translateAnimation.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animator) {
        view1.setTranslationY(0);
        // Scale mode or initView may have left this view at zero height, so it is reset to full
        // size before sliding.
        view2.setScaleY(1);
        view2.setTranslationY(height);
        if (listener != null) {
          listener.onAnimStart();
        }
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        if (listener != null) {
          listener.onAnimEnd();
        }
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        // Like the scale mode, a cancel snaps the views to the finished state.
        view1.setTranslationY(0 - height);
        view2.setTranslationY(0);
      }

      @Override
      public void onAnimationRepeat(Animator animator) {

      }
    });
    translateAnimation.start();
  }

  public void cancelSwitch() {
    if (!isSwitch) {
      return;
    }
    if (switchTask != null && viewTop != null && viewBottom != null) {
      // Removing the pending task stops further switches; cancelling a running animator also
      // delivers onAnimationEnd, so the listener's onAnimEnd still fires.
      removeCallbacks(switchTask);
      isSwitch = false;
      if (translateAnimation != null) {
        translateAnimation.cancel();
      }
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startSwitch();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops switching off-window; onAttachedToWindow starts it again if isReady is still true.
    cancelSwitch();
  }


  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    initView();
  }


  // ---------------------------------- listener --------------------------------------

  public interface SwitchLayoutListener {

    /**
     * 当动画开始时
     */
    void onAnimStart();

    /**
     * 当动画结束时
     */
    void onAnimEnd();
  }

  public void setSwitchLayoutListener(SwitchLayoutListener listener) {
    this.listener = listener;
  }

  public SwitchLayoutListener listener;

  /**
   * Each run animates once, advances count and reposts the same task, so one post from startSwitch
   * keeps the cycle going until cancelSwitch removes it.
   */
  public class SwitchTask implements Runnable {

    public final WeakReference<SwitchLayout> reference;

    public SwitchTask(SwitchLayout v) {
      reference = new WeakReference<>(v);
    }

    @Override
    public void run() {
      SwitchLayout v = reference.get();
      if (v != null) {
        if (count % 2 == 0) {
          startAnimate(viewTop, viewBottom);
        } else {
          startAnimate(viewBottom, viewTop);
        }
        count++;
        v.postDelayed(switchTask, duration);
      }
    }
  }
}
