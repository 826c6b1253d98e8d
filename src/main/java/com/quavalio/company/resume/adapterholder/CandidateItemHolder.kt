/*
 * Binds one candidate row in a list: it fills a CandidateItemView, switches the row between
 * batch-selection mode and normal mode, and passes checkbox and card clicks to the host through
 * CandidateItemListener. onBindViewHolder stores the position and the item that the click handlers
 * later read, so clicks before the first bind do nothing. Each bind also builds an exposure event
 * for the card and registers it with the base holder. The host's trace info is turned into JSON
 * and stored as the event's remark. When the action view is exposed, callbackExposure makes the
 * card run its own exposure tracing.
 */
package com.quavalio.company.resume.adapterholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.google.gson.Gson
import com.quavalio.company.lib.bean.CandidateTraceEntity
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl
import com.quavalio.company.resume.R
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.quavalio.company.resume.util.ResumeUtils
import com.quavalio.company.resume.widget.CandidateItemView
import com.obdatix.common.commonadapter.dataEngine.DataEngineMuliteHolder
import com.obdatix.common.commonadapter.listener.HolderCallBack
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.EventEntityCompat

class CandidateItemHolder(context: Context, viewGroup: ViewGroup) : DataEngineMuliteHolder<CandidateHolderEntity>(context, viewGroup, R.layout.resume_holder_candidate) {

    /**
     * Set on each bind. While it is still null, listener calls receive -1.
     */
    var position: Int? = null
    /**
     * The same object is passed to the listener, so a checkbox toggle changes the host's item in
     * place.
     */
    var resumeEntity: CandidateHolderEntity? = null
    /**
     * This is only reassigned when the callback is a CandidateItemListener; otherwise it keeps the
     * value from the previous bind.
     */
    private var traceInfo: CandidateTraceEntity? = null
    private val gson: Gson by lazy { Gson() }
    private val traceData: TraceData by lazy { TraceData() }


    /**
     * An exposure of the action view also starts trace exposure inside the card view.
     */
    override fun callbackExposure(viewId: Int) {
        super.callbackExposure(viewId)
        if(viewId==R.id.candidate_action_view){
            itemView.findViewById<CandidateItemView>(R.id.candidate_view).traceExpose()
        }
    }
    override fun onViewClick(viewId: Int) {
        super.onViewClick(viewId)

        if (viewId == R.id.iv_checkbox) {
            resumeEntity?.let {
                // The flag is flipped and the icon redrawn before the listener is told, so the
                // listener sees the new state.
                it.isChecked = !it.isChecked
                refreshCheckState()
                holderCallback.let { callback ->
                    if (callback is CandidateItemListener) {
                        callback.onCheckedChange(position ?: -1, it)
                    }
                }
            }

        } else if (viewId == R.id.candidate_view) {
            resumeEntity?.let {
                holderCallback.let { callback ->
                    if (callback is CandidateItemListener) {
                        callback.onItemClick(position ?: -1, it)
                    }
                }
                // The contact check runs only for rows that are not in batch mode.
                if (!it.isBatch) {
                    DefCandidateMarkImpl(context).checkCandidateContact(CandidateMarkParams(it.partJobApplyId?.toString(), it.processStatus), 0)
                }
            }
        }
    }

    override fun onBindViewHolder(data: CandidateHolderEntity, position: Int) {
        // A new event is built on every bind, so a recycled holder never reuses an older row's
        // tracking fields.
        val entity = EventEntityCompat.buildEvent("", "QTS106514250000", position)
        this.position = position
        this.resumeEntity = data
        holderCallback.let {
            if (it is CandidateItemListener) {
                // The unread count is written into the item before bindData, so the card can show
                // it.
                data.unReadMsgCount = it.getUnReadMsgCount(data.userTencentUuId)
                traceInfo=(holderCallback as CandidateItemListener).getTraceInfo()
                if(traceInfo!=null){
                    // The object from the listener is changed and then serialized, so the remark
                    // records this row's processStatus at bind time.
                    traceInfo?.type="卡片"
                    traceInfo?.processStatus=data.processStatus
                    entity.remark =gson.toJson(traceInfo)
                }
            }
        }
        itemView.findViewById<CandidateItemView>(R.id.candidate_view).bindData(data, position)
        // Batch mode shows the checkbox and hides the action, contact-confirm and resume-state
        // views. refreshCheckState then syncs the icon, which a recycled view may still show for
        // another item.
        if (data.isBatch) {
            itemView.findViewById<ImageView>(R.id.iv_checkbox).visibility = View.VISIBLE
            itemView.findViewById<CandidateItemView>(R.id.candidate_view).setActionViewVisible(false)
            itemView.findViewById<CandidateItemView>(R.id.candidate_view).setContactEnsureVisible(false)
            itemView.findViewById<CandidateItemView>(R.id.candidate_view).setResumeStateVisible(false)
            refreshCheckState()
        } else {
            itemView.findViewById<ImageView>(R.id.iv_checkbox).visibility = View.GONE
            itemView.findViewById<CandidateItemView>(R.id.candidate_view).setActionViewVisible(true)
            itemView.findViewById<CandidateItemView>(R.id.candidate_view).setResumeStateVisible(true)
        }
        itemView.findViewById<CandidateItemView>(R.id.candidate_view).bindTraceInfo(traceInfo?.pageParams,traceInfo?.pageName)
        setOnClick(R.id.iv_checkbox)
        setOnClick(R.id.candidate_view)

        // A null application id is tracked as business id 0.
        entity.businessId=data.partJobApplyId?.toLong() ?:0
        entity.businessType=6
        // Stored as "1" or "0" depending on whether this application's detail has been visited.
        entity.distinctFields["visitedDetail"]=if(ResumeUtils.isVisitedDetail(data.partJobApplyId))"1" else "0"
        entity.distinctFields["partJobId"]=data.partJobId
        entity.distinctFields["userId"]=data.userId
        // The card carries the event built above; the action view carries the shared traceData
        // together with the position.
        registerPartHolderView(R.id.candidate_view,entity)
        registerPartHolderView(R.id.candidate_action_view,traceData,position)
    }

    /**
     * Picks the checked or unchecked drawable from the bound item, and does nothing before the
     * first bind.
     */
    private fun refreshCheckState() {
        resumeEntity?.let {
            if (it.isChecked) {
                itemView.findViewById<ImageView>(R.id.iv_checkbox).setImageResource(R.drawable.resume_radio_checked)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_checkbox).setImageResource(R.drawable.resume_radio_normal)
            }
        }
    }

    interface CandidateItemListener : HolderCallBack {
        fun onCheckedChange(position: Int, candidateEntity: CandidateHolderEntity)
        fun onItemClick(position: Int, candidateEntity: CandidateHolderEntity)
        /**
         * A null result is stored unchanged in the item's unReadMsgCount.
         */
        fun getUnReadMsgCount(userTencentUuId: String?): Int?
        fun getTraceInfo():CandidateTraceEntity?
    }


}
