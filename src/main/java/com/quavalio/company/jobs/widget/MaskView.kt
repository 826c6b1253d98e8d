/*
 * Paints a translucent dark layer over its whole area and cuts a clear, rounded window over one
 * target. setTipsInfo turns the target's screen box into this view's coordinates and redraws. The
 * view takes every touch.
 */
package com.quavalio.company.jobs.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A dim layer over the screen with a clear hole over one target view. A tap inside the hole goes to
 * the highlight click listener.
 */
class MaskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#99000000") }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val highlight = RectF()
    private var highlightClickListener: ((view: View) -> Unit)? = null

    init {
        // Gives the CLEAR paint an offscreen layer of this view's own pixels to erase.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * loc is the target's x/y on screen, size its width/height.
     */
    fun setTipsInfo(loc: IntArray, size: IntArray) {
        val own = IntArray(2)
        getLocationOnScreen(own)
        // Screen position minus this view's screen origin gives local coordinates. A target at
        // (100, 300) in a view at (0, 80) gets its hole's top at 220.
        val left = (loc[0] - own[0]).toFloat()
        val top = (loc[1] - own[1]).toFloat()
        highlight.set(left, top, left + size[0], top + size[1])
        invalidate()
    }

    fun setOnHighlightClickListener(listener: (view: View) -> Unit) {
        highlightClickListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        // The rect is empty until setTipsInfo is called, so only the mask is drawn.
        if (!highlight.isEmpty) {
            // The radius is half the height, so the ends are fully round. A 40px-tall target gets
            // a 20px radius.
            canvas.drawRoundRect(highlight, highlight.height() / 2, highlight.height() / 2, clearPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the release point is checked, so a press that starts outside the hole and ends
        // inside it still counts.
        if (event.action == MotionEvent.ACTION_UP && highlight.contains(event.x, event.y)) {
            highlightClickListener?.invoke(this)
        }
        return true
    }
}
