/*
 * A small draggable floating button: a round 45dp TextView whose text and click listener the
 * caller sets. onInterceptTouchEvent measures each gesture from its DOWN point and takes it over
 * once the finger passes the slop, after which onTouchEvent moves the parent view by the finger's
 * deltas; shorter gestures reach the TextView as a click.
 */
package com.obdatix.offline.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.obdatix.common.util.ScreenUtil
import com.obdatix.web.offline.webview.R

class LogFloatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1,
                                               private val isV2: Boolean = false) : FrameLayout(context, attrs, defStyleAttr){
    /**
     * Doubling the slop makes small finger jitter still count as a tap. Example: with a scaled
     * slop of 8px, a drag must exceed 16px on either axis.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop * 2 // 判定为拖动的最小滑动距离
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * -1 marks that no drag is in progress; ACTION_UP resets both values to it.
     */
    private var lastRawX = -1f
    private var lastRawY = -1f
    private val tvShow : TextView by lazy {
        TextView(context).apply {
            setBackgroundResource(R.drawable.off_float_bg_ovel)
            layoutParams = LayoutParams(ScreenUtil.dp2px(context, 45), ScreenUtil.dp2px(context, 45)) // 设置布局大小
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#ffffff"))
        }
    }

    init {
        //绑定控件的显示
        addView(tvShow)
    }

    /**
    拦截子控件的touch事件，对事件做过滤处理，如果移动过于灵敏可调大touchSlop
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val curX = event!!.rawX.toInt()
        val curY = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> if (Math.abs(curX - downRawX) > touchSlop || Math.abs(curY - downRawY) > touchSlop) {
                return true
            }
            MotionEvent.ACTION_UP -> {
                // A release past the slop is also taken, so the TextView gets a cancel instead of
                // a click.
                if (Math.abs(curX - downRawX) > touchSlop || Math.abs(curY - downRawY) > touchSlop) {
                    //当手指滑动的x轴或y轴距离大于touchSlop时，才认为此时应该响应自定义的move事件
                    return true
                }
            }
            else -> {
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX
        val y = event.rawY
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // The first MOVE only sets the baseline, so the layout does not jump by the
                // distance covered before the drag began.
                if (lastRawX < 0 || lastRawY < 0) {
                    lastRawX = x
                    lastRawY = y
                }
                val parent = parent
                if (parent is ViewGroup) {
                    // Raw screen coordinates are used because moving the parent would shift
                    // view-local coordinates under the finger.
                    parent.offsetTopAndBottom((y - lastRawY).toInt()) // 改变父布局的位置
                    parent.offsetLeftAndRight((x - lastRawX).toInt()) // 改变父布局的位置
                }
                lastRawX = x
                lastRawY = y
            }
            MotionEvent.ACTION_UP -> {
                lastRawX = -1f
                lastRawY = -1f
            }
          else -> {
            }
        }
        // Consuming every event keeps this view receiving the rest of the gesture.
        return true
    }

    fun onDestroy() {
    }

    /**
     * 设置点击事件
     */

    fun setClickListener(l: View.OnClickListener) {
        tvShow.setOnClickListener(l)
    }

    /**
     * 设置显示的文本
     */
    fun setText(text: String) {
        tvShow.text = text
    }

}
