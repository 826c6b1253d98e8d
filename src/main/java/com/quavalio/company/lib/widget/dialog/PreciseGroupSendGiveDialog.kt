/*
 * Shows a bottom sheet that promotes a targeted group send for a job, built from a
 * GroupSendGiveEntity. The companion show decides whether to display it, starts loading the
 * background image, binds the data and attaches a HomeDialogListener before showing. The show and
 * dismiss overrides pass both events on to that listener. The click handler opens the group-send
 * effect page, opens a web page through the router, or closes the dialog.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.GroupSendGiveEntity
import com.quavalio.company.lib.utils.H5JumpUtil
import com.quavalio.company.lib.utils.HomeDialogManager.HomeDialogListener
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.widget.TrackerDialog
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import tracking.click.ClickTracker
import app.common.image.ImageLoaderProvider

class PreciseGroupSendGiveDialog(
    context: Context
) : TrackerDialog(context, R.style.user_style_translucentDialog), View.OnClickListener {

    companion object {
        private const val bg_url =
            "https://images.example/mobile/business/intelligent_invite_dialog_bg.png"
        /**
         * Does nothing when entity is null or giftFlag is explicitly false, but a null giftFlag
         * still shows the dialog.
         */
        fun show(
            context: Context,
            entity: GroupSendGiveEntity?,
            listener: HomeDialogListener?
        ) {
            if (entity?.giftFlag == false) return
            entity?.let {
                // Starts loading the same background image that init displays, before the dialog
                // is even built.
                ImageLoaderProvider.getLoader().preLoadImage(context, bg_url, null)
                val dialog =
                    PreciseGroupSendGiveDialog(context).bindData(it)
                // The listener is set before show(), so the onShow call in the override reaches
                // it.
                dialog.homeDialogListener = listener
                dialog.show()
            }
        }
    }


    /**
     * Kept from bindData so the action click can read its ids. It stays null if bindData is never
     * called.
     */
    var groupSendGiveEntity: GroupSendGiveEntity? = null
    var homeDialogListener: HomeDialogListener? = null

    init {
        // Window padding, size, gravity and animation are all set before the content view is
        // inflated.
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes?.run {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
            setWindowAnimations(R.style.stype_bottom_dialog_animation)
        }
        setContentView(layoutInflater.inflate(R.layout.lib_dialog_precise_group_send_give, null))
        ImageLoaderProvider.getLoader().displayImage(findViewById<ImageView>(R.id.view_bg), bg_url)
        findViewById<LinearLayout>(R.id.ll_demo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_action).setOnClickListener(this)
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener(this)
    }

    fun bindData(entity: GroupSendGiveEntity): PreciseGroupSendGiveDialog {
        this.groupSendGiveEntity = entity
        // A null targetInviteNumber shows as 0. For example, 25 gives 智能群发·25人.
        findViewById<TextView>(R.id.tv_num).text =
            "智能群发·${entity.targetInviteNumber ?: 0}人"
        findViewById<TextView>(R.id.iv_job_title).text = entity.title ?: ""
        makeTag(
            findViewById<TextView>(R.id.tv_action),
            "6507",
            "833431022448",
            BaseTrace().apply {
                // A null jobId is recorded as "0".
                appendDistinctFields("partJobId", (entity.jobId ?: 0).toString())
            }
        )
        return this
    }

    override fun dismiss() {
        super.dismiss()
        // The listener is told after the dialog closes, on every dismiss path, including the close
        // icon and the action button.
        homeDialogListener?.onDismiss(this)
    }

    override fun show() {
        super.show()
        homeDialogListener?.onShow(this)
    }


    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        when (v) {
            findViewById<TextView>(R.id.tv_action) -> {
                // Without a bound entity, the action click does nothing and the dialog stays open.
                groupSendGiveEntity?.let {
                    H5JumpUtil.toGroupSendEffect(it.inviteUseInfoId, it.jobId)
                    dismiss()
                }
            }
            findViewById<LinearLayout>(R.id.ll_demo) -> {
                // Opens the web page through the router but leaves this dialog showing.
                QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl", "https://m.example/app/poseidon/30341c0f?authorizedKey=")
                    .navigation()
            }
            findViewById<IconFontTextView>(R.id.if_close) -> {
                dismiss()
            }
        }
    }
}
