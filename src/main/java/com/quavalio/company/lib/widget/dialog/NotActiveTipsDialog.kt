/*
 * Shows a bottom-anchored reminder dialog built from the backend part of an ActiveInfo. The
 * companion show() filters the input and picks this dialog or the stop-job variant by type. It
 * then shows the dialog and stores today's date under keyShowDate. bindData() hands the backend
 * info to bindByType(), which fills the texts and tracking ids for each type and keeps the info
 * for onClick(). Views and listeners are set up in init, so binding must come after construction,
 * as show() does.
 */
package com.quavalio.company.lib.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.ActiveInfo
import com.quavalio.company.lib.bean.BackendInfo
import com.quavalio.company.lib.event.SwitchTabEvent
import com.quavalio.company.lib.utils.QTStringUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.widget.TrackerDialog
import com.obdatix.common.util.QTDateUtils
import java.util.Calendar
import java.util.Date
import com.quavalio.company.lib.utils.PreferenceHolder
import tracking.click.ClickTracker
import com.quavalio.company.lib.utils.RxBus

class NotActiveTipsDialog(val mContext: Context) : TrackerDialog(mContext, R.style.user_style_translucentDialog), View.OnClickListener {

    private var backEndInfo: BackendInfo? = null

    companion object {
        const val keyShowDate = "not_active_show_date"

        /**
         * Returns without showing or recording anything when info or its backend info is null, or
         * when backEndFlag is explicitly false; a null flag still passes. Type 4 goes to
         * NotActiveStopJobTipsDialog and every other type to this class, and the date is written
         * only after one of them was shown.
         */
        fun show(context: Context, info: ActiveInfo?) {
            if (info == null || info.backEndInfo == null) return
            if (info.backEndFlag == false) return
            if (info.backEndInfo?.type == 4) {
                NotActiveStopJobTipsDialog(context).bindData(info).show()
            } else {
                NotActiveTipsDialog(context).bindData(info).show()
            }
            // 记录今日弹窗
            PreferenceHolder.putString(keyShowDate, QTDateUtils.DATE_FORMAT_yMd_3.format(Date(Calendar.getInstance().timeInMillis)))
        }
    }

    /**
     * Highlight colour for importantWords inside the title, parsed once on first use.
     */
    private val importanceColor: Int by lazy {
        Color.parseColor("#00A5A8")
    }

    /**
     * The window spans the full width at the bottom of the screen and ignores taps outside it; the
     * main button and the close icon both route to onClick().
     */
    init {
        setContentView(R.layout.lib_dialog_not_active_layout)
        val window = getWindow()
        if (window != null) {
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation) // 添加动画
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }
        setCanceledOnTouchOutside(false)

        findViewById<ConstraintLayout>(R.id.cl_btn_single).setOnClickListener(this)
        findViewById<IconFontTextView>(R.id.if_close).setOnClickListener(this)

    }

    /**
     * Returns on null without storing anything, and onClick() then leaves the main button without
     * its dismiss step. Empty subtitle or button tips hide their views. fl_ratio is hidden first
     * and shown only for type 2, which also relabels the button and uses its own tracking ids.
     * Types 1 and 3 keep the layout's button text, and any other type gets the acknowledge label.
     */
    @SuppressLint("SetTextI18n")
    private fun bindByType(backEndInfo: BackendInfo?) {
        backEndInfo ?: return
        this.backEndInfo = backEndInfo

        titleStyle(backEndInfo)

        if (TextUtils.isEmpty(backEndInfo.subTitle)) {
            findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_content).text = backEndInfo.subTitle
        }

        if (TextUtils.isEmpty(backEndInfo.buttonTips)) {
            findViewById<TextView>(R.id.tips_tv).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tips_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tips_tv).text = backEndInfo.buttonTips
        }

        findViewById<ConstraintLayout>(R.id.fl_ratio).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_btn_single).visibility = View.VISIBLE

        val type = backEndInfo.type

        val trace = BaseTrace()
        // The type goes into the trace that both tagged views share.
        trace.appendDistinctFields("type", type)
        when (type) {
            1 -> {
                setOtherTrack("QTS106514121000", "QTS106514121001", trace)
            }
            2 -> {
                findViewById<TextView>(R.id.btn_title).text = "立即使用刷新"
                findViewById<ConstraintLayout>(R.id.fl_ratio).visibility = View.VISIBLE
                setOtherTrack("QTS106514471049", "QTS106514471050", trace)
            }
            3 -> setOtherTrack("QTS106514121000", "QTS106514121001", trace)
            else -> {
                findViewById<TextView>(R.id.btn_title).text = "我知道了"
                setOtherTrack("QTS106514121000", "QTS106514121001", trace)
            }
        }
    }

    /**
     * Tags the main button with pIdA and the close icon with pIdB, with the same trace and
     * automatic tracking for both.
     */
    private fun setOtherTrack(pIdA: String, pIdB: String, trace: BaseTrace) {
        findViewById<ConstraintLayout>(R.id.cl_btn_single).makeTag("6440", pId = pIdA, trace = trace, autoTrack = true)
        findViewById<IconFontTextView>(R.id.if_close).makeTag("", pId = pIdB, trace = trace, autoTrack = true)
    }

    /**
     * Null title or keywords become empty strings, and the highlight applies only when both are
     * non-empty; for example, a set title with null importantWords is shown plain.
     */
    private fun titleStyle(info: BackendInfo) {
        val importantWords = info.importantWords ?: ""
        val title = info.title ?: ""
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(importantWords)) {
            findViewById<TextView>(R.id.tv_title).setText(QTStringUtils.changeKeywordColor(importanceColor, title, importantWords))
        } else {
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }


    /**
     * A null info leaves the layout's defaults in place; returning this lets callers chain show().
     */
    fun bindData(info: ActiveInfo?): NotActiveTipsDialog {
        info ?: return this
        bindByType(info.backEndInfo)
        return this
    }

    /**
     * Views are matched by identity against fresh lookups.
     */
    override fun onClick(v: View?) {
        // 点击埋点
        ClickTracker.onClick(v)
        // The main button dismisses only when backEndInfo was bound; for type 2 it first posts
        // SwitchTabEvent(1) on RxBus.
        if (v == findViewById<ConstraintLayout>(R.id.cl_btn_single)) {
            backEndInfo?.let {
                if (it.type == 2) {
                    // 立即刷新
                    RxBus.getInstance().post(SwitchTabEvent(1))
                }
                dismiss()
            }
        } else if (v == findViewById<IconFontTextView>(R.id.if_close)) {
            dismiss()
        }
    }
}
