/*
 * Shows a chat message asking whether a candidate was contacted, and lets the user mark the
 * candidate as "contacted" or "not contacted". render decodes the message into a
 * ContactMarkEntity, fills in the title and wires both options to onClick. It also stores
 * partJobApplyId and partJobId as the remark of two BaseTrace objects: tdH for the contacted
 * option and tdN for the other. onItemShow saves the list position and sends exposure events.
 * onClick sends the mark through the callback, recolors the options when it succeeds, and sends a
 * click event. The traces carry the remark only after render has run.
 */
package com.quavalio.component.user.im.chat.viewholder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.quavalio.company.lib.candidate.imp.CandidateMarkParams
import com.quavalio.company.lib.candidate.imp.ICandidateMarkListener
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.ContactMarkEntity
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage
import tracking.click.ClickTracker

class ContactSuccessViewHolder(viewGroup: ViewGroup, val callback: ICandidateMarkListener?) :
    BaseChatViewHolder(
        LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.user_item_contact_success, viewGroup, false)
    ), View.OnClickListener {

    /**
     * Set by render. It stays null when the message can't be decoded, and onClick then skips the
     * callback.
     */
    private var contactSuccessfulEntity: ContactMarkEntity? = null
    /**
     * List position from the last onItemShow call, 0 before that. It is passed to every tracking
     * event.
     */
    private var currentPosition = 0

    /**
     * Parsed on first use. clickColor marks the option the user picked and normalColor marks the
     * other one.
     */
    private val clickColor: Int by lazy { Color.parseColor("#00BEC4") }
    private val normalColor: Int by lazy { Color.parseColor("#808999") }

    override fun onClick(v: View) {
        ClickTracker.onClick(v)
        if (v.id == R.id.tv_not_contact) {
            contactSuccessfulEntity?.let { entity ->
                callback?.notContact(CandidateMarkParams(entity.partJobApplyId), null) {
                    // Highlight the "not contacted" option once the mark succeeded
                    itemView.post {
                        itemView.findViewById<TextView>(R.id.tv_not_contact).setTextColor(clickColor)
                        itemView.findViewById<TextView>(R.id.tv_has_contact).setTextColor(normalColor)
                    }
                }
            }
            // Sent on every click of this option, even when no entity was decoded and no mark was
            // sent.
            TrackerCompact.trackerClickEvent(EventEntityCompat.buildEvent("", "QTS108616041004", currentPosition, tdN))

        } else if (v.id == R.id.tv_has_contact) {
            contactSuccessfulEntity?.let { entity ->
                callback?.hasContact(CandidateMarkParams(entity.partJobApplyId, null)) {
                    // Highlight the "contacted" option once the mark succeeded
                    itemView.post {
                        itemView.findViewById<TextView>(R.id.tv_not_contact).setTextColor(normalColor)
                        itemView.findViewById<TextView>(R.id.tv_has_contact).setTextColor(clickColor)
                    }
                }
            }

            TrackerCompact.trackerClickEvent(EventEntityCompat.buildEvent("", "QTS108616041003", currentPosition, tdH))

        }
    }

    /**
     * Used for the exposure and click events of the contacted option and for the first exposure
     * event. tdN plays the same role for the not-contacted option.
     */
    private val tdH: BaseTrace by lazy {
        BaseTrace()
    }

    private val tdN: BaseTrace by lazy {
        BaseTrace()
    }


    override fun onItemShow(message: CustomCommonMessage?, msgTime: Long, currentPosition: Int) {
        super.onItemShow(message, msgTime, currentPosition)
        this.currentPosition = currentPosition
        TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("", "QTS108616040000", currentPosition, tdH))

        TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("", "QTS108616041003", currentPosition, tdH))

        TrackerCompact.trackerExposureEvent(EventEntityCompat.buildEvent("", "QTS108616041004", currentPosition, tdN))

    }

    override fun render(message: CustomCommonMessage?) {
        // A null message leaves the previous entity, title and traces unchanged.
        message?.let {
            contactSuccessfulEntity = it.getRealMessage(ContactMarkEntity::class.java)
            itemView.findViewById<TextView>(R.id.tv_title).text = (contactSuccessfulEntity?.content
                    ?: "")
            itemView.findViewById<TextView>(R.id.tv_not_contact)
                .setOnClickListener(this)
            itemView.findViewById<TextView>(R.id.tv_has_contact)
                .setOnClickListener(this)
            // For example, partJobApplyId "12" with a null partJobId gives a JSON object whose
            // values are "12" and "". Both traces get the same remark and the same partJobId
            // field.
            contactSuccessfulEntity?.let {mark: ContactMarkEntity ->
                val map = HashMap<String, String>()
                map.put("partJobApplyId", mark.partJobApplyId ?: "")
                map.put("partJobId", mark.partJobId ?: "")
                val json = Gson().toJson(map)
                tdH.remark = json
                tdH.appendDistinctFields("partJobId", mark.partJobId ?: "")
                tdN.remark = json
                tdN.appendDistinctFields("partJobId", mark.partJobId ?: "")
            }

        }
    }


}
