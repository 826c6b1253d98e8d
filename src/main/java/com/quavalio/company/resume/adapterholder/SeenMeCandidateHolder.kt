/*
 * Binds one candidate list item: a base-info view, an action bar, an optional seen-time label and
 * a dismissible guide tip. Each bind stores the entity and position for click handling. When the
 * holder callback is a CandidateItemListener, the bind also pulls an unread-message count and
 * trace info from it. Both child views are registered for exposure tracking with their own
 * TraceData. Tapping the base info opens a detail page and runs a contact check. The tip is shown
 * on the next post, hidden three seconds later, and cancelled on rebind.
 */
package com.quavalio.company.resume.adapterholder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quavalio.company.lib.bean.CandidateTraceEntity
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl
import com.quavalio.company.lib.utils.GsonUtil
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.SeenMeCandidateHolderEntity
import com.quavalio.company.resume.widget.CandidateBaseInfoView
import com.quavalio.company.resume.widget.CandidateItemActionView
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.quavalio.company.lib.utils.PreferenceHolder

class SeenMeCandidateHolder(context: Context, viewGroup: ViewGroup) :
    DataEngineMuliteHolder<SeenMeCandidateHolderEntity>(context, viewGroup, R.layout.resume_item_seen_me_has_apply) {
    /**
     * Tracking data for the base-info view. On each bind where the listener returns trace info,
     * its remark is replaced with that info serialized to JSON.
     */
    private val tdItem by lazy {
        TraceData(8261L, 1846L, 0L, true)
    }
    /**
     * Default tracking data for the action bar view.
     */
    private val traceData: TraceData by lazy {
        TraceData()
    }
    /**
     * Reassigned only when the callback is a CandidateItemListener, so otherwise it keeps the
     * value from an earlier bind of this recycled holder.
     */
    private var traceInfo: CandidateTraceEntity? = null
    /**
     * Kept so the next bind can remove both pending tip callbacks before the view is reused for
     * other data.
     */
    private var pendingShowTips: Runnable? = null
    private var pendingHideTips: Runnable? = null

    /**
     * Read by onViewClick, so it always refers to the most recently bound entity.
     */
    var resumeEntity: SeenMeCandidateHolderEntity? = null
    var position: Int? = null

    // Shows the contact guide tip and hides it again after three seconds
    private fun contactTips(data: SeenMeCandidateHolderEntity) {
        // Removing the old callbacks first stops a tip scheduled for a previous item from showing
        // or hiding on this one.
        pendingShowTips?.let { itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).removeCallbacks(it) }
        pendingHideTips?.let { itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).removeCallbacks(it) }
        pendingShowTips = null
        pendingHideTips = null
        if (data.showContactTips) {
            // The tip becomes visible on the next post, and the hide runs 3000 ms after that. For
            // example, a tip shown at time t is hidden at t plus 3 s.
            val showTips = Runnable {
                itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).visibility = View.VISIBLE
                val hideTips = Runnable {
                    // Clearing the flag on the entity keeps a later rebind of the same item from
                    // showing the tip again.
                    data.showContactTips = false
                    PreferenceHolder.putBoolean("has_show_contact_tips", true)
                    itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).visibility = View.GONE
                }
                pendingHideTips = hideTips
                itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).postDelayed(hideTips, 3000)
            }
            pendingShowTips = showTips
            itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).post(showTips)
        } else {
            itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).visibility = View.GONE
        }
    }

    override fun callbackExposure(id: Int) {
        super.callbackExposure(id)
        // Only the action bar reports its own exposure; other ids get only the base handling.
        if (id == R.id.candidate_action_view) {
            itemView.findViewById<CandidateItemActionView>(R.id.candidate_action_view).traceExpose()
        }
    }

    override fun onViewClick(id: Int) {
        super.onViewClick(id)
        if (id == R.id.candidate_base_info_view) {
            val resumeInfo = resumeEntity
            // Both ids must be non-null; otherwise the click does nothing.
            if ((resumeInfo?.partJobApplyId != null) && (resumeInfo.userId != null)) {
                val bundle = Bundle()
                bundle.putLong("partJobApplyId", resumeInfo.partJobApplyId!!)
                bundle.putLong("userId", resumeInfo.userId!!)
                JumpUtil.jumpPage(context, "PUSH_COMPANY_PART_JOB_APPLY_DETAIL_PAGE", bundle)

                DefCandidateMarkImpl(context).checkCandidateContact(
                    CandidateMarkParams(resumeInfo.partJobApplyId?.toString(), resumeInfo.processStatus),
                    0
                )

            }
        } else if (id == R.id.if_close) {
            // Closing by hand only clears the entity flag and hides the view. Unlike the timed
            // hide, it writes no preference.
            resumeEntity?.showContactTips = false
            itemView.findViewById<FrameLayout>(R.id.fl_guide_tips).visibility = View.GONE
        }
    }

    override fun onBindViewHolder(data: SeenMeCandidateHolderEntity, position: Int) {
        this.position = position
        resumeEntity = data
        // The unread count and trace info are only refreshed when the callback implements
        // CandidateItemListener.
        if (holderCallback is CandidateItemListener) {
            data.unReadMsgCount =
                (holderCallback as CandidateItemListener).getUnReadMsgCount(data.userTencentUuId)
            traceInfo = (holderCallback as CandidateItemListener).getTraceInfo()
            if (traceInfo != null) {
                traceInfo?.type = "卡片"
                tdItem.remark = GsonUtil.GsonString(traceInfo)
            }
        }
        //基本信息
        itemView.findViewById<CandidateBaseInfoView>(R.id.candidate_base_info_view).bindDate(data)
        //操作栏
        itemView.findViewById<CandidateItemActionView>(R.id.candidate_action_view).bindDate(data, position)
        // Click targets are registered again on every bind.
        setOnClick(R.id.candidate_base_info_view)
        setOnClick(R.id.if_close)
        //是否有查看时间
        if(!TextUtils.isEmpty(data.seeLabel)){
            itemView.findViewById<TextView>(R.id.if_seen_time).visibility=View.VISIBLE
            itemView.findViewById<TextView>(R.id.if_seen_time).text=data.seeLabel
        }else{
            itemView.findViewById<TextView>(R.id.if_seen_time).visibility=View.GONE
        }
        itemView.findViewById<CandidateItemActionView>(R.id.candidate_action_view).bindTraceInfo(traceInfo?.pageParams,traceInfo?.pageName)
        // Each child view is registered with its own TraceData and the item position for exposure
        // reporting.
        registerPartHolderView(R.id.candidate_base_info_view, tdItem, position)
        registerPartHolderView(R.id.candidate_action_view, traceData, position)
        // Runs last so that any pending tip callbacks see the entity just bound.
        contactTips(data)

    }

    /**
     * Implemented by the host's holder callback to supply per-user unread counts and shared page
     * trace info.
     */
    interface CandidateItemListener : HolderCallBack {
        fun getUnReadMsgCount(userTencentUuId: String?): Int?
        fun getTraceInfo(): CandidateTraceEntity?
    }
}
