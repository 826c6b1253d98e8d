/*
 * Adapter for a FlowLayout that shows numeric string options as formatted tags, five to a row.
 * Selecting a tag copies its raw string into the bound EditText, puts the cursor at the end and
 * then notifies the optional OnSelectListener.
 */
package com.quavalio.component.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import com.quavalio.company.lib.widget.NumberTextView
import com.quavalio.company.lib.widget.QTagAdapter
import com.quavalio.component.user.R
import com.obdatix.common.util.ScreenUtil
import com.zhy.view.flowlayout.FlowLayout

class SpeedSetValueOnlineAdapter(data: MutableList<String>, val editText: EditText) :
    QTagAdapter<String>(data) {
    var onSelectListener: OnSelectListener? = null
    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_speed_set_value_online_item, parent, false)
        if (t != null) {
            val valueTv: NumberTextView = view.findViewById<NumberTextView>(R.id.value_tv)
            // Each non-null entry must parse as a Long; a non-numeric string throws
            // NumberFormatException here.
            valueTv.setNumberFormatText(t.toLong())
        }
        val lp = view.layoutParams
        // Five tags share the screen width minus the converted 68. For example, 1080 minus 204
        // gives 876 / 5 = 175 px each.
        lp.width = (ScreenUtil.getScreenWidth(parent.context) - ScreenUtil.dp2px(
            parent.context, 68
        )) / 5
        return view
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        val value = getItem(position)
        // If the item is null, the EditText is left alone and the listener is not called.
        if (value != null) {
            editText.setText(value)
            // This moves the cursor after the inserted text, so the user can keep typing at the
            // end.
            editText.setSelection(value.length)
            val listener = onSelectListener
            if (listener != null) {
                listener.onSelected(position, value)
            }
        }
    }

    /**
     * Receives the selected position together with the raw, unformatted value string.
     */
    interface OnSelectListener {
        fun onSelected(position: Int, value: String)
    }
}
