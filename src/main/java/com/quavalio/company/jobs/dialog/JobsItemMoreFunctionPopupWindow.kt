/*
 * Shows a popup of per-job actions (stop, modify, delete) for one JobsEntity.JobResult and passes
 * taps to a MoreFunctionClickCallBack. setData stores the job, shows or hides each action by its
 * buttonType and sends an exposure trace for each action it shows. calculateContentAndSetDirection
 * measures the content against the anchor's screen position, keeps either topIfm or bottomIfm
 * visible, and returns a y coordinate. A tap sends a click trace with the same position code as
 * that action's exposure, calls the callback with the stored job, then dismisses. Both trace
 * helpers write into one shared TraceData.
 */
package com.quavalio.company.jobs.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.quavalio.company.jobs.R
import com.quavalio.company.lib.bean.JobsEntity
import com.obdatix.common.commonwidget.IconFontMixView
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ScreenUtil
import tracking.click.ClickTracker

class JobsItemMoreFunctionPopupWindow(context: Context) : BasePopupWindow(context), View.OnClickListener {
    private lateinit var modifyIfm: IconFontMixView
    private lateinit var stopIfm: IconFontMixView
    private lateinit var deleteIfm: IconFontMixView
    private lateinit var topIfm: IconFontTextView
    private lateinit var bottomIfm: IconFontTextView
    /**
     * One trace record is reused by every exposure and click event, and only positionThi changes
     * between sends, so each event carries the position written just before it.
     */
    private var traceData: TraceData = TraceData(1503, 1001, 1)
    /**
     * The job given to setData; the click branches assert it is non-null, so setData must run
     * before any action can be tapped.
     */
    private var data: JobsEntity.JobResult? = null

    var moreFunctionClickCallBack: MoreFunctionClickCallBack? = null
    override fun getRootView(): View = LayoutInflater.from(mContext).inflate(R.layout.jobs_popup_item_more_function, null, false)

    /**
     * Only the three action views get this class as click listener; topIfm and bottomIfm are
     * looked up for visibility changes but are not routed through onClick.
     */
    override fun initView() {
        stopIfm = mContentView.findViewById(R.id.pop_more_function_stop_ifm)
        modifyIfm = mContentView.findViewById(R.id.pop_more_function_modify_ifm)
        deleteIfm = mContentView.findViewById(R.id.pop_more_function_delete_ifm)
        topIfm = mContentView.findViewById(R.id.pop_more_function_top_ifm)
        bottomIfm = mContentView.findViewById(R.id.pop_more_function_bottom_ifm)
        stopIfm.setOnClickListener(this)
        modifyIfm.setOnClickListener(this)
        deleteIfm.setOnClickListener(this)
    }

    /**
     * 计算位置决定弹窗方向
     */
    fun calculateContentAndSetDirection(anchor: View): Int {
        // After this call, location[1] holds the anchor's top edge as a y coordinate in screen
        // pixels.
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        //计算contentView的高宽，需要调用measure
        mContentView?.apply {
            // Both views are made visible before measuring, so the measured height is the same
            // whichever direction is chosen afterwards.
            topIfm.visibility = View.VISIBLE
            bottomIfm.visibility = View.VISIBLE
            // UNSPECIFIED specs let the content report its natural size even though it has not
            // been laid out in a window yet.
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            //判断需要向上弹出还是向下弹出显示
            val isNeedShowUp = location[1] + measuredHeight >= ScreenUtil.getScreenHeight(mContext)
            // E.g. anchor top 1800, content height 400, screen height 2000: 2200 >= 2000, so the
            // popup opens upward at 1400; with anchor top 300 and anchor height 100 it opens
            // downward at 400.
            if (isNeedShowUp) {
                println("------->  " + location[1] + " " + measuredHeight)
                topIfm.visibility = View.GONE
                bottomIfm.visibility = View.VISIBLE
                // Upward placement makes the content end at the anchor's top edge.
                return location[1] - measuredHeight
            } else {
                topIfm.visibility = View.VISIBLE
                bottomIfm.visibility = View.GONE
                // Downward placement starts the content just below the anchor's bottom edge.
                return location[1] + anchor.height
            }
        }
        return 1
    }

    /**
     * Each branch sends a click trace with the code its exposure used (1 stop, 2 modify, 4
     * delete), and the popup closes afterwards whether or not a callback is set.
     */
    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        v?.apply {
            when (id) {
                R.id.pop_more_function_stop_ifm -> {
                    clickExposure(1)
                    moreFunctionClickCallBack?.stop(data!!)
                }
                R.id.pop_more_function_modify_ifm -> {
                    clickExposure(2)
                    moreFunctionClickCallBack?.modify(data!!)
                }
                R.id.pop_more_function_delete_ifm -> {
                    clickExposure(4)
                    moreFunctionClickCallBack?.delete(data!!)
                }
            }
            dismiss()
        }
    }

    /**
     * buttonType is checked three times: stop and modify share one set of codes and delete has its
     * own. Each shown action sends its exposure immediately, so every call to setData sends those
     * exposures again.
     */
    fun setData(data: JobsEntity.JobResult) {
        this.data = data
        when (data.buttonType) {
            403,
            500,
            501 -> {//停招 显示
                exposure(1)
                stopIfm.visibility = View.VISIBLE
            }
            else -> {//停招 隐藏
                stopIfm.visibility = View.GONE
            }
        }
        when (data.buttonType) {
            403,
            500,
            501 -> {//修改 显示
                exposure(2)
                modifyIfm.visibility = View.VISIBLE
            }
            else -> {//修改 隐藏
                modifyIfm.visibility = View.GONE
            }
        }
        // This code set does not overlap the stop/modify set, so a job shows stop and modify
        // together, delete alone, or no action at all.
        when (data.buttonType) {
            300,
            301,
            400,
            402,
            510,
            511,
            200,
            201,
            202,
            203 -> {//删除 显示
                exposure(4)
                deleteIfm.visibility = View.VISIBLE
            }
            else -> {//删除 隐藏
                deleteIfm.visibility = View.GONE
            }
        }
    }

    /**
     * Position is written into the shared record before sending; this method and clickExposure
     * differ only in which TraceDataUtil event they send.
     */
    private fun exposure(position: Int) {
        traceData.positionThi = position.toLong()
        TraceDataUtil.traceExposureEvent(traceData)
    }

    private fun clickExposure(position: Int) {
        traceData.positionThi = position.toLong()
        TraceDataUtil.traceClickEvent(traceData)
    }

    /**
     * All three methods receive the job last passed to setData.
     */
    interface MoreFunctionClickCallBack {
        fun stop(data: JobsEntity.JobResult)

        fun modify(data: JobsEntity.JobResult)

        fun delete(data: JobsEntity.JobResult)
    }
}
