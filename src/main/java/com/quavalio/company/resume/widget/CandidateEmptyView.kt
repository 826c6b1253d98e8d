/*
 * Pairs an entity holding a drawable, a tip and a padding size with a vertical view that centers
 * the image above the tip and pads itself to match.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obdatix.common.util.extensions.dp2px

/**
 * 候选人空列表：图片和提示文字
 */
class CandidateEmptyEntity(var drawableId: Int, var tips: String?) {
    /** 上方留白大（整页空）或小（列表中的一行） */
    var paddingLarge = true
}

class CandidateEmptyView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val imageView = ImageView(context)
    private val tipsView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The tip is also centered inside its own box, so wrapped lines stay centered.
        tipsView.gravity = Gravity.CENTER
        addView(imageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(tipsView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun buildData(entity: CandidateEmptyEntity) {
        imageView.setImageResource(entity.drawableId)
        tipsView.text = entity.tips
        // Example: paddingLarge true gives 120dp above and false gives 24dp; the bottom is 24dp in
        // both cases.
        val top = context.dp2px(if (entity.paddingLarge) 120 else 24)
        setPadding(0, top, 0, context.dp2px(24))
    }
}
