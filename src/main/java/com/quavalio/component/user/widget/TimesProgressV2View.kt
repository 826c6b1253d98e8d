/*
 * Wraps a SeekBar and a tip TextView in a vertical layout and forwards the bar's events to
 * callbacks set from outside. Drags and animated moves both change the bar's progress, so the
 * progress callback tells them apart only by the bar's fromUser flag. Starting a drag cancels any
 * running animation. Only an animation that runs to its end sets the final value and fires the
 * stop-animation callback. The touch listener can lock the bar against dragging while animations
 * still move it.
 */
package com.quavalio.component.user.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.quavalio.component.user.entity.SpeedRate

/**
 * The speed-up strength bar: a 0..maxSeek seek bar with a tip line under it. Drags report
 * (progress, true); animated moves report (progress, false) and end with the stop-animation callback.
 */
class TimesProgressV2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val seekBar = SeekBar(context)
    private val tipsView = TextView(context)
    private var progressCallback: ((Int, Boolean) -> Unit)? = null
    private var stopTrackingCallback: ((Int) -> Unit)? = null
    private var stopAnimCallback: ((Int) -> Unit)? = null
    /**
     * While this is false, the touch listener consumes every touch, so the bar can't be dragged
     * but can still be set in code.
     */
    private var seekAble = true
    private var animator: ValueAnimator? = null

    /** The recommended position set by initCoordinate, -1 before. */
    var recommendPosition = -1
        private set

    var maxSeek: Int
        get() = seekBar.max
        set(value) {
            seekBar.max = value
        }

    init {
        orientation = VERTICAL
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(tipsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                progressCallback?.invoke(progress, fromUser)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                animator?.cancel()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                stopTrackingCallback?.invoke(bar.progress)
            }
        })
        // Returning true consumes the touch before the SeekBar sees it, and returning false lets
        // the bar handle the drag.
        seekBar.setOnTouchListener { _, _ -> !seekAble }
    }

    fun setProgressCallback(callback: (Int, Boolean) -> Unit) {
        progressCallback = callback
    }

    fun setStopTrackingCallback(callback: (Int) -> Unit) {
        stopTrackingCallback = callback
    }

    fun setStopAnimCallback(callback: (Int) -> Unit) {
        stopAnimCallback = callback
    }

    fun setSeekBarSeekAble(able: Boolean) {
        seekAble = able
    }

    fun getCurrentProgress(): Int = seekBar.progress

    fun setTips(tips: CharSequence?) {
        tipsView.text = tips
    }

    fun initCoordinate(rate: SpeedRate?) {
        // A null rate resets the position to -1.
        recommendPosition = rate?.recommendPosition ?: -1
    }

    /** Moves from start to end (kept within 0..maxSeek) over duration ms, then reports the end. */
    @JvmOverloads
    fun setCurrentProgressWithAnimate(start: Int, end: Int, duration: Long = 500) {
        // Both ends are clamped to the current max. For example, start -5 and end 150 with a max
        // of 100 animate from 0 to 100 and report 100.
        val from = start.coerceIn(0, seekBar.max)
        val to = end.coerceIn(0, seekBar.max)
        // Cancelling the running animator keeps its end listener from firing the callback for a
        // target that has been replaced.
        animator?.cancel()
        animator = ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            addUpdateListener { seekBar.progress = it.animatedValue as Int }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                // ValueAnimator calls onAnimationEnd after onAnimationCancel as well. This per-run
                // flag keeps a cancelled run from jumping to its end and reporting it.
                private var cancelled = false
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    cancelled = true
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (!cancelled) {
                        seekBar.progress = to
                        stopAnimCallback?.invoke(to)
                    }
                }
            })
            start()
        }
    }

    fun setCurrentProgressWithAnimate(start: Int, end: Int, duration: Int) =
        setCurrentProgressWithAnimate(start, end, duration.toLong())

    /** Runs the bar up again from 0 to where it stands (after it was hidden). */
    fun reshowProgressWithAnimate() {
        // Since start is 0, the bar drops to 0 on the first frame and climbs back to its current
        // value over the default 500 ms.
        setCurrentProgressWithAnimate(0, seekBar.progress)
    }
}
