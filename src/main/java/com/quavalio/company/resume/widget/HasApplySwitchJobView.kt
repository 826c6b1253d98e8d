/*
 * Header that tracks the job being viewed, where null means all jobs, and hands job list paging
 * and sorting to a ResumeJobListVM. initVM must come before observer, because every request and
 * the observation go through the stored view model and do nothing without it. Each time the job
 * list arrives, the lazily built switch dialog is rebound with the current selection. Any job
 * asked for before the list loaded is selected at that point. selectJob is the one path that
 * changes the selection: it updates the title and notifies the listener.
 */
package com.quavalio.company.resume.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.quavalio.company.lib.bean.ApplyJobsEntity
import com.quavalio.company.resume.R
import com.quavalio.company.resume.vm.ResumeJobListVM
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * 已报名页顶部：当前查看的职位，点击切换职位（ResumeSwitchJobDialog），群发消息入口
 */
class HasApplySwitchJobView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var vm: ResumeJobListVM? = null
    private var jobChangedListener: ((ApplyJobsEntity.Result?) -> Unit)? = null
    /**
     * The selected job. Null stands for all jobs and shows "全部职位".
     */
    private var curJob: ApplyJobsEntity.Result? = null
    /** 职位列表还没加载到时要选中的职位 */
    private var pendingJobId: Long? = null

    /**
     * Built on first use. Its callbacks reload page 1 when the sort changes, load further pages,
     * or change the selection and close the dialog.
     */
    private val switchDialog by lazy {
        ResumeSwitchJobDialog(context).apply {
            setOnSwitchJobListener(object : OnSwitchJobListener {
                override fun onFilterChanged(key: String?) {
                    // A null sort key falls back to "1".
                    vm?.sort = key ?: "1"
                    vm?.requestJobs(1)
                }

                override fun onSwitchAll() {
                    selectJob(null)
                    dismiss()
                }

                override fun onSwitchJob(jobResult: ApplyJobsEntity.Result) {
                    selectJob(jobResult)
                    dismiss()
                }

                override fun loadMore(pageNum: Int) {
                    vm?.requestJobs(pageNum)
                }
            })
        }
    }

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.resume_view_has_apply_switch_job, this, true)
        findViewById<View>(R.id.tv_switch_job).setOnClickListener { switchDialog.show() }
        findViewById<View>(R.id.tv_group_send).setOnClickListener {
            // 群发只对一个职位：全部职位时先打开切换职位选职位
            if (curJob == null) return@setOnClickListener switchDialog.show()
            // A null job id is sent as an empty string.
            QtsRouter.newInstance("/jobs/quickMsg")
                .withString("partJobId", curJob?.id?.toString() ?: "")
                .navigation()
        }
    }

    fun initVM(vm: ResumeJobListVM) {
        this.vm = vm
    }

    fun observer(owner: LifecycleOwner) {
        vm?.jobsLD?.observe(owner, Observer {
            // 0 is passed as the selected id while all jobs are shown.
            switchDialog.bindData(it, curJob?.id ?: 0)
            switchDialog.setAllUnProcessCount(vm?.allUnProcessCount())
            // Retries a job that was requested before the list contained it.
            pendingJobId?.let { id -> trySelectJobInCurJobList(id) }
        })
        vm?.requestJobs(1)
    }

    fun setOnJobChangedListener(listener: (ApplyJobsEntity.Result?) -> Unit) {
        jobChangedListener = listener
    }

    /**
     * 选中已加载职位中的一个；还没加载到时记下，加载后再选
     */
    fun trySelectJobInCurJobList(jobId: Long) {
        // Searches only the jobs already loaded. With no view model set, the job counts as not
        // loaded.
        val job = vm?.jobs?.firstOrNull { it.id == jobId }
        if (job != null) {
            pendingJobId = null
            selectJob(job)
        } else {
            // The id stays pending until a later load contains it, and a newer request replaces
            // it.
            pendingJobId = jobId
        }
    }

    private fun selectJob(job: ApplyJobsEntity.Result?) {
        curJob = job
        findViewById<TextView>(R.id.tv_job_title).text = job?.title ?: "全部职位"
        jobChangedListener?.invoke(job)
    }

    fun onUserSwipeRefresh() {
        vm?.requestJobs(1)
    }

    fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            // Becoming hidden requests nothing.
            vm?.requestJobs(1)
        }
    }

    /**
     * 批量处理时隐藏群发入口
     */
    fun refreshGroupSendViewState(show: Boolean) {
        findViewById<View>(R.id.tv_group_send).visibility = if (show) View.VISIBLE else View.GONE
    }
}
