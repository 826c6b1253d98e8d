/*
 * Builds a centered guide dialog from user_dialog_refresh_job with two actions: the close icon
 * only dismisses it, while the btn_bg view posts SwitchTabEvent(1) on RxBus and then dismisses.
 * The window's gravity and width are set in show(), after super.show() has run.
 */
package com.quavalio.component.user.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import com.quavalio.company.lib.event.SwitchTabEvent
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.component.user.R
import com.obdatix.common.dataengine.widget.TrackerDialog
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.extensions.dp2px
import com.quavalio.company.lib.utils.RxBus

class FreeRefreshJobGuideDialog(context: Context) : TrackerDialog(context, R.style.user_style_translucentDialog) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val inflate = this.layoutInflater.inflate(R.layout.user_dialog_refresh_job, null)
        setContentView(inflate)
        inflate.findViewById<IconFontTextView>(R.id.if_close).setOnClickListener { dismiss() }
        inflate.findViewById<View>(R.id.btn_bg).setOnClickListener {
            // The event is posted before dismiss(), so tab switching is requested while the dialog
            // is still showing.
            RxBus.getInstance().post(SwitchTabEvent(1))
            dismiss()
        }
        makeTag(inflate.findViewById(R.id.btn_bg), "3861", "814422152024")
    }

    /**
     * Width is the screen width minus 64dp. For example, a 1080px screen at density 3 gives 1080 -
     * 192 = 888px, leaving 32dp on each side.
     */
    override fun show() {
        super.show()
        val window = window
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER
                attributes.width = ScreenUtil.getScreenWidth(context) - (context.dp2px(
                    64))
                window.attributes = attributes
            }
        }
    }
}
