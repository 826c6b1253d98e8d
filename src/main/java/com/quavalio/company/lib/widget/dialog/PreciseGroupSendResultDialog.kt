/*
 * Shows the result of an intelligent group send as a bottom sheet and routes its buttons to
 * follow-up pages. The companion show() drops responses that are missing, flagged off or lack an
 * effect. Otherwise it warms the background image, builds the dialog, binds the effect entity,
 * attaches the listener and shows it. The bound entity is kept for the click handler, which opens
 * the effect or purchase page with its ids, or stacks a description dialog. Show and dismiss both
 * report to the HomeDialogListener so the caller can sequence its home dialogs.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.GroupSendResultEntity
import com.quavalio.company.lib.bean.GroupSendResultResp
import com.quavalio.company.lib.utils.H5JumpUtil
import com.quavalio.company.lib.utils.HomeDialogManager
import com.quavalio.company.lib.widget.GroupSendDataView
import com.obdatix.common.commonwidget.IconFontMixView
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.widget.TrackerDialog
import com.obdatix.common.util.SpanUtils

import tracking.click.ClickTracker
import app.common.image.ImageLoaderProvider

class PreciseGroupSendResultDialog(context: Context) :
    TrackerDialog(context, R.style.user_style_translucentDialog),
    View.OnClickListener {

    companion object {
        /**
         * The same background address is preloaded in show() before the dialog exists and then
         * displayed in init.
         */
        private const val bg_url = "https://qiniu-image.quanovan.com/mobile/business/intelligent_invite_result_dialog_bg.png"

        fun show(
            context: Context,
            resp: GroupSendResultResp?,
            listener: HomeDialogManager.HomeDialogListener?
        ) {
            // Only an alertFlag equal to false suppresses the dialog; a missing response or effect
            // also returns without showing anything.
            if (resp == null || resp.alertFlag == false || resp.effect == null) {
                return
            }
            ImageLoaderProvider.getLoader()
                .preLoadImage(context, bg_url, null)
            // effect was checked non-null just above, and the listener is set before show() so the
            // overridden show() can report onShow to it.
            PreciseGroupSendResultDialog(context)
                .bindData(resp.effect!!)
                .apply {
                    this.listener = listener
                    show()
                }
        }
    }

    /**
     * Lazy, so the description dialog is only built the first time the count view is tapped, and
     * later taps reuse it.
     */
    private val descDialog: GroupSendEffectDescDialog by lazy {
        GroupSendEffectDescDialog(context)
    }

    /**
     * Read by onClick; until bindData sets it, the detail and buy taps do nothing and the dialog
     * stays open.
     */
    var groupSendGiveEntity: GroupSendResultEntity? = null

    var listener: HomeDialogManager.HomeDialogListener? = null

    /**
     * Zero decor padding, full width, wrap height and bottom gravity make the window sit flush at
     * the screen bottom as a sheet.
     */
    init {
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes?.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
            setWindowAnimations(R.style.stype_bottom_dialog_animation) // 添加动画
        }
        setContentView(layoutInflater.inflate(R.layout.lib_dialog_precise_group_send_result, null))

        ImageLoaderProvider.getLoader()
            .displayImage(findViewById<ImageView>(R.id.view_bg), bg_url)

        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_detail).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_buy).setOnClickListener(this)
        // All four clickable views share this dialog's onClick, which tells them apart by
        // comparing the clicked view.
        findViewById<IconFontMixView>(R.id.tv_num).setOnClickListener(this)
    }

    fun bindData(entity: GroupSendResultEntity): PreciseGroupSendResultDialog {
        this.groupSendGiveEntity = entity
        // With hasCountResult true, the title gets a second segment with the count, e.g. inviteNum
        // 12 gives " 12 人", and the colour call follows that segment; otherwise a single plain
        // phrase is shown.
        findViewById<TextView>(R.id.tv_title).text = if (groupSendGiveEntity?.hasCountResult == true) {
            SpanUtils()
                .append("已智能群发")
                .append(" " + entity.inviteNum + " 人")
                .setForegroundColor(Color.parseColor("#FF6311"))
                .create()
        } else {
            SpanUtils()
                .append("已完成智能群发")
                .create()
        }

        findViewById<TextView>(R.id.tv_job).text = entity.title ?: ""
        findViewById<GroupSendDataView>(R.id.data_view).bindData(entity)
        // Both buttons carry tracking tags that include the job id, with "0" used when jobId is
        // null.
        findViewById<TextView>(R.id.tv_buy).makeTag("6526", "833431082451", BaseTrace().apply { appendDistinctFields("partJobId", entity.jobId ?: "0") })
        findViewById<TextView>(R.id.tv_detail).makeTag("6527", "833431082452", BaseTrace().apply { appendDistinctFields("partJobId", entity.jobId ?: "0") })
        return this
    }

    /**
     * Every close path, including the detail and buy actions, goes through here, so the listener
     * hears onDismiss exactly once per dismiss call.
     */
    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss(this)
    }

    override fun show() {
        super.show()
        listener?.onShow(this)
    }

    override fun onClick(v: View?) {
        ClickTracker.onClick(v)
        if (v == findViewById<TextView>(R.id.tv_detail)) {
            groupSendGiveEntity?.apply {
                // The page receives the entity's inviteUseInfoId and jobId, and the sheet closes
                // after the jump.
                H5JumpUtil.toGroupSendEffect(inviteUseInfoId, jobId)
                dismiss()
            }
        } else if (v == findViewById<TextView>(R.id.tv_buy)) {
            groupSendGiveEntity?.apply {
                H5JumpUtil.toBuyGroupSend(inviteUseInfoId, jobId)
                dismiss()
            }
        } else if (v == findViewById<IconFontMixView>(R.id.tv_num)) {
            // The description dialog opens on top, and this sheet stays open beneath it.
            descDialog.show()
        } else if (v == findViewById<IconFontTextView>(R.id.if_close)) {
            dismiss()
        }
    }
}
