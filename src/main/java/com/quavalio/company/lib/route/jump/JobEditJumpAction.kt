/*
 * Opens the job-info completion page for one job, passing the id in a Bundle.
 */
package com.quavalio.company.lib.route.jump

import android.os.Bundle

import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil

class JobEditJumpAction(private val jobId: Long) : BusinessJumpAction() {
    override fun getType(): Int {
        return LaunchJumpManger.jobEdit
    }

    override fun jump(activity: IMainActivity) {
        JumpUtil.jumpPage(
            activity.activity,
            "JOB_INFO_PERFECTION_PAGE",
            Bundle().apply {
                // The key "jobId" must match the name the target page reads, or the page gets no
                // id.
                putLong("jobId", jobId)
            }
        )
    }

}
