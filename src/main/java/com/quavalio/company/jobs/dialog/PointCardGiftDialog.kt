/*
 * Shows a full-screen guide popup that highlights one on-screen target through MaskView and places
 * an info box with an arrow and close button next to it. After initView binds the views,
 * setTargetLocation hands the target's position and size to the mask, then moves an invisible
 * placeholder view over the target and hangs the info box off it. The target position drives two
 * things: the constraint biases and which side of the placeholder the info box is anchored to.
 * Clicks on the highlighted area go to the mask's listener, and the close button dismisses the
 * popup.
 */
package com.quavalio.company.jobs.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.widget.MaskView
import com.quavalio.company.lib.utils.QTStringUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow
import com.obdatix.common.util.ScreenUtil

class PointCardGiftDialog(context: Context) : BasePopupWindow(context) {

    private lateinit var infoLl: LinearLayout
    private lateinit var maskView: MaskView
    private lateinit var rootView: ConstraintLayout
    private lateinit var placeholder: View
    private lateinit var closeBtn: TextView
    private lateinit var arrowIft: IconFontTextView
    private lateinit var contentTv: TextView
    private lateinit var tipsTV: TextView

    override fun getRootView(): View {

        // The layout is inflated without a parent, so the XML root's layout params are not
        // applied; the popup size set in initView decides the window size.
        return LayoutInflater.from(mContext).inflate(R.layout.jobs_point_card_gift_dialog, null, false)
    }

    override fun initView() {
        // Full-screen size lets the mask cover the whole screen around the highlighted target.
        width = FrameLayout.LayoutParams.MATCH_PARENT
        height = FrameLayout.LayoutParams.MATCH_PARENT
        infoLl = mContentView.findViewById(R.id.point_card_gift_info_ll)
        maskView = mContentView.findViewById(R.id.point_card_gift_mask_view)
        rootView = mContentView.findViewById(R.id.point_card_gift_root)
        placeholder = mContentView.findViewById(R.id.point_card_gift_place_holder)
        closeBtn = mContentView.findViewById(R.id.point_card_gift_btn)
        arrowIft = mContentView.findViewById(R.id.point_card_gift_arrow)
        contentTv = mContentView.findViewById(R.id.point_card_gift_info_content_tv)
        tipsTV = mContentView.findViewById(R.id.point_card_gift_info_tips_tv)


        // The tips text has its keyword recoloured, with the rest of the sentence left in the
        // default colour.
        tipsTV.text = QTStringUtils.changeKeywordColor(
            Color.parseColor("#00A5A8"),
            "点击这里增加报名",
            "增加报名"
        )
        closeBtn.setOnClickListener {
            dismiss()
        }
    }


    fun setData(data: String) {
        contentTv.text = data
    }

    /**
     * 改变布局
     */
    private fun changeViewConstrain(loc: IntArray, size: IntArray) {
        val constrain = ConstraintSet()
        //复制当前的约束
        constrain.clone(rootView)
        //开始设置
        val verticalBias =
            (loc[1] - ScreenUtil.getStatusBarHeight(mContext)).toFloat() /
                    ((loc[1] - ScreenUtil.getStatusBarHeight(mContext)) + (rootView.measuredHeight - (loc[1] - ScreenUtil.getStatusBarHeight(
                        mContext
                    )) - size[1]))
        // Same idea horizontally, x / (W - w), e.g. x=900, W=1080, w=180 gives 900/900 = 1.0,
        // pushing the placeholder flush with the right edge.
        val horizontalBias =
            loc[0].toFloat() /
                    (loc[0] + (ScreenUtil.getScreenWidth(mContext) - loc[0] - size[0]))
        //按目标位置设置占位视图的bias
        constrain.setVerticalBias(R.id.point_card_gift_place_holder, verticalBias)
        constrain.setHorizontalBias(R.id.point_card_gift_place_holder, horizontalBias)

        // A target in the right half of the screen gets the info box's start constraint removed
        // and its end pinned to the placeholder's end, so the box extends leftwards. Otherwise
        // both edges are tied to the placeholder.
        if (loc[0] > ScreenUtil.getScreenWidth(mContext) / 2) {
            infoLl.translationX = ScreenUtil.dp2px(mContext, 18).toFloat()
            // 指向左边
            constrain.clear(R.id.point_card_gift_info_ll, ConstraintSet.START)
            constrain.connect(
                R.id.point_card_gift_info_ll,
                ConstraintSet.END, R.id.point_card_gift_place_holder,
                ConstraintSet.END
            )
        } else {
            // 指向右边
            constrain.connect(
                R.id.point_card_gift_info_ll,
                ConstraintSet.END, R.id.point_card_gift_place_holder,
                ConstraintSet.END
            )
            constrain.connect(
                R.id.point_card_gift_info_ll,
                ConstraintSet.START, R.id.point_card_gift_place_holder,
                ConstraintSet.START
            )
        }
        // Constraints are applied before the translation below, so the final offset is measured
        // from the new anchor.
        constrain.applyTo(rootView)
        // Shifts the box 8dp right for targets in the right half and resets it to 0 otherwise, so
        // a stale offset does not carry over from an earlier call.
        infoLl.translationX = if (loc[0] > ScreenUtil.getScreenWidth(mContext) / 2) ScreenUtil.dp2px(
            mContext,
            8
        ).toFloat() else 0F
    }


    /**
     * Must run after initView has bound the views, or the lateinit fields throw. The box, arrow
     * and close button stay hidden until they are repositioned, so they never flash at the old
     * position.
     */
    fun setTargetLocation(loc: IntArray, size: IntArray) {
        closeBtn.visibility = View.GONE
        infoLl.visibility = View.GONE
        arrowIft.visibility = View.GONE
        maskView.setTipsInfo(loc, size)
        // Deferred because the bias math reads rootView.measuredHeight, which is only set after a
        // layout pass.
        rootView.postDelayed({
            changeViewConstrain(loc, size)
            closeBtn.visibility = View.VISIBLE
            infoLl.visibility = View.VISIBLE
            arrowIft.visibility = View.VISIBLE
        }, 50L)
    }

    fun setTargetLocationClickListener(listener: (view: View) -> Unit) {
        maskView.setOnHighlightClickListener(listener)
    }

    /**
     * Wraps the interface form in a lambda for callers that cannot pass a Kotlin function.
     */
    fun setTargetLocationClickListener(listener: TargetLocationClickListener) {
        maskView.setOnHighlightClickListener { listener.onClick(it) }
    }

    interface TargetLocationClickListener {
        fun onClick(widget: View)
    }
}
