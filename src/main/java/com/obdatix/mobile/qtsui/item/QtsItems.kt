/*
 * Three row views on the QtsItem base, each with a title at the start and, at the end, a text
 * view, an edit field or a switch. Every constructor runs setup, which adds the title, adds the
 * end view, stores the views in the base's fields and only then reads the XML attributes, so that
 * step runs with all views in place. The private extensions share the title creation, the end-side
 * layout and the attribute reading.
 */
package com.obdatix.mobile.qtsui.item

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.obdatix.mobile.qtsui.R

private fun QtsItem.addTitle(): AppCompatTextView {
    val title = AppCompatTextView(context)
    // The generated id is what the END_OF rule in rightOf points at; a view without an id would
    // give that rule no anchor.
    title.id = View.generateViewId()
    title.gravity = Gravity.CENTER_VERTICAL
    addView(title, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
        addRule(RelativeLayout.ALIGN_PARENT_START)
    })
    titleView = title
    return title
}

/**
 * Spans from the title's end to the parent's end at full height, with a start gap of
 * qts_ui_item_left_icon_padding.
 */
private fun QtsItem.rightOf(title: View, width: Int = ViewGroup.LayoutParams.MATCH_PARENT) =
    RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT).apply {
        addRule(RelativeLayout.END_OF, title.id)
        addRule(RelativeLayout.ALIGN_PARENT_END)
        marginStart = context.resources.getDimensionPixelSize(R.dimen.qts_ui_item_left_icon_padding)
    }

private fun QtsItem.applyAttrs(attrs: AttributeSet?) {
    // Rows built in code pass null and skip attribute reading.
    attrs ?: return
    val typeArray = context.obtainStyledAttributes(attrs, R.styleable.QtsItem)
    initBackground(typeArray)
    initTitle(typeArray)
    initContent(typeArray)
    // Recycled once the three init steps are done; the array must not be read after this.
    typeArray.recycle()
}

/**
 * 标题 + 右侧文字的一行（通常可点击）
 */
class QtsItemButton : QtsItem {
    constructor(context: Context) : super(context) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        val title = addTitle()
        val content = AppCompatTextView(context)
        content.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        addView(content, rightOf(title))
        contentView = content
        applyAttrs(attrs)
    }
}

/**
 * 标题 + 输入框的一行
 */
class QtsItemEditText : QtsItem {
    constructor(context: Context) : super(context) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        val title = addTitle()
        val edit = AppCompatEditText(context)
        // A null background drops the field's default underline.
        edit.background = null
        edit.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        addView(edit, rightOf(title))
        etContent = edit
        applyAttrs(attrs)
    }
}

/**
 * 标题 + 开关的一行
 */
class QtsItemSwitch : QtsItem {
    private lateinit var switchView: SwitchCompat

    constructor(context: Context) : super(context) {
        setup(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(attrs)
    }

    private fun setup(attrs: AttributeSet?) {
        switchView = SwitchCompat(context)
        addTitle()
        // Unlike the other rows, the switch has no END_OF rule to the title; it sits at the
        // parent's end at its own width.
        addView(switchView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addRule(RelativeLayout.ALIGN_PARENT_END)
        })
        applyAttrs(attrs)
    }

    fun setSwitchChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        switchView.setOnCheckedChangeListener(listener)
    }
}
