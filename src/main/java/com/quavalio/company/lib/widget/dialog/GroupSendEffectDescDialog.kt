/*
 * Shows a full-width note at the bottom of the screen about group-send results, built on
 * TrackerDialog. The constructor sets the window size, gravity and slide animation, inflates the
 * description layout, and makes both the close icon and the OK button dismiss. It offers callers
 * no callback.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.quavalio.company.lib.R
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.widget.TrackerDialog

/**
 * 群发效果说明
 */
class GroupSendEffectDescDialog(context: Context) : TrackerDialog(context, R.style.user_style_translucentDialog) {
    init {
        var window = window
        if (window != null) {
            // Clearing the decor padding lets the content reach the screen edges along with
            // MATCH_PARENT width.
            window.decorView.setPadding(0, 0, 0, 0)

            var layoutParams = window.attributes
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.gravity = Gravity.BOTTOM
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation)  //设置动画效果
        }

        var view = layoutInflater.inflate(R.layout.common_group_send_effect_desc, null)
        setContentView(view)

        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }



    }
}
