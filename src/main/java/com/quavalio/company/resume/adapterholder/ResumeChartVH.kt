package com.quavalio.company.resume.adapterholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavalio.company.lib.utils.StringUtils
import com.obdatix.common.commonwidget.IconFontMixView
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapter.ChartAdapter
import com.quavalio.company.resume.entity.EffectResultResp
import com.quavalio.company.resume.transform.SeenMeTransform
import com.quavalio.company.resume.widget.ChartLayout
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.util.ScreenUtil
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import kotlin.math.max

class ResumeChartVH(
    context: Context, parent: ViewGroup?
) : DataEngineMultiV2Holder<EffectResultResp>(context, parent, R.layout.resume_chart_item_layout) {

    /**
     * Set on each bind from whether deadLine is present; attachWindow reads it to decide whether
     * to re-register the countdown listener after the row returns to the window.
     */
    private var isShowCountdown = false
    /**
     * Milliseconds left until deadLine when last bound, never negative.
     */
    private var countTime = 0L

    /**
     * Holds the bound item only when its jumpKey is non-empty, so a click on the speed button with
     * no jump target does nothing.
     */
    private var baseJumpEntity: BaseJumpEntity? = null

    private var chartAdapter: ChartAdapter = ChartAdapter()

    private val traceData: TraceData by lazy {
        TraceData()
    }

    /**
     * 64dp in pixels, the full height a chart bar can take; used to work out how far to lift the
     * tip.
     */
    private val heightPx: Int by lazy {
        ScreenUtil.dp2px(itemView.context, 64)
    }

    /**
     * Formats the remaining time with StringUtils.formatTimeHHssmm inside the countdown sentence.
     */
    private fun getCountStr(time: Long): String {
        return "试用高速招聘将在 " + StringUtils.formatTimeHHssmm(time) + " 后过期"
    }

    private fun setupCountdown() {
        (holderCallback as? ResumeListener)?.setCountdownListener(object : SeenMeTransform.CountdownSeenMeCallBack {
            // Each tick either updates the tip text with the time left or, once it reaches zero or
            // below, asks the callback to refresh the list instead.
            override fun countdown(time: Long) {
                if (time <= 0) {
                    (holderCallback as? ResumeListener)?.refreshList()
                } else {
                    itemView.findViewById<TextView>(R.id.resume_chart_speed_tips).text =
                        getCountStr(time)
                }
            }
        })
    }

    override fun attachWindow() {
        super.attachWindow()
        if (isShowCountdown) {
            setupCountdown()
        }
    }

    /**
     * Clears the listener on leaving the window; attachWindow sets it again only if the last bind
     * had a deadline.
     */
    override fun detachWindow() {
        super.detachWindow()
        (holderCallback as? ResumeListener)?.setCountdownListener(null)
    }

    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)
        // Both checks are needed: the click is set up on every bind, but baseJumpEntity is null
        // when jumpKey is empty.
        if (viewId == R.id.resume_chart_speed_bt_tips && baseJumpEntity != null) {
            JumpUtil.jump(itemView.context, baseJumpEntity)
        }
    }

    /**
     * INVISIBLE rather than GONE, so the hidden label and dot still keep their space in the
     * layout.
     */
    fun speedDotVisible(isVisible: Boolean) {
        if (isVisible) {
            itemView.findViewById<TextView>(R.id.resume_textview4).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.dot_speed).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(R.id.resume_textview4).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.dot_speed).visibility = View.INVISIBLE
        }
    }

    /**
     * Chart, countdown or speed text, button and tracking are all reset on each bind, since a
     * recycled row may still show values from another item.
     */
    override fun onBindViewHolder(data: EffectResultResp, pos: Int) {
        itemView.findViewById<ChartLayout>(R.id.chart_layout).setAdapter(chartAdapter)
        chartAdapter.setupDataSet(data.itemList)
        speedDotVisible(chartAdapter.isShowDot())
        if (data.deadLine != null) {
            isShowCountdown = true
            // A deadline 90,000 ms ahead gives 90000; a deadline already passed gives 0 instead of
            // a negative time.
            countTime = max(data.deadLine!! - System.currentTimeMillis(), 0L)
            itemView.findViewById<TextView>(R.id.resume_chart_speed_tips).text =
                getCountStr(countTime)
            // When the callback is not a ResumeListener, the tip shows only the start value and
            // never counts down.
            if (holderCallback is ResumeListener) {
                (holderCallback as ResumeListener).setupCountdown(data)
                setupCountdown()
            }
        } else {
            isShowCountdown = false
            itemView.findViewById<TextView>(R.id.resume_chart_speed_tips).text =
                data.speedStr
        }
        itemView.findViewById<IconFontMixView>(R.id.resume_chart_speed_bt_tips)
            .setContentText(data.speedButtonStr)
        setOnClick(R.id.resume_chart_speed_bt_tips)
        // The item itself is kept as the jump target, so JumpUtil.jump receives the bound data.
        baseJumpEntity = if (!TextUtils.isEmpty(data.jumpKey)) data else null

        // An empty itemList has no last item, so the tip stays hidden.
        val last = data.itemList.lastOrNull()
        if (last?.type == 2) {
            itemView.findViewById<FrameLayout>(R.id.speed_chart_tip).visibility = View.VISIBLE
            // After layout, lift the tip so it sits on top of the last bar
            itemView.post {
                val layoutManager = itemView.findViewById<ChartLayout>(R.id.chart_layout)
                val position = layoutManager.childCount - 1
                // Guards against a chart with no children at the time the posted block runs.
                if (position >= 0) {
                    // Example: with heightPx 192 and an empty part of 120 px in the last bar, the
                    // bottom margin is 72 px, the height of the filled part.
                    val emptyHeight =
                        heightPx - layoutManager.getChildAt(position).findViewById<View>(R.id.chart_item_empty).height
                    val layoutParams =
                        itemView.findViewById<FrameLayout>(R.id.speed_chart_tip).layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.setMargins(0, 0, 0, emptyHeight)
                    itemView.findViewById<FrameLayout>(R.id.speed_chart_tip)
                        .layoutParams = layoutParams

                }
            }
        } else {
            // INVISIBLE keeps the tip's space so the row height does not change between items.
            itemView.findViewById<FrameLayout>(R.id.speed_chart_tip).visibility = View.INVISIBLE
        }

        traceData.appendDistinctFields("pageName", data.speedButtonStr)
        // Registers the speed button for tracking at this adapter position with the trace data set
        // just above.
        this.registerPartHolderView(
            R.id.resume_chart_speed_bt_tips,
            "6168",
            "QTS106514520000",
            pos,
            traceData
        )
    }


    /**
     * Contract the holder callback must meet for the countdown and the list refresh; holders test
     * for it with a type check and skip those features otherwise.
     */
    interface ResumeListener : HolderCallBack {
        fun refreshList()
        fun setCountdownListener(listener: SeenMeTransform.CountdownSeenMeCallBack?)
        fun setupCountdown(data: EffectResultResp)
    }
}
