/*
 * Shows a bottom dialog where the user picks one job from a paged list, or a pseudo entry for all
 * jobs, and reports each choice to an OnSwitchJobListener. Callers feed pages through bindData:
 * page 1 clears the list, and later pages append to it. Load-more requests ask the listener for
 * page pageNum+1. The selection lives in curSelectedJobId, which the row holder reads through
 * isChecked, so each change rebinds the all entry and calls notifyDataSetChanged. A filter popup
 * passes a sort key to the listener, and trace events fire on show and on each selection.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavalio.company.lib.bean.ApplyJobsEntity
import com.obdatix.common.commonwidget.IconFontMixView
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.ResumeApplySelectItemViewHolder
import com.quavalio.company.resume.dialog.FilterEntity
import com.quavalio.company.resume.dialog.FilterPopupWindow
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonadapter.listener.LoadMoreListener
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ScreenUtil

class ResumeSwitchJobDialog(context: Context) : ResumeBottomShowDialog(context) {

    private val adapter: CommonSimpleAdapter<ApplyJobsEntity.Result> by lazy {
        CommonSimpleAdapter(ResumeApplySelectItemViewHolder::class.java, context)
    }

    /**
     * Two thirds of the screen height, for example 1800 - 1800 / 3 = 1200 pixels.
     */
    private val maxHeight : Int by lazy {
        ScreenUtil.getScreenHeight(context) - ScreenUtil.getScreenHeight(context) / 3
    }

    /**
     * Holds the id of the checked row; it is set by clicks and overwritten by bindData.
     */
    private var curSelectedJobId = 0L
    private val traceData2 = TraceData(1104L, 1001, 2L)
    /**
     * The businessId of this object is rewritten before each click event: the chosen row's id, or
     * 0 for the all entry.
     */
    private val traceData4 = TraceData(1104L, 1001, 4L)
    private val filterPopupWindow: FilterPopupWindow by lazy {
        FilterPopupWindow(context).apply {
            filters = mutableListOf(FilterEntity("1", "最新发布", true), FilterEntity("2", "报名数量从高到低"))
            // The listener is read when the filter fires, so one set after the popup exists is
            // still used. The label changes only if a current entity exists, and the popup is
            // dismissed either way.
            setOnFilterListener { key, _ ->
                listener?.onFilterChanged(key)
                getCurrentSelectedEntity()?.let {
                    findViewById<IconFontMixView>(R.id.ifm_filter).setContentText(it.content)
                }
                dismiss()
            }
        }
    }

    private var listener: OnSwitchJobListener? = null

    private var pageNum = 1

    // Pseudo entry standing for "all jobs"
    private val switchAllEntity by lazy {
        ApplyJobsEntity.Result(0, -1, "全部职位", 0)
    }

    init {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        // Unlike rows, the all entry reports onSwitchAll and traces again even when it is already
        // selected.
        findViewById<ResumeSwitchJobItemView>(R.id.switch_all).setOnSwitchClick {
            curSelectedJobId = switchAllEntity.id
            findViewById<ResumeSwitchJobItemView>(R.id.switch_all).bindData(switchAllEntity, true)
            adapter.notifyDataSetChanged()
            listener?.onSwitchAll()
            traceData4.businessId = 0
            TraceDataUtil.traceClickEvent(traceData4)
        }
        adapter.registerHolderCallBack(object : ResumeApplySelectItemViewHolder.ApplySelectCallBack {
            override fun isChecked(jobResult: ApplyJobsEntity.Result): Boolean {
                return jobResult.id == curSelectedJobId
            }

            override fun onItemClick(jobResult: ApplyJobsEntity.Result, position: Int) {
                // A repeat click on the already selected row does nothing.
                if (jobResult.id != curSelectedJobId) {
                    listener?.onSwitchJob(jobResult)
                    curSelectedJobId = jobResult.id
                    findViewById<ResumeSwitchJobItemView>(R.id.switch_all).bindData(switchAllEntity, false)
                    adapter.notifyDataSetChanged()
                    traceData4.businessId = curSelectedJobId
                    TraceDataUtil.traceClickEvent(traceData4)
                }
            }
        })
        adapter.setLoadMoreView(ResumeLoadMoreView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<ResumeSwitchJobItemView>(R.id.switch_all).bindData(switchAllEntity, true)
        findViewById<IconFontMixView>(R.id.ifm_filter).setOnClickListener {
            // Places the popup just below the filter view, for example window y 300 plus height
            // 120 gives 420.
            val local = IntArray(2)
            it.getLocationInWindow(local)
            filterPopupWindow.showAtLocation(it, Gravity.TOP, 0, local[1] + it.height)
            TraceDataUtil.traceClickEvent(traceData2)
        }
        adapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                // pageNum only advances when bindData receives the next page, so repeated triggers
                // before then request the same page.
                listener?.loadMore(pageNum+1)
            }
        })
    }

    private fun heightLimit() {
        // Caps the height once more than four rows are loaded; nothing here restores the original
        // height.
        if (adapter.datas.size > 4) window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight)
    }

    fun bindData(entity: ApplyJobsEntity, curSelectedJobId: Long) {
        val results = entity.results
        pageNum = entity.pageNum
        this.curSelectedJobId = curSelectedJobId
        // Only the first page resets the list and re-evaluates whether the all entry is checked.
        if (pageNum == 1) {
            adapter.removeAll()
            findViewById<ResumeSwitchJobItemView>(R.id.switch_all).bindData(switchAllEntity, (this.curSelectedJobId == switchAllEntity.id))
        }
        adapter.addDatas(results)
        findViewById<TextView>(R.id.tv_count).text = "已发布 ${entity.totalCount} 个职位，切换查看候选人简历"
        // The end flag chooses between ending load-more and merely completing the current load.
        if (entity.isEnd) {
            adapter.loadMoreEnd()
        } else {
            adapter.loadMoreComplete()
        }
        heightLimit()
    }

    override fun layoutId(): Int {
        return R.layout.resume_dialog_candidate_switch_job
    }

    fun setAllUnProcessCount(count: Int?) {
        // A null count leaves the all entry's displayed count unchanged.
        count?.let {
            switchAllEntity.setToAcceptCount(it)
            findViewById<ResumeSwitchJobItemView>(R.id.switch_all).refreshWaitAdmit(switchAllEntity)
        }
    }

    fun setOnSwitchJobListener(l: OnSwitchJobListener) {
        listener = l
    }

    override fun show() {
        super.show()
        // Both exposure events are sent after the dialog is shown.
        TraceDataUtil.traceExposureEvent(traceData2)
        TraceDataUtil.traceExposureEvent(traceData4)
    }
}
