/*
 * The holder does no timing itself. It hands a countdown callback to the SpeedJobListener it
 * receives as holderCallback, then asks that listener to start the countdown for the bound data.
 */
package com.quavalio.company.jobs.viewHolder

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.SpeedJobResp
import com.quavalio.company.jobs.transform.JobPageV2Transform
import com.obdatix.common.commonadapter.dataEngine.DataEngineMultiV2Holder
import com.obdatix.common.commonadapter.listener.HolderCallBack

/**
 * The running speed-up above the job list, with the time left until its deadline. When the time is
 * up the list is reloaded.
 */
class SpeedJobViewHolder(context: Context, parent: ViewGroup?) :
    DataEngineMultiV2Holder<SpeedJobResp>(context, parent, R.layout.jobs_item_speed_job) {

    override fun onBindViewHolder(data: SpeedJobResp, postion: Int) {
        val countdownTv = itemView.findViewById<TextView>(R.id.jobs_speed_job_countdown_tv)
        // Without such a listener, the binding stops here and the countdown text is left as it
        // was.
        val listener = holderCallback as? SpeedJobListener ?: return
        listener.setCountdownListener(object : JobPageV2Transform.CountdownSpeedJobCallBack {
            override fun countdown(leftTime: Long) {
                if (leftTime <= 0) {
                    // At zero or below, the callback is unset before the list reloads, so the
                    // listener no longer holds this holder's callback.
                    listener.setCountdownListener(null)
                    listener.refreshList()
                    return
                }
                val seconds = leftTime / 1000
                // Shown as hours:minutes:seconds; for example, 3,723,500 ms gives 3,723 s and
                // 01:02:03.
                countdownTv.text = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
            }
        })
        listener.setupCountdown(data)
    }

    interface SpeedJobListener : HolderCallBack {
        fun refreshList()

        fun setCountdownListener(countDownCallback: JobPageV2Transform.CountdownSpeedJobCallBack?)

        fun setupCountdown(data: SpeedJobResp)
    }
}
