/*
 * Shows a bottom-sheet dialog for buying a speed card and carries the purchase through to payment.
 * The caller fills it with render, which draws the name, count and totals, stores the card config
 * id and count in fields, and logs an exposure event. Once the agreement box is checked, the pay
 * button calls buildOrder, which asks the server for an order with the chosen pay type and hands
 * the result to either the Alipay flow or the wallet flow. The pay way field is shared state: the
 * picker dialog writes it through updatePayWay, and buildOrder reads it both when sending the
 * request and when the response arrives. A successful Alipay result notifies the PayListener and
 * closes the dialog.
 */
package com.quavalio.company.pay.component

import android.app.Activity
import android.app.Dialog
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardPayBean
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.CardThirdPayBean
import com.quavalio.company.lib.bean.PayResult
import com.quavalio.company.lib.bean.ResourceEntity
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.Arith
import com.quavalio.company.lib.utils.ScreenUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.pay.AliPayTask
import com.quavalio.company.pay.R
import com.quavalio.company.pay.callback.PayWayLisenter
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.TrackerUtils
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.exception.BusinessException
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import tracking.click.ClickTracker

import app.common.image.ImageLoaderProvider

/**
 * Acts as its own click listener for the three views wired in initView; the window is sized full
 * width, wraps its height and is pinned to the bottom.
 */
class SpeedCardBuyDialog(val context: Activity) : Dialog(context, R.style.Pay_BottomDialog), View.OnClickListener {
    private var productId: String? = ""
    /**
     * Set by render and sent with the order request; it stays an empty string if render was never
     * called.
     */
    private var cardCount: String? = ""
    private var cardConfigId: String? = ""
    private val root: LinearLayout
    private var payWay: Int = PayWayDialogBuilder.PAY_WAY_ALIPAY//默认支付宝支付 ‘1:支付宝支付    2：钱包余额支付’
    internal var payListener: PayListener? = null


