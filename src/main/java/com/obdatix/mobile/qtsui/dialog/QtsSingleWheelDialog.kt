/*
 * Takes its settings through chained with-calls, then build() creates the view: a bar with cancel
 * and confirm above a NumberPicker that shows the data strings. build returns null for empty data
 * and doesn't show the dialog, so the caller checks the result and calls show(). Both buttons
 * dismiss first and then call their listener; confirm passes the string at the wheel's current
 * index.
 */
package com.obdatix.mobile.qtsui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * 底部单列滚轮选择：取消 / 确定，确定时回调选中的文字
 */
class QtsSingleWheelDialog private constructor(context: Context) : Dialog(context) {

    private var data: List<String> = emptyList()
    /**
     * An index into data, clamped in build: 7 with 3 items selects index 2.
     */
    private var selection = 0
    private var confirmListener: ((String) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    fun withData(data: List<String>): QtsSingleWheelDialog {
        this.data = data
        return this
    }

    fun withSelection(selection: Int): QtsSingleWheelDialog {
        this.selection = selection
        return this
    }

    fun withConfirmListener(listener: (String) -> Unit): QtsSingleWheelDialog {
        confirmListener = listener
        return this
    }

    fun withCancelListener(listener: () -> Unit): QtsSingleWheelDialog {
        cancelListener = listener
        return this
    }

    /**
     * Null when there is nothing to choose from.
     */
    fun build(): QtsSingleWheelDialog? {
        if (data.isEmpty()) {
            return null
        }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val bar = LinearLayout(context)
        val cancel = TextView(context).apply { text = "取消"; setPadding(40, 30, 40, 30) }
        val confirm = TextView(context).apply { text = "确定"; setPadding(40, 30, 40, 30) }
        // Width 0 with weight 1 makes cancel take the free space, pushing confirm to the right
        // end.
        bar.addView(cancel, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(confirm)
        root.addView(bar)
        val wheel = NumberPicker(context).apply {
            minValue = 0
            // Values 0 to size-1 are indexes into data; displayedValues makes the wheel show the
            // strings instead of the numbers.
            maxValue = data.size - 1
            displayedValues = data.toTypedArray()
            value = selection.coerceIn(0, data.size - 1)
            // The wheel stops at the first and last items instead of looping.
            wrapSelectorWheel = false
        }
        root.addView(wheel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        cancel.setOnClickListener {
            dismiss()
            cancelListener?.invoke()
        }
        confirm.setOnClickListener {
            dismiss()
            // wheel.value is the index of the item on screen, so data[wheel.value] is the chosen
            // string.
            confirmListener?.invoke(data[wheel.value])
        }
        setContentView(root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // Returns the same dialog so the caller can chain show(); each build call sets new
        // content.
        return this
    }

    companion object {
        fun with(context: Context): QtsSingleWheelDialog = QtsSingleWheelDialog(context)
    }
}
