/*
 * Shows or hides the fragment's statistics panel and forwards member-page jumps to MemberUtils.
 * Building the panel makes it visible, styles the three total fields, and fills them with today's
 * exposure, apply and invite counts. Hiding sets it GONE. Both read fragment.view with !!, so they
 * may run only while the fragment has a view.
 */
package com.quavalio.company.jobs.util

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.DataStatisticalEntity
import com.quavalio.company.jobs.ui.JobPageV2Fragment
import com.quavalio.company.lib.utils.MemberUtils

/**
 * 兼职管理页的数据统计视图与会员页跳转
 */
class JobPageV2Helper(val fragment: JobPageV2Fragment) {

    /**
     * Created on first access, then reused by every later build call.
     */
    private val typeface by lazy {
        Typeface.createFromAsset(fragment.context?.assets, "fonts/dinBold.ttf")
    }

    fun buildDataStatisticalView(entity: DataStatisticalEntity) {
        fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_statistical).visibility = View.VISIBLE
        // The font is applied only if creation produced a typeface; otherwise the default font
        // stays.
        typeface?.let {
            fragment.view!!.findViewById<TextView>(R.id.total_exposure).typeface = it
            fragment.view!!.findViewById<TextView>(R.id.total_apply).typeface = it
            fragment.view!!.findViewById<TextView>(R.id.total_invite).typeface = it
        }
        // Each count is shown as plain decimal text, e.g. 1250 becomes "1250".
        fragment.view!!.findViewById<TextView>(R.id.total_exposure).text = entity.totalTodayPv.toString()
        fragment.view!!.findViewById<TextView>(R.id.total_apply).text = entity.totalTodayApply.toString()
        fragment.view!!.findViewById<TextView>(R.id.total_invite).text = entity.totalTodayInvite.toString()

    }

    fun hiddenDataStatisticalView() {
        fragment.view!!.findViewById<ConstraintLayout>(R.id.cl_statistical).visibility = View.GONE
    }

    companion object {
        @JvmStatic
        fun jumpToMemberPage(memberOpenType: Int) {
            MemberUtils.jumpMemberPage(memberOpenType)
        }

        /**
         * Same jump, also passing a town id and c1 through unchanged.
         */
        fun jumpToMemberPage(memberOpenType: Int, townId: String, c1: String) {
            MemberUtils.jumpMemberPage(memberOpenType, townId, c1)
        }
    }
}
