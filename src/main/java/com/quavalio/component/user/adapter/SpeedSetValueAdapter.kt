/*
 * A tag adapter for a flow layout: each string becomes a tag of a fixed width. Choosing a tag
 * writes its text into the EditText given to the constructor and then tells the listener, if one
 * was set.
 */
package com.quavalio.component.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavalio.company.lib.widget.QTagAdapter
import com.quavalio.component.user.R
import com.obdatix.common.util.ScreenUtil
import com.zhy.view.flowlayout.FlowLayout

/**
 * Quick picks of the apply speed-up's number of applicants: a picked value goes into the input.
 */
class SpeedSetValueAdapter(data: MutableList<String>, val editText: EditText) :
    QTagAdapter<String>(data) {
    private var onSelectListener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) {
        onSelectListener = listener
    }

    /**
     * Inflates a new item on each call without attaching it, so that the flow layout adds it. The
     * text may be null. Width example: a 1080 px screen at density 3 gives 68dp = 204 px, so each
     * tag is (1080 - 204) / 4 = 219 px.
     */
    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_speed_set_value_item, parent, false)
        view.findViewById<TextView>(R.id.value_tv).text = t
        // Four tags per row share the screen width minus 68dp.
        view.layoutParams.width = (ScreenUtil.getScreenWidth(parent.context) - ScreenUtil.dp2px(
            parent.context, 68
        )) / 4
        return view
    }

    /**
     * Calls the base class first. Then, only when an item exists at the position, it replaces the
     * input's text and puts the cursor at the end so typing continues after the value. Only after
     * that does it report the position and value.
     */
    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        val value = getItem(position)
        if (value != null) {
            editText.setText(value)
            editText.setSelection(editText.text.length)
            onSelectListener?.onSelected(position, value)
        }
    }

    interface OnSelectListener {
        fun onSelected(position: Int, value: String)
    }
}
