/*
 * Binds one MsgItemBean to a row with a title, a description and an on/off switch. A user toggle
 * writes the new state back into the bean, passes the bean to SystemNotifyVM.updateConfig, and
 * sends a click event whose remark is "1" or "0". The switch is also registered with
 * TrackerCompact, using the same event id and the row position. Rows are recycled, so each render
 * replaces the switch listener to avoid running handlers from an earlier item.
 */
package com.quavalio.component.user.systemNotify.vh

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.lib.bean.MsgItemBean
import com.quavalio.component.user.R
import com.quavalio.component.user.systemNotify.vm.SystemNotifyVM
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.datautil.EventEntityCompat

class SystemNotifyViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_system_notify, parent, false)
) {

    fun render(msgItemData: MsgItemBean, position: Int, systemNotifyVM: SystemNotifyVM) {
        // The row's tag holds its adapter position at bind time.
        itemView.tag = position
        itemView.findViewById<TextView>(R.id.title).text = msgItemData.title
        itemView.findViewById<TextView>(R.id.content).text = msgItemData.desc
        // A no-op listener is set before isChecked is assigned. On a recycled row, setting
        // isChecked would otherwise fire the previous item's listener, which would overwrite that
        // item's value and call updateConfig.
        itemView.findViewById<SwitchCompat>(R.id.open_switch).setOnCheckedChangeListener { _, _ -> }
        itemView.findViewById<SwitchCompat>(R.id.open_switch).isChecked = msgItemData.value
        itemView.findViewById<SwitchCompat>(R.id.open_switch).setOnCheckedChangeListener { _, isChecked ->
            msgItemData.value = isChecked
            systemNotifyVM.updateConfig(itemView.context, msgItemData)
            // The remark is read from the switch after the toggle, so it matches isChecked: "1"
            // for on, "0" for off.
            TrackerCompact.trackerClickEvent(EventEntityCompat.buildEvent("", "400310011001", position, BaseTrace().apply {
                remark = if (itemView.findViewById<SwitchCompat>(R.id.open_switch).isChecked) "1" else "0"
            }))
        }
        // This event is built at bind time, so its remark reflects the bean's value when the row
        // is rendered.
        TrackerCompact.trackerTag(itemView.findViewById<SwitchCompat>(R.id.open_switch), EventEntityCompat.buildEvent("", "400310011001", position, BaseTrace().apply {
            remark = if (itemView.findViewById<SwitchCompat>(R.id.open_switch).isChecked) "1" else "0"
        }, null), true, true, "", true)
    }
}
