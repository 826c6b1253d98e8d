/*
 * Shows a bottom-sheet dialog that lists jobs in a height-bounded list. From it the user can pick
 * one job, choose select-all, or open the publish page, and each choice is reported through
 * SwitchJobListener. Callers set switchJobListener, call bindData with a tips string and the jobs,
 * and then call show. show refreshes the rows and restyles the select-all button depending on
 * whether the listener reports a current job id. An item tap, the select-all tap and the footer
 * tap each dismiss the dialog.
 */
package com.quavalio.company.resume.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavalio.company.lib.bean.JobsEntity
import com.quavalio.company.lib.utils.ScreenUtils
import com.quavalio.company.lib.utils.WebMainCompat
import com.quavalio.company.lib.widget.LimitHeightRecyclerView
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.ResumeRecommandSelectItemViewHolder
import com.quavalio.company.resume.adapterholder.SeenResumeSelectItemViewHolder
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat

class SwitchJobDialog(context: Context) : ResumeBottomShowDialog(context) {

    /**
     * The lazy root is first touched by setContentView in init, so every other lazy lookup
     * resolves its view inside this same inflated instance.
     */
    private val contentView by lazy { View.inflate(this.context, R.layout.layout_seen_me_select_jobs_dialog, null) }
    private val recyclerView by lazy { contentView.findViewById<LimitHeightRecyclerView>(R.id.rv_recommend_select_jobs_list) }
    private val tipsView by lazy { contentView.findViewById<TextView>(R.id.tv_count) }
    /**
     * Rows are drawn by SeenResumeSelectItemViewHolder, while the callbacks registered in init use
     * the RecommandSelectCallBack interface from another holder class.
     */
    private val jobsAdapter by lazy { CommonSimpleAdapter<JobsEntity.JobResult>(SeenResumeSelectItemViewHolder::class.java, context) }

    /**
     * Set this before show, because while it is null curJobId reads as null and no click is
     * reported.
     */
    var switchJobListener: SwitchJobListener? = null
    private var tvSelectAll: TextView

    interface SwitchJobListener {
        /**
         * A null result picks the grey select-all style in show; a non-null result picks the
         * coloured style and lets isSelected mark the matching row.
         */
        fun curJobId(): Int?
        fun onJobClick(jobResult: JobsEntity.JobResult, index: Int)
        fun onSelectAllJob()
    }

    init {
        setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        recyclerView.layoutManager = LinearLayoutManager(this.context)
        recyclerView.setLoadMore(false)
        recyclerView.adapter = jobsAdapter
        // Limits the list height to between 215 dp and 468 dp, converted to pixels for the current
        // display.
        recyclerView.setMaxHeight(ScreenUtils.dp2px(this.context, 468f))
        recyclerView.setMinHeight(ScreenUtils.dp2px(this.context, 215f))
        jobsAdapter.registerHolderCallBack(object : ResumeRecommandSelectItemViewHolder.RecommandSelectCallBack {
            override fun onItemClick(bean: JobsEntity.JobResult, position: Int) {
                switchJobListener?.onJobClick(bean, position)
                dismiss()
            }

            override fun onShow(position: Int) {
                // The exposure event fires when the row two from the end is shown; for example,
                // with itemCount 6 that is position 4.
                if (position == jobsAdapter.itemCount - 2) {
                    val event = EventEntityCompat.buildEvent("", "QTS106514411038")
                    event.distinctFields.put("type", "2")
                    TrackerCompact.trackerExposureEvent(event)
                }
            }

            override fun isSelected(position: Long): Boolean {
                val curJobId = switchJobListener?.curJobId()
                // A row counts as selected only when a current id exists and equals the passed
                // value as a Long, so id 12 matches 12L and a null id matches nothing.
                return curJobId != null && curJobId.toLong() == position
            }
        })
        tvSelectAll = contentView.findViewById(R.id.tv_select_check)
        tvSelectAll.setOnClickListener {
            tvSelectAll.text = "当前"
            switchJobListener?.onSelectAllJob()
            dismiss()
        }

        val footerView: View = layoutInflater.inflate(R.layout.layout_resume_recommand_select_footer, recyclerView, false)
        // Dismisses the dialog, opens the publish page, then logs a click under the same event
        // code that onShow uses for exposure.
        footerView.setOnClickListener {
            dismiss()
            WebMainCompat.jumpToPublish(context)
            val event = EventEntityCompat.buildEvent("", "QTS106514411038")
            event.distinctFields.put("type", "2")
            TrackerCompact.trackerClickEvent(event)
        }
        jobsAdapter.addFooterView(footerView, 1)
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    /**
     * Replaces the tip text and the whole list; call this before show so that the refresh in show
     * draws these rows.
     */
    fun bindData(switchTips: String, jobs: ArrayList<JobsEntity.JobResult>) {
        tipsView.text = switchTips
        jobsAdapter.setDatas(jobs)
    }

    override fun show() {
        super.show()
        // Rebinds the rows so isSelected reads curJobId again, since it can change between shows.
        recyclerView.notifyDataSetChanged()
        if (switchJobListener?.curJobId() != null) {
            tvSelectAll.text = "切换"
            tvSelectAll.setTextColor(context.resources.getColor(R.color.white))
            tvSelectAll.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_1ecdb9_round_8, null)
        } else {
            tvSelectAll.text = "当前"
            tvSelectAll.setTextColor(context.resources.getColor(R.color.font_8990A0))
            tvSelectAll.background = ResourcesCompat.getDrawable(context.resources, R.drawable.bg_round_f6f7f8_r8, null)
        }
    }
}
