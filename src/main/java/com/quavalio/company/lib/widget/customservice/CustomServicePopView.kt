/*
 * A floating, draggable label that a host adds to a ViewGroup with showAtView; it is positioned
 * only through its layout margins. update writes targetX as the right margin and targetY as the
 * top margin under END gravity. Touches on the inner TextView feed a GestureDetector: dragging
 * moves targetX and targetY, crossing the screen midline animates the text padding toward the new
 * side, and releasing snaps the view to the nearer edge. switchTitle slides the view off the right
 * edge, swaps the text, and slides it back in. targetX, targetY and scrollAble are shared by the
 * touch path and the animators, and the edge and reshow animators write targetX back only when
 * they finish.
 */
package com.quavalio.company.lib.widget.customservice

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.ScreenUtils
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil

/**
 * contentView and contentTv are set only in init, so every method depends on the inflated layout
 * containing content_tv; if that view is missing, no touch listener is installed.
 */
class CustomServicePopView @JvmOverloads constructor(context: Context) :
    FrameLayout(context) {
    private val screenWidth by lazy { ScreenUtils.getScreenWidth(context) }

    private val paddingOffset by lazy { ScreenUtil.dip2px(8f) }

    companion object {
        var LOADED = false
    }

    /** 是否允许拖动 */
    var scrollAble = true

    /** padding 调整动画 */
    private var anim: ValueAnimator? = null

    /** 切换标题动画 */

    private var showAnim: ValueAnimator? = null

    /** 水平偏移量 */
    private val offsetX = ScreenUtil.dip2px(24.0F)

    /** 垂直偏移量 */
    private val offsetY = ScreenUtil.dip2px(0F)

    /** 边缘, 0 表示左边, 1 表示右边 */
    private var edge: Int = 0

    /** 是否越过屏幕的一半 */
    private fun needAdjust(x: Float): Boolean =
        if (edge == 1) {
            // Integer halving sets the midline: with screenWidth 1080, a finger at rawX 539 while
            // on the right edge triggers a padding change.
            x < screenWidth / 2
        } else {
            x >= screenWidth / 2
        }

    /**
     * orgX and orgY hold the raw position of the previous touch event and are reset on
     * ACTION_DOWN, so each scroll step moves the view only by the delta since the last event.
     */
    private var orgX = 0.0F // X 坐标。此处暂记为 X 坐标的初始坐标值
    private var orgY = 0.0F // Y 坐标。此处暂记为 Y 坐标的初始坐标值
    /**
     * A negative targetX means the view extends past the parent's right edge; -offsetX is the
     * resting position on the right.
     */
    private var targetX = 0F // X 坐标（与画面右侧的边距）
    private var targetY = 0F // Y 坐标（与画面上侧的边距）
    private val gestureDetector by lazy { GestureDetector(context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                downMotionEvent: MotionEvent,
                moveMotionEvent: MotionEvent,
                distanceX: Float,
                distanceY: Float,
            ): Boolean {
                if (scrollAble) {
                    // X 坐标。此处暂记为 X 坐标的移动值
                    targetX -= (moveMotionEvent.rawX - orgX)
                    // Y 坐标。此处暂记为 Y 坐标的移动值
                    targetY += (moveMotionEvent.rawY - orgY)
                    // X 坐标。此处暂存为 X 坐标当前值
                    orgX = moveMotionEvent.rawX
                    // Y 坐标。此处暂存为 Y 坐标当前值
                    orgY = moveMotionEvent.rawY
                    // Example: if the finger moves from rawX 500 to 480 and from rawY 300 to 320,
                    // targetX grows by 20 (the view moves left) and targetY grows by 20. Only the
                    // applied top margin is clamped to offsetY; targetY itself keeps the raw sum.
                    update(targetX.toInt(), Math.max(targetY.toInt(), offsetY))
                    // adjustPadding flips edge, so needAdjust stays false until the finger crosses
                    // back, and the padding animation runs once per crossing.
                    if (needAdjust(moveMotionEvent.rawX)) {
                        adjustPadding(moveMotionEvent.rawX)
                    }
                    return true
                }
                return false
            }

            // A tap calls the QUtils contact helper even when scrollAble is false. Returning true
            // makes ACTION_UP count as handled, so adsorbToEdge is skipped.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                QUtils.contactToQiYuOnline(context)
                return true
            }
        }
    ) }
    private var contentView: View? = null
    private var contentTv: TextView? = null

    init {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        // Inflating with a non-null root attaches the layout and returns that root, so contentView
        // is this view and its width is the whole widget's width.
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_service_pop, this)
        contentTv = contentView?.findViewById(R.id.content_tv)
        // This must run after contentTv is looked up, because the listener is attached to
        // contentTv.
        setupTouch()
    }

    /**
     * x 是触摸点的横坐标
     *
     * 调整 padding 让 tv 更靠近边缘
     */
    private fun adjustPadding(x: Float) {
        val contentTv = contentTv ?: return
        val paddingStart: Int = contentTv.paddingStart
        val paddingEnd: Int = contentTv.paddingEnd
        if (x < screenWidth / 2) {
            edge = 0
            // Example: with paddingOffset 8, paddingStart 24 and paddingEnd 8, diff is -16, so the
            // animation ends with the left padding at 8 and the right padding at 24. The side
            // facing the edge ends at paddingOffset, and the total horizontal padding does not
            // change.
            val diff: Int = paddingOffset - paddingStart
            // The running padding animator is cancelled first so that two animators never write
            // the padding at the same time.
            anim?.cancel()
            anim = setupPaddingAnim(paddingStart, paddingEnd, diff, contentTv, true)
        } else {
            edge = 1
            val diff: Int = paddingOffset - paddingEnd
            anim?.cancel()
            anim = setupPaddingAnim(paddingStart, paddingEnd, diff, contentTv, false)
        }
    }

    /**
     * x 是触摸点的横坐标
     *
     * 调整边距
     */
    private fun adsorbToEdge(x: Float) {
        if (x < screenWidth / 2) {
            // Example: with screenWidth 1080, width 200 and offsetX 72, the right margin becomes
            // 952, which puts the view's left edge at -72. The view then overhangs the left side
            // by offsetX, just as -offsetX makes it overhang the right side.
            val targetX: Int = screenWidth - contentView!!.width + offsetX
            setEdgeAnim(targetX)
        } else {
            setEdgeAnim(-offsetX)
        }
    }

    private fun reshow(title: String) {
        contentTv?.text = title
        val owner = showAnim
        contentTv?.post {
            // A switchTitle call made after this post was queued replaces showAnim. This stale
            // slide-in then does nothing, so an older title cannot animate over a newer one.
            if (showAnim !== owner) return@post
            // The width is read inside the post rather than at call time, so it can reflect the
            // new text.
            val w = -contentView!!.width
            val h = -offsetX
            // The view slides from fully hidden past the right edge (right margin -width) back to
            // its resting position at -offsetX.
            val animator: ValueAnimator = ValueAnimator.ofInt(w, h)
            animator.duration = 300L
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener { value: ValueAnimator ->
                val x = value.animatedValue as Int
                update(x, Math.max(targetY.toInt(), offsetY))
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    targetX = h.toFloat()
                    scrollAble = true
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.start()
            showAnim = animator
        }
    }

    /**
     * 回弹到 x 边上
     */
    private fun setEdgeAnim(targetPosition: Int) {
        // The animation starts from targetX, which the drag kept up to date, so the snap continues
        // from where the finger let go.
        val animator: ValueAnimator = ValueAnimator.ofInt(targetX.toInt(), targetPosition)
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { value: ValueAnimator ->
            val x = value.animatedValue as Int
            update(x, Math.max(targetY.toInt(), offsetY))
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                contentTv?.isClickable = false
                contentTv?.isFocusable = false
                // While the snap runs, onScroll ignores movement and ACTION_UP does not start a
                // second snap.
                scrollAble = false
            }

            override fun onAnimationEnd(animation: Animator) {
                targetX = targetPosition.toFloat()
                scrollAble = true
            }

            override fun onAnimationCancel(animation: Animator) {
                // A cancelled snap still commits targetPosition and re-enables dragging, so
                // scrollAble cannot stay false.
                targetX = targetPosition.toFloat()
                scrollAble = true
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()
    }

    /**
     * 默认是 offset 是正值, 如果是负值, 反向即可, 但无意义
     */
    private fun setupPaddingAnim(
        startLeft: Int,
        startRight: Int,
        diff: Int,
        contentTv: TextView,
        reverse: Boolean
    ): ValueAnimator {
        // The animation runs d from 0 to diff and moves padding from one side to the other. The
        // reverse flag picks which side gains and which side loses.
        val animator: ValueAnimator = ValueAnimator.ofInt(0, diff)
        animator.duration = 300L
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { value: ValueAnimator ->
            val d = value.animatedValue as Int
            contentTv.setPadding(
                if (reverse) startLeft + d else startLeft - d,
                contentTv.paddingTop,
                if (reverse) startRight - d else startRight + d,
                contentTv.paddingBottom
            )
        }
        animator.start()
        return animator
    }

    private fun setupTouch() {
        // The listener always returns true, so contentTv consumes every event. DOWN, MOVE and the
        // other actions all go through the detector, which lets it recognise both taps and
        // scrolls.
        contentTv?.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    orgX = motionEvent.rawX // X 坐标
                    orgY = motionEvent.rawY // Y 坐标
                    gestureDetector.onTouchEvent(motionEvent)
                }
                MotionEvent.ACTION_UP -> {
                    // After a plain drag the detector returns false on UP, so the view snaps to an
                    // edge. A tap returns true and does not snap.
                    if (!gestureDetector.onTouchEvent(motionEvent) && scrollAble) { // 松开手指
                        adsorbToEdge(motionEvent.rawX)
                    }
                }
                else -> {
                    gestureDetector.onTouchEvent(motionEvent)
                }
            }
            true
        }
    }

    /**
     * 显示到 [view] 上
     *
     * @param view 要添加到的父容器
     * @param title 显示在小可爱上的词
     * @param scrollAble 是否可以拖动
     */
    @JvmOverloads
    fun showAtView(view: ViewGroup, title: String = "客服", scrollAble: Boolean = true) {
        contentTv?.text = title
        this.scrollAble = scrollAble
        // The view starts resting on the right edge, 160dp above the bottom of the screen.
        targetX = -offsetX.toFloat()
        targetY = (ScreenUtils.getScreenHeight(view.context) - ScreenUtil.dip2px(160.0F)).toFloat()

        update(targetX.toInt(), Math.max(targetY.toInt(), offsetY))

        val layoutParams = layoutParams
        if (layoutParams is LayoutParams) {
            // END gravity makes rightMargin measure the distance from the parent's right edge,
            // which the whole targetX convention depends on.
            layoutParams.gravity = Gravity.END
        }
        setLayoutParams(layoutParams)
        view.addView(this)
    }

    /**
     * 更新标题, 如果没有通过 [showAtView] 显示, 调用该方法不会显示
     */
    fun switchTitle(nextTitle: String) {
        scrollAble = false
        // The listeners are removed before cancelling, because ValueAnimator.cancel also fires
        // onAnimationEnd. Without this, a pending slide-out would still call reshow with its older
        // title.
        showAnim?.removeAllListeners()
        showAnim?.cancel()

        // The slide-out always starts from the right resting position -offsetX, whatever targetX
        // is.
        val animator: ValueAnimator = ValueAnimator.ofInt(-offsetX, -contentView!!.width)
        animator.duration = 300L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { value: ValueAnimator ->
            val x = value.animatedValue as Int
            update(x, Math.max(targetY.toInt(), offsetY))
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                reshow(nextTitle)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
        showAnim = animator
    }

    fun update(x: Int, y: Int) {
        val layoutParams = layoutParams
        if (layoutParams is LayoutParams) {
            layoutParams.rightMargin = x
            layoutParams.topMargin = y
            // The left margin is reset to -offsetX on every update, and setLayoutParams is called
            // each time to request a new layout.
            layoutParams.leftMargin = -offsetX
        }
        setLayoutParams(layoutParams)
    }
}
