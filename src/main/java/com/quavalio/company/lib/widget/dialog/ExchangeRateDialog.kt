/*
 * Shows a non-cancelable-by-outside-tap dialog comparing a card's new and original exchange rates
 * and member amounts, taken from a CardRateResp. Show and dismiss are reported to an optional
 * HomeDialogManager listener. The close icon traces a click and dismisses. The main button
 * dismisses, then opens the point-card record page and traces its click. Each show also records an
 * exposure event.
 */
package com.quavalio.company.lib.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quavalio.company.lib.R
import com.quavalio.company.lib.bean.CardRateResp
import com.quavalio.company.lib.utils.HomeDialogManager
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.ScreenUtils
import com.quavalio.company.lib.widget.BoldNumTextView
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.quavalio.company.lib.utils.PreferenceHolder

class ExchangeRateDialog(context: Context, cardRateResp: CardRateResp) :
    Dialog(context, R.style.user_style_translucentDialog) {
    //弹窗显示与关闭的回调
    var listener: HomeDialogManager.HomeDialogListener? = null
    private var mCardRateResp = cardRateResp

    init {
        // Builds the views during construction, so the dialog is fully populated before any call
        // to show.
        initView()
    }

    override fun dismiss() {
        super.dismiss()
        // Both buttons close through this override, so the listener hears about every
        // button-driven close, after the window is gone.
        listener?.onDismiss(this)
    }

    fun initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // Dialog width is the screen width minus 64dp, with height wrapping the content.
        val mWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 64f)
        val mParams = FrameLayout.LayoutParams(mWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The findViewById lookups below depend on this content view being set first.
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_exchange_rate, null), mParams)

        findViewById<TextView>(R.id.new_rate).text = "新汇率 1:" + mCardRateResp.currentRate
        findViewById<BoldNumTextView>(R.id.new_value).text =
            QTStringUtils.formatNumber(mCardRateResp.currentMemberAmount)
        findViewById<TextView>(R.id.origin_rate).text = "原汇率 1:" + mCardRateResp.rate
        findViewById<BoldNumTextView>(R.id.origin_value).text = QTStringUtils.formatNumber(mCardRateResp.memberAmount)
        findViewById<ImageView>(R.id.close).setOnClickListener {
            TraceDataUtil.traceClickEvent(TraceData(5000, 1001, 8))
            dismiss()
        }
        findViewById<TextView>(R.id.btn).setOnClickListener {
            dismiss()
            // Dismisses before navigating, so the listener's onDismiss runs ahead of the page
            // jump.
            JumpUtil.jumpPage(context, "MY_POINT_CARD_RECORD", null)
            TraceDataUtil.traceClickEvent(TraceData(5000, 1001, 7))
        }
    }

    override fun show() {
        super.show()
        listener?.onShow(this)
        // Writes false under the "ExchangeRate" key every time the dialog is shown.
        PreferenceHolder.putBoolean("ExchangeRate", false)
        TraceDataUtil.traceExposureEvent(TraceData(5000, 1001, 7))
    }
}
