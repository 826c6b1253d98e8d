/*
 * Renders a chat card that offers the contact's WeChat number and sends tracking events for it.
 * onItemShow stores the card's list position and sends an exposure event. render parses the
 * message into a contact-exchange payload and sets the button's text and listener. A click sends a
 * click event with the stored position, copies the number, shows a toast and opens WeChat one
 * second later.
 */
package com.quavalio.component.user.im.chat.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.ClipboardUtil
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.component.user.R
import com.quavalio.component.user.im.entity.ContactExchangeMessage
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage

class ContactWechatViewHolder(viewGroup: ViewGroup) : BaseChatViewHolder(
    LayoutInflater.from(viewGroup.context).inflate(R.layout.qts_contact_wechat_info, viewGroup, false)
) {
    /**卡片被展示时的位置 */
    var currentPosition: Int = 0

    private fun copyWeChat(view: View, message: ContactExchangeMessage, s: String) {
        ClipboardUtil.clipboardCopyText(view.context, message.contactNo)
        ToastUtils.showShortToastSafe(s)
        // The launch runs 1000 ms after the copy, through the view's message queue, and is skipped
        // if the view's context is null by then.
        view.postDelayed({
            if (view.context == null) {
                return@postDelayed
            }
            AppUtil.launchWeixin(view.context)
        }, 1000)
    }

    override fun onItemShow(customCommonMessage: CustomCommonMessage?, msgTime: Long, position: Int) {
        super.onItemShow(customCommonMessage, msgTime, position)
        // The position is stored so that the click handler set in render reports the same position
        // as this exposure event; it stays 0 until the first show.
        currentPosition = position
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.buildEvent(
                "1816",
                "QTS108619150000",
                position
            )
        )
    }

    override fun render(message: CustomCommonMessage?) {
        message?.let {
            var elem: ContactExchangeMessage? = null
            // A parse failure is only logged. The button's text and listener are then cleared.
            try {
                elem = message.getRealMessage(ContactExchangeMessage::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (elem != null) {
                // The non-null local copy lets the listener use the payload parsed in this render
                // call.
                var element = elem
                itemView.findViewById<TextView>(R.id.tv_btn_new).text = "复制添加微信：${element.contactNo}"
                itemView.findViewById<TextView>(R.id.tv_btn_new).setOnClickListener { view ->
                    TrackerCompact.trackerClickEvent(
                        EventEntityCompat.buildEvent(
                            "1816",
                            "QTS108619150000",
                            currentPosition
                        )
                    )
                    copyWeChat(view, element, "微信号已成功复制，快去微信添加吧")
                }
            } else {
                itemView.findViewById<TextView>(R.id.tv_btn_new).text = ""
                itemView.findViewById<TextView>(R.id.tv_btn_new).setOnClickListener(null)
            }
        }
    }
}