    init {
        root = LayoutInflater.from(context).inflate(R.layout.pay_speed_card_dialog, null) as LinearLayout

        // Must come before setContentView, which initView calls at the end of init, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        if (window != null) {
            val margin = ScreenUtils.dp2px(getContext(), 0f)
            window.decorView.setPadding(margin, 0, margin, margin)
            val lp = window.attributes
            if (null != lp) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.gravity = Gravity.BOTTOM
            }
        }
        // Taps outside do not close the dialog; only ivClose and the payment success path call
        // dismiss here.
        setCanceledOnTouchOutside(false)
        window?.setWindowAnimations(com.quavalio.company.lib.R.style.stype_bottom_dialog_animation)
        initView()
    }

    private fun initView() {
        setContentView(root)
        val agreementStr = "我已阅读并同意${"《自助购买协议》"}"
        val spannableString = SpannableStringBuilder(agreementStr)
        // Both spans run from index 7 to 15, the eight characters of the bracketed agreement
        // title, so only the title turns green and clickable.
        spannableString.setSpan(
                InitViewClickableSpan()
                , "我已阅读并同意".length, "我已阅读并同意${"《自助购买协议》"}".length
                , SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.greenStandard))
                , "我已阅读并同意".length, "我已阅读并同意${"《自助购买协议》"}".length
                , SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        root.findViewById<TextView>(R.id.tvAgree).text = spannableString
        // Without LinkMovementMethod the TextView does not deliver taps to the clickable span.
        root.findViewById<TextView>(R.id.tvAgree).movementMethod = LinkMovementMethod.getInstance()
        root.findViewById<TextView>(R.id.tvPayType).setOnClickListener(this)
        root.findViewById<TextView>(R.id.tvToPay).setOnClickListener(this)
        root.findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
    }

    public fun render(productId: String, productName: String, price: String, originPrice: String, productCount: String, cardConfigId: String, cardImg: String) {
        root.findViewById<TextView>(R.id.tvCardName).text = productName
        root.findViewById<TextView>(R.id.tvCount).text = "x $productCount"
        val currentPrice = Arith.mul(productCount.toDouble(), price.toDouble())
        val originPrice = Arith.mul(productCount.toDouble(), originPrice.toDouble())
        root.findViewById<TextView>(R.id.tvCurrentPrice).text = "${currentPrice}元"
        // Assigning flags replaces every existing paint flag with strike-through and anti-alias,
        // so the original price is drawn crossed out.
        root.findViewById<TextView>(R.id.tvOriginPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        root.findViewById<TextView>(R.id.tvOriginPrice).text = "${originPrice}元"

        ImageLoaderProvider.getLoader().displayImage(root.findViewById<ImageView>(R.id.ivCard), cardImg)
        this.productId = productId
        this.cardCount = productCount
        this.cardConfigId = cardConfigId
        var trackId = TrackPositionIdEntity(6001, 1202)
        var useJson = ResourceEntity()
        // businessId is set only when the config id parses as a Long; for example, "abc" or ""
        // leaves the entity at its defaults, and the event is still sent.
        if (this.cardConfigId?.toLongOrNull() != null) {
            useJson.businessId = this.cardConfigId!!.toLong()
        }
        TrackerUtils.statisticNewEventActionP(
                trackId,
                1,
                useJson
        )
    }

    /**
     * Reads the cardConfigId and cardCount that render stored, so render must run first.
     */
    private fun buildOrder() {
        // Alipay maps to pay type "1"; every other pay way, including the wallet one, maps to "3".
        val payType = if (payWay == PayWayDialogBuilder.PAY_WAY_ALIPAY) "1" else "3"
        DiscipleHttp.create(CommonApiService::class.java)
                .getCardOrder(this.cardConfigId, this.cardCount, payType)
                .compose(DefaultTransformer(context))
                .subscribe(object : ToastObserver<BaseResponse<CardPayBean>>(context) {
                    // payWay is read again here, when the response arrives, to choose which part
                    // of the response data to pay with.
                    override fun onNext(t: BaseResponse<CardPayBean>) {
                        if (payWay == PayWayDialogBuilder.PAY_WAY_ALIPAY) {
                            aliPay(t.data.thirdPayOrderVO)
                        } else if (payWay == PayWayDialogBuilder.PAY_WAY_QTBPAY) {
                            qtPay(t.data.qtbPayOrderVO)
                        }
                    }

                    // super.onError runs first so the base observer handles the error before the
                    // extra tracking; codes 7001 and 7002 log the same position with action values
                    // 1 and 2, and other errors log nothing extra.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (e is BusinessException) {
                            if (e.code == 7001) {
                                TrackerUtils.statisticNewEventActionP(
                                        TrackPositionIdEntity(
                                                6001,
                                                1006
                                        ), 1, ResourceEntity()
                                )

                            } else if (e.code == 7002) {
                                TrackerUtils.statisticNewEventActionP(
                                        TrackPositionIdEntity(
                                                6001,
                                                1006
                                        ), 2, ResourceEntity()
                                )
                            }
                        }
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * The wallet detail request carries an empty parameter map; its result goes to QtPaySubscriber
     * along with this dialog and the order object.
     */
    private fun qtPay(qtbPayOrderVO: CardQtPayBean?) {
        DiscipleHttp.create(CommonApiService::class.java)
                .getWalletDetail(HashMap<String, String>())
                .compose(DefaultTransformer(context))
                .subscribe(QtPaySubscriber(this, qtbPayOrderVO, context))
    }

    private fun aliPay(thirdPayOrderVO: CardThirdPayBean?) {
        // apply returns its non-null receiver, so the elvis toast fires only when the order object
        // itself is null.
        thirdPayOrderVO?.apply {
            // Passes the order's orderInfo to AliPayTask and routes the callback's result to
            // onAliPayResult.
            val aliPayTask = AliPayTask(context, this.`object`.orderInfo, object : AliPayTask.AlipayResultCallback {
                override fun onAliPaySuccess(payResult: PayResult?) {
                    onAliPayResult(payResult)
                }
            })
            aliPayTask.start()
        } ?: ToastUtils.showShortToast("支付参数异常")
    }

    private fun onAliPayResult(payResult: PayResult?) {
        if (payResult == null) {
            ToastUtil.toastShortMessage("支付异常，请联系客服")
        } else {
            val payStatus = payResult.resultStatus
            // TextUtils.equals accepts a null status, which matches neither code and falls through
            // to the failure toast.
            if (TextUtils.equals(payStatus, "9000")) {
                payListener?.paySuccess()
                ToastUtils.showShortToast("支付成功")
                // Only this branch closes the dialog; the "8000" branch just shows a toast and
                // leaves it open.
                dismiss()
            } else if (TextUtils.equals(payStatus, "8000")) {
                ToastUtils.showShortToast("支付结果确认中")
            } else {
                ToastUtils.showShortToast("支付失败，请重新支付")
            }
        }
    }

    override fun onClick(v: View?) {
        // Both trackers record the tap before any branch runs, so a pay tap is logged even when
        // the agreement check stops it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        ClickTracker.onClick(v)
        // Each branch looks its view up again and compares it with the tapped view by equality.
        when (v) {
            root.findViewById<TextView>(R.id.tvPayType) -> {
                // The picker opens on the current pay way and reports the choice back through
                // updatePayWay.
                PayWayDialogBuilder(context)
                        .setPayWay(payWay)
                        .setPayWayListener(object : PayWayLisenter {
                            override fun onClickAliPay() {
                                updatePayWay(PayWayDialogBuilder.PAY_WAY_ALIPAY)
                            }

                            override fun onClickQingPay() {
                                updatePayWay(PayWayDialogBuilder.PAY_WAY_QTBPAY)
                            }
                        })
                        .show()
            }
            root.findViewById<TextView>(R.id.tvToPay) -> {
                // Returns before ordering or click tracking when the agreement box is unchecked.
                if (!root.findViewById<CheckBox>(R.id.cbAgree).isChecked){
                    ToastUtils.showShortToast("请同意服务条款")
                    return
                }
                // The order request is asynchronous, so the click event below is sent right away,
                // before any order result.
                buildOrder()
                var trackId = TrackPositionIdEntity(6001, 1202)
                var useJson = ResourceEntity()
                if (this.cardConfigId?.toLongOrNull() != null) {
                    useJson.businessId = this.cardConfigId!!.toLong()
                }
                TrackerUtils.statisticNewEventActionC(
                        trackId,
                        1,
                        useJson
                )
            }
            root.findViewById<ImageView>(R.id.ivClose) -> {
                dismiss()
            }
        }
    }

    /**
     * payWay is stored before the view check, so the choice still reaches buildOrder even if
     * tvPayType is missing.
     */
    private fun updatePayWay(pay: Int) {
        this.payWay = pay
        if (root.findViewById<TextView>(R.id.tvPayType) == null) {
            return
        }
        // Any value other than Alipay shows the wallet label and icon.
        if (this@SpeedCardBuyDialog.payWay == PayWayDialogBuilder.PAY_WAY_ALIPAY) {
            root.findViewById<TextView>(R.id.tvPayType).text = "支付宝"
            root.findViewById<ImageView>(R.id.typeIcon).setImageResource(R.drawable.alipay)
        } else {
            root.findViewById<TextView>(R.id.tvPayType).text = "青团宝"
            root.findViewById<ImageView>(R.id.typeIcon).setImageResource(R.drawable.pay_qing)
        }
    }


    /**
     * Among the methods here, only the "9000" branch of onAliPayResult calls paySuccess.
     */
    interface PayListener {
        fun paySuccess()
    }

    public fun setPayListener(listener: PayListener) {
        payListener = listener
    }
}
