/*
 * Builds a bottom sheet of text rows each time it is shown. Texts and click handlers are set
 * through chained with-calls and paired by position. show() then turns each text into a centred
 * row, places the list at the bottom and opens the dialog.
 */
package com.obdatix.mobile.qtsui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 底部选项列表：每行一个选项，点击即执行对应的回调并关闭；没有回调的选项（如「取消」）只关闭。
 */
class QtsBottomListDialog private constructor(context: Context) : Dialog(context) {

    fun interface OnClickListener {
        fun onClick(v: View)
    }

    /**
     * The texts set the row count. With texts (A, B, Cancel) and two handlers, Cancel has none and
     * only closes the dialog.
     */
    private var itemTexts: Array<out String> = emptyArray()
    private var itemClicks: Array<out OnClickListener> = emptyArray()

    fun withItemTexts(vararg texts: String): QtsBottomListDialog {
        itemTexts = texts
        return this
    }

    fun withItemClicks(vararg clicks: OnClickListener): QtsBottomListDialog {
        itemClicks = clicks
        return this
    }

    override fun show() {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        // Converts 52 dp to pixels: at density 3.0 each row is 156 px tall.
        val height = (52 * context.resources.displayMetrics.density).toInt()
        itemTexts.forEachIndexed { index, text ->
            val item = TextView(context)
            item.text = text
            item.gravity = Gravity.CENTER
            item.textSize = 16f
            item.setTextColor(Color.parseColor("#111E38"))
            item.setOnClickListener { v ->
                dismiss()
                // dismiss runs first, so any dialog the handler opens comes after this one starts
                // closing; getOrNull skips rows without a handler.
                itemClicks.getOrNull(index)?.onClick(v)
            }
            list.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        }
        // Content is rebuilt on every show, so texts changed after one show take effect at the
        // next.
        setContentView(list)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            // Full width with wrapped height gives a sheet only as tall as its rows.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        super.show()
    }

    companion object {
        fun with(context: Context): QtsBottomListDialog = QtsBottomListDialog(context)
    }
}
