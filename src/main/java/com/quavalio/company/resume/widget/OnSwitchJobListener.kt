/*
 * Callbacks from the job switch dialog: a sort change, selecting all jobs or a single job, and
 * loading a further page.
 */
package com.quavalio.company.resume.widget

import com.quavalio.company.lib.bean.ApplyJobsEntity

/**
 * 切换职位弹窗（ResumeSwitchJobDialog）的回调
 */
interface OnSwitchJobListener {
    /** 职位排序改变，key：1 最新发布，2 报名数量从高到低 */
    fun onFilterChanged(key: String?)

    fun onSwitchAll()

    fun onSwitchJob(jobResult: ApplyJobsEntity.Result)

    fun loadMore(pageNum: Int)
}
