/*
 * Bottom-anchored dialog that fills guide texts and handles three buttons. The companion show
 * builds the dialog, passes it through bindData, then shows it. The overridden show records an
 * exposure event on each display. bindData must run before display because it sets the texts and
 * attaches tracking tags to the action and cancel buttons. Clicks are matched by view identity:
 * the action button calls H5JumpUtil.toBuyGroupSend and closes, while the close icon and cancel
 * button only close.
 */
package com.quavalio.company.lib.widget.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.MemberLowRateGuideEntity
import com.quavalio.company.lib.utils.H5JumpUtil
import com.obdatix.common.commonwidget.IconFontMixView
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.dataengine.widget.TrackerDialog
import tracking.click.ClickTracker

class MemberLowRateGuideDialog constructor(context: Context)
    : TrackerDialog(context, R.style.user_style_translucentDialog), View.OnClickListener {

    init {
        // If the window is null, setup is skipped. Clearing decor padding with MATCH_PARENT width
        // lets the sheet span the window's full width at the bottom.
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            attributes?.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
            setWindowAnimations(R.style.stype_bottom_dialog_animation)
        }
        // The content view must be set before the findViewById calls below, or those lookups would
        // fail.
        setContentView(layoutInflater.inflate(R.layout.lib_dialog_member_low_rate_guide, null))
        findViewById<TextView>(R.id.tv_action).setOnClickListener(this)
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }


    fun bindData(entity: MemberLowRateGuideEntity): MemberLowRateGuideDialog {
        findViewById<IconFontMixView>(R.id.if_tips).setContentText(entity.topTitle ?: "")
        findViewById<TextView>(R.id.tv_title).text = entity.mainTitle ?: ""
        findViewById<TextView>(R.id.tv_guide).text = entity.subTitle ?: ""
        // Two parts are joined by a newline, so a null part leaves its line blank. For example,
        // afterText1 null and afterText2 "B" shows a blank line, then B.
        findViewById<TextView>(R.id.tv_after).text = StringBuilder()
            .append(entity.afterText1 ?: "").append('\n')
            .append(entity.afterText2 ?: "").toString()
        findViewById<TextView>(R.id.tv_before).text = StringBuilder()
            .append(entity.beforeText1 ?: "").append('\n')
            .append(entity.beforeText2 ?: "").toString()
        findViewById<TextView>(R.id.tv_discount).text = StringBuilder()
            .append(entity.buttonTips ?: "").toString()
        // Only the action and cancel buttons get tags; the close icon has none. Returning this
        // lets the companion chain show().
        makeTag(findViewById<TextView>(R.id.tv_action), "1251", "QTS106516391053", BaseTrace());
        makeTag(findViewById<TextView>(R.id.tv_cancel), "1252", "QTS106516391054", BaseTrace());
        return this
    }

    companion object {

        fun show(context: Context?, entity: MemberLowRateGuideEntity?) {
            // With a null context or entity, nothing is shown and no exposure event is sent.
            if (context == null || entity == null) {
                return
            }
            MemberLowRateGuideDialog(context).bindData(entity).show()
        }
    }

    override fun onClick(v: View?) {
        // Every click is passed to ClickTracker before dispatch. Views other than the three
        // buttons then do nothing.
        ClickTracker.onClick(v)
        if (v == findViewById<TextView>(R.id.tv_action)) {
            H5JumpUtil.toBuyGroupSend(null, null, 3)
            dismiss();
        } else if (v == findViewById<IconFontTextView>(R.id.if_close)
            || v == findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }

    }

    override fun show() {
        super.show();
        // The exposure is traced after super.show(), so it fires on every call, including repeated
        // shows of the same instance.
        TraceDataUtil.traceExposureEvent(EventEntityCompat.buildEvent("1250", "QTS106516390000"));
    }
}
