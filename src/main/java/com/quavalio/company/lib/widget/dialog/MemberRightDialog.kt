/*
 * A TrackerDialog with a title, a message, a close icon, and negative and positive buttons.
 * Callers fill in their text and click handlers through setters. The layout is set in the
 * constructor, so any setter can be called afterwards. The close icon dismisses until setClose
 * replaces its handler.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.quavalio.company.lib.R
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.widget.TrackerDialog

class MemberRightDialog(context: Context) : TrackerDialog(context, R.style.user_style_translucentDialog) {
    init {
        initView()
    }


    private fun initView() {
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //无头.
        setContentView(R.layout.dialog_member_right)
        findViewById<IconFontTextView>(R.id.ivCloseInside).setOnClickListener { dismiss() }
    }

    /**
     * This replaces the default dismiss handler, so the given listener has to dismiss the dialog
     * itself if that is wanted.
     */
    fun setClose(callback: View.OnClickListener) {
        findViewById<IconFontTextView>(R.id.ivCloseInside).setOnClickListener(callback)
    }

    fun setContent(content: String) {
        findViewById<TextView>(R.id.tv_msg).text = content
    }

    fun setNegative(title: String, callback: View.OnClickListener) {
        val button = findViewById<TextView>(R.id.btn_negative)
        button.text = title
        button.setOnClickListener(callback)
    }

    fun setPositive(title: String, callback: View.OnClickListener) {
        // The click listener goes on the FrameLayout container, while the title goes on the inner
        // TextView. Neither button handler dismisses the dialog by itself.
        findViewById<FrameLayout>(R.id.btn_positive).setOnClickListener(callback)
        findViewById<TextView>(R.id.tv_positive).text = title
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }
}
