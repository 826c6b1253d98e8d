/*
 * A bottom sheet with one centered text row per given text, followed by a cancel row. show builds
 * the rows from the texts and listeners set through the chained with- methods. A tap on any row
 * dismisses the sheet and then calls the listener at the same index, if one exists.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 底部选择图片来源的弹窗（拍照 / 相册 ...）：每一行文字对应一个点击回调，点击后弹窗关闭，最后一行是取消
 */
class ChooseImageDialog(context: Context) : BottomSheetDialog(context) {

    interface OnClickListener : View.OnClickListener

    private var itemTexts: Array<out String> = emptyArray()
    private var itemClicks: Array<out OnClickListener> = emptyArray()

    fun withItemTexts(vararg texts: String): ChooseImageDialog {
        itemTexts = texts
        return this
    }

    fun withItemClicks(vararg clicks: OnClickListener): ChooseImageDialog {
        itemClicks = clicks
        return this
    }

    override fun show() {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        // 16 dp of padding on every side of each row, converted to pixels.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        // The rows are rebuilt on every show, so texts changed between calls appear the next time
        // the sheet opens.
        itemTexts.forEachIndexed { index, text ->
            root.addView(buildItem(text, padding) { v ->
                dismiss()
                // getOrNull matches listeners to rows by index: with 3 texts and 2 listeners, the
                // third row only dismisses, and any extra listeners are never called.
                itemClicks.getOrNull(index)?.onClick(v)
            })
        }
        root.addView(buildItem("取消", padding) { dismiss() })
        setContentView(root)
        super.show()
    }

    private fun buildItem(text: String, padding: Int, click: (View) -> Unit): TextView {
        val item = TextView(context)
        item.text = text
        item.gravity = Gravity.CENTER
        item.setPadding(padding, padding, padding, padding)
        item.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        item.setOnClickListener { click(it) }
        return item
    }

    companion object {
        fun with(context: Context): ChooseImageDialog = ChooseImageDialog(context)
    }
}
