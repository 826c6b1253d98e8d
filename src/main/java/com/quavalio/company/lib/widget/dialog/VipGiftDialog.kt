/*
 * Shows a centred VIP gift notice whose close icon and confirm button both only dismiss it, each
 * with its own tracking tag. Each show() resizes the window, reports onShow to the listener and
 * fires a request with status 1. Dismissal reports onDismiss.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView

import com.quavalio.company.lib.R
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.utils.HomeDialogManager
import com.quavalio.company.lib.utils.setOnClickWithoutLambda
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.widget.TrackerDialog
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.extensions.dp2px
import com.obdatix.disciplehttp.DiscipleHttp

import java.util.HashMap

import io.reactivex.schedulers.Schedulers

/**
 * @description vip 赠送弹窗
 *
 */
class VipGiftDialog(context: Context) : TrackerDialog(context, R.style.user_style_translucentDialog) {

    /**
     * Told about show and dismiss so a home dialog queue can move on.
     */
    var dialogListener: HomeDialogManager.HomeDialogListener? = null

    init {
        // The no-title feature has to be requested before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val rootView: View = layoutInflater.inflate(R.layout.common_dialog_vip_gift, null)
        setContentView(rootView)

        rootView.findViewById<IconFontTextView>(R.id.if_close).setOnClickWithoutLambda {
            dismiss()
        }

        rootView.findViewById<TextView>(R.id.tv_ok).setOnClickWithoutLambda {
            dismiss()
        }

        // Tracking tags are passed an empty first argument and a per-button second argument.
        rootView.findViewById<TextView>(R.id.tv_ok).makeTag("", "QTS107017371016")
        rootView.findViewById<IconFontTextView>(R.id.if_close).makeTag("", "QTS107017371015")
    }

    override fun dismiss() {
        super.dismiss()
        dialogListener?.onDismiss(this)
    }

    override fun show() {
        super.show()
        // Layout is set after super.show(), so it applies on every show. Width is the screen width
        // minus 64dp, e.g. 1080px at density 3 leaves 1080 − 192 = 888px.
        window?.run {
            attributes?.run {
                gravity = Gravity.CENTER
                width = ScreenUtil.getScreenWidth(this@VipGiftDialog.context) - this@VipGiftDialog.context.dp2px(64)
                // Writes the changed attributes back to the dialog's window so the new gravity and
                // width take effect.
                window?.attributes = this
            }
        }
        dialogListener?.onShow(this)
        // The request runs on the io scheduler. Its success and error handlers are empty, so the
        // reply never changes the dialog.
        val params: MutableMap<String, Any> = HashMap()
        params["status"] = 1
        DiscipleHttp.create(CommonApiService::class.java)
            .vipGiftInfo(params)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {})
    }
}
