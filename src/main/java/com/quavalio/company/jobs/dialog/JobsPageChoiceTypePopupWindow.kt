/*
 * A full-width popup whose rows live in one LinearLayout. setData rebuilds the rows from the
 * condition list. The selected state is kept only on the row views, and select moves it on each
 * tap or when resetSelect is called.
 */
package com.quavalio.company.jobs.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.JobsConditionEntity

/**
 * The state filter of the job list v2: one row per condition; a tap reports the row's position
 * and closes the window.
 */
class JobsPageChoiceTypePopupWindow(private val context: Context) :
    PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private val container: LinearLayout
    private var typeChoiceCallBack: ((position: Int) -> Unit)? = null

    /**
     * The window is focusable and outside-touchable, so a touch outside it closes it. The
     * background is set to a transparent drawable.
     */
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.jobs_popup_choice_type, null)
        container = contentView.findViewById(R.id.jobs_choice_type_ll)
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setData(conditions: List<JobsConditionEntity>) {
        // Old rows are removed first, so a second setData replaces the rows rather than appending
        // to them; an empty list leaves the popup with no rows.
        container.removeAllViews()
        conditions.forEachIndexed { position, condition ->
            val item = LayoutInflater.from(context).inflate(R.layout.jobs_item_choice_type, container, false) as TextView
            item.text = condition.conditionName
            item.isSelected = position == 0
            item.setOnClickListener {
                select(position)
                // The row is marked as selected before the callback runs, and the window closes
                // after the callback returns.
                typeChoiceCallBack?.invoke(position)
                dismiss()
            }
            container.addView(item)
        }
    }

    /**
     * Marks the first condition (all jobs) as the chosen one again.
     */
    fun resetSelect() {
        select(0)
    }

    private fun select(position: Int) {
        for (i in 0 until container.childCount) {
            container.getChildAt(i).isSelected = i == position
        }
    }

    fun setTypeChoiceCallBack(callBack: (position: Int) -> Unit) {
        typeChoiceCallBack = callBack
    }
}
