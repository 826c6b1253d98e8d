/*
 * Shows a bottom sheet for paying one order and runs the payment it starts. The caller fills the
 * sheet with render, which also stores the order id. The pay-method picker sets payWay to 1, 2 or
 * 3. A pay tap needs the agreement box checked, then closes the sheet and calls buildOrder.
 * buildOrder asks the server for the order and hands the part of the reply that matches payWay to
 * aliPay, qtPay or wxPay. Results reach the caller through payListener, and a lifecycle ON_RESUME
 * sends an exposure trace.
 */
package com.quavalio.component.user.popup

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.CardPayBean
import com.quavalio.company.lib.bean.CardQtPayBean
import com.quavalio.company.lib.bean.CardThirdPayBean
import com.quavalio.company.lib.bean.PayResult
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.utils.StringUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.widget.dialog.BottomShowDialog
import com.quavalio.company.pay.AliPayTask
import com.quavalio.company.pay.WxPay
import com.quavalio.company.pay.callback.PayWayLisenter
import com.quavalio.company.pay.component.PayWayDialogBuilder
import com.quavalio.component.user.R
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

/**
 * mContext must be an Activity, because aliPay and showPayPopWindow cast it to one.
 */
class OrderCenterPayDialog(private val mContext: Context) : BottomShowDialog(mContext),
    LifecycleObserver {

    /*标题*/
    private val tvTitle: TextView

    /*取消*/
    private val tvCancel: TextView

    /*原价*/
    private val tvCardOriginalPrice: TextView

    /*特价*/
    private val tvCardSpecialMoney: TextView

    /*卡名称*/
    private val tvOrderName: TextView

    /*去支付*/
    private val tvPay: TextView

    /*选中当前支付方式*/
    private val tvPayWay: TextView?

    /*同意服务条款*/
    val cbAgreement: CheckBox

    /*说明*/
    private val tvIntroduction: TextView

    /*购买须知*/
    private val tvBuyApplyforms: TextView

    /*购买协议*/
    private val tvBuyAgreement: TextView

    /**
     * This stays null until render runs, and a null Int? turns into the string "null" in the trace
     * args and in the query map.
     */
    private var orderId: Int? = null//订单ID

    /**
     * The payment method code: 1 runs aliPay, 2 runs qtPay and 3 runs wxPay. It starts at 1 and
     * only updatePayWay changes it.
     */
    var payWay = 1

    init {
        // The view is inflated with no parent, and addSubView at the end of init attaches it to
        // the sheet.
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.user_view_dialog_confirm_order, null)
        tvPayWay = rootView.findViewById(R.id.tvPayWay)
        tvTitle = rootView.findViewById(R.id.tvTitle)
        tvCancel = rootView.findViewById(R.id.tvCancel)
        tvCardOriginalPrice = rootView.findViewById(R.id.tvCardOriginalPrice)
        tvCardSpecialMoney = rootView.findViewById(R.id.tvCardSpecialMoney)
        tvOrderName = rootView.findViewById(R.id.tvOrderName)
        tvPay = rootView.findViewById(R.id.tvPay)
        cbAgreement = rootView.findViewById(R.id.cb_agreement)
        tvIntroduction = rootView.findViewById(R.id.tvIntroduction)
        tvBuyApplyforms = rootView.findViewById(R.id.tvBuyApplyforms)
        tvBuyAgreement = rootView.findViewById(R.id.tvBuyAgreement)
        // This runs after every view lookup, so the method label shows the default payWay from the
        // start.
        updatePayWay(payWay)
        initListener()
        addSubView(rootView)
    }

    /**
     * 支付宝支付
     */
    private fun aliPay(bean: CardThirdPayBean?) {
        // A missing Alipay order bean ends the flow with a server-error toast.
        if (bean == null) {
            ToastUtils.showShortToast("服务器错误，请稍后重试")
            return
        }
        // The task gets the order string from the server, and its callback sends the result to
        // onAliPayResult.
        AliPayTask(mContext as Activity, bean.`object`.orderInfo) { payResult ->
            onAliPayResult(payResult)
        }.start()
    }

    /***********
     * 构造订单
     */
    private fun buildOrder() {
        // payWay maps to the server's payMethod: 2 becomes "3", 1 becomes "1" and 3 becomes "4".
        // Any other code keeps the default "4".
        var paymentType = "4"
        when (payWay) {
            2 -> paymentType = "3"
            1 -> paymentType = "1"
            3 -> paymentType = "4"
        }

        val queryMap = mutableMapOf<String, String>()
        queryMap["orderId"] = orderId.toString()
        queryMap["payMethod"] = paymentType
        // The appId goes into the query only for payMethod "4", the one that payWay 3 (wxPay)
        // produces.
        if (paymentType == "4") {
            queryMap["appId"] = "YOUR_WECHAT_APP_ID"
        }

        DiscipleHttp.create(CommonApiService::class.java)
            .getOrder(queryMap)
            .compose(DefaultTransformer(context))
            .subscribe(object : ToastObserver<BaseResponse<CardPayBean>>(context) {
                // payWay is read again when the reply arrives. Alipay and WeChat both read
                // thirdPayOrderVO, qtPay reads qtbPayOrderVO, and a code other than 1, 2 or 3 does
                // nothing.
                override fun onNext(t: BaseResponse<CardPayBean>) {
                    when (payWay) {
                        1 -> {
                            aliPay(t.data.thirdPayOrderVO)
                        }
                        2 -> {
                            qtPay(t.data.qtbPayOrderVO)
                        }
                        3 -> {
                            wxPay(t.data.thirdPayOrderVO)
                        }
                    }

                }

                // Error handling is left to ToastObserver.
                override fun onError(t: Throwable) {
                    super.onError(t)
                }

                override fun onComplete() {}
            })
    }

    /***************
     * 初始化点击事件
     */
    private fun initListener() {
        // All three click handlers share one entity. Each handler sets positionIdThi and page_args
        // again before tracing, so a click picks up the orderId that render stored after init.
        val entity = EventEntityCompat.getEventEntity(
            7001L,
            1010L,
            0L
        )
        entity.page_args = orderId.toString()
        tvCancel.setOnClickListener {
            entity.positionIdThi = "1001"
            entity.page_args = orderId.toString()
            TraceDataUtil.traceClickEvent(entity)

            // The caller hears about the cancel with the current method and checkbox state before
            // the sheet closes.
            payListener?.payCancel(payWay,cbAgreement.isChecked)
            dismiss()
        }
        // This opens the method picker, whose choice comes back through updatePayWay.
        tvPayWay!!.setOnClickListener {

            entity.positionIdThi = "1002"
            entity.page_args = orderId.toString()
            TraceDataUtil.traceClickEvent(entity)
            showPayPopWindow()
        }
        tvPay.setOnClickListener {
            entity.positionIdThi = "1003"
            entity.page_args = orderId.toString()
            TraceDataUtil.traceClickEvent(entity)
            //检查服务条款是否勾选
            if (!cbAgreement.isChecked) {
                ToastUtil.toastShortMessage("请同意服务条款")
                return@setOnClickListener
            }

            // The sheet closes before the request starts. The reply and the payment results still
            // arrive through the observer, toasts and payListener.
            dismiss()
            buildOrder()
        }
    }


    /**************
     * 支付宝回调
     */
    private fun onAliPayResult(payResult: PayResult?) {
        // A null result shows a toast asking the user to contact support, and nothing is reported
        // to payListener.
        if (payResult == null) {
            ToastUtil.toastShortMessage("支付异常，请联系客服")
            return
        }
        val resultStatus = payResult.resultStatus
        // "9000" tells the listener of success and closes the sheet. "6001" reports a cancel,
        // "8000" only shows a pending toast, and any other status shows a failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            payListener?.paySuccess()
            ToastUtils.showShortToast("支付成功")
            dismiss()
        } else if (TextUtils.equals(resultStatus, "6001")) {
            payListener?.payCancel(payWay,cbAgreement.isChecked)
        } else if (TextUtils.equals(resultStatus, "8000")) {
            ToastUtils.showShortToast("支付结果确认中")
        } else {
            ToastUtils.showShortToast("支付失败，请重新支付")
        }
    }

    /**
     * 青团宝支付
     *
     */
    private fun qtPay(bean: CardQtPayBean) {
        // Fetches the wallet detail first; OrderCenterPayQtPayObserver gets the order bean along with this
        // dialog.
        DiscipleHttp.create(CommonApiService::class.java)
            .getWalletDetail(mutableMapOf())
            .compose(DefaultTransformer(context))
            .subscribe(OrderCenterPayQtPayObserver(this, bean, context))
    }

    /**
     * The order name sets both the title and the name line. Call this before the user can tap pay,
     * or buildOrder sends a null order id.
     */
    fun render(
        originalPrice: String,
        specialPrice: String,
        orderName: String,
        introduce: String,
        agreementLink: String,
        orderId: Int
    ) {
        setPayTitle(orderName)
        setOriginalPrice(originalPrice)
        setSpecialPrice(specialPrice)
        setOrderName(orderName)
        setIntroduce(introduce)
        setBuyAgreement(agreementLink)
        setOrderId(orderId)
    }

    /******************
     * 购买协议
     */
    private fun setBuyAgreement(agreementLink: String) {
        // Both spans run from the "《" to the end of the text, so only the bracketed agreement
        // title is colored and clickable.
        val text = "已阅读并同意 《自助购买协议》"
        val ss = SpannableStringBuilder(text)
        ss.setSpan(
            BuyAgreementClickableSpan(agreementLink),
            text.indexOf("《"),
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(mContext.resources.getColor(R.color.greenStandard)),
            text.indexOf("《"),
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvBuyAgreement.text = ss
        // Without LinkMovementMethod the TextView does not send taps to the clickable span.
        tvBuyAgreement.movementMethod = LinkMovementMethod.getInstance()
    }

    /********************
     * 购买说明
     */
    private fun setIntroduce(introduce: String) {
        tvIntroduction.visibility = View.VISIBLE
        // An empty introduction shows as blank text.
        tvIntroduction.text = if (TextUtils.isEmpty(introduce)) "" else introduce
        tvBuyApplyforms.visibility = View.VISIBLE
        tvBuyApplyforms.visibility = View.GONE
    }

    private fun setOrderId(orderId: Int) {
        this.orderId = orderId
    }

    private fun setOrderName(orderName: String) {
        // An empty name shows a loading message instead.
        if (!TextUtils.isEmpty(orderName)) {
            tvOrderName.text = orderName
        } else {
            tvOrderName.text = "数据加载中…"
        }
    }

    /******
     * 设置原价
     */
    private fun setOriginalPrice(originalPrice: String) {
        // A price of "59" shows as "原价 ¥59" with a strike-through. An empty price makes the view
        // INVISIBLE, which keeps its layout space, unlike GONE.
        if (!TextUtils.isEmpty(originalPrice)) {
            tvCardOriginalPrice.visibility = View.VISIBLE
            tvCardOriginalPrice.text = "原价 ¥$originalPrice"
            // Assigning the flags replaces the paint's old flags with exactly strike-through and
            // anti-alias.
            tvCardOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            tvCardOriginalPrice.visibility = View.INVISIBLE
        }
    }

    private fun setPayTitle(title: String?) {
        // A null or empty title clears the header. "年卡" becomes "购买年卡".
        if (title == null || title.isEmpty()) {
            tvTitle.text = ""
            return
        }

        tvTitle.text = "购买$title"
    }

    private fun setSpecialPrice(specialPrice: String) {
        // "99" becomes "¥99", and StringUtils.changeKeywordSize gets that string with the keyword
        // "¥" and 24.
        tvCardSpecialMoney.text = StringUtils.changeKeywordSize("¥$specialPrice", "¥", 24)
    }

    private fun showPayPopWindow() {
        // The picker opens on the current method, with a WeChat option added, and each choice goes
        // through updatePayWay with its code.
        PayWayDialogBuilder(mContext as Activity)
            .setPayWay(payWay)
            .addWxPayWay()
            .setPayWayListener(object : PayWayLisenter {
                override fun onClickAliPay() {
                    updatePayWay(1)
                }

                override fun onClickQingPay() {
                    updatePayWay(2)
                }

                override fun onClickWxPay() {
                    updatePayWay(3)
                }
            }).show()
        // The exposure trace is sent right after the picker is shown.
        val entity = EventEntityCompat.getEventEntity(
            7001L,
            1011L, 1L
        )
        TraceDataUtil.traceExposureEvent(entity)
    }

    private fun updatePayWay(pPayWay: Int) {
        // payWay is stored before the null check, so buildOrder uses the new code even when there
        // is no label view. An unknown code leaves the label text as it was.
        payWay = pPayWay
        if (tvPayWay == null) {
            return
        }
        when (pPayWay) {
            1 -> {
                tvPayWay.text = "支付宝"
            }
            2 -> {
                tvPayWay.text = "青团宝"
            }
            3 -> {
                tvPayWay.text = "微信支付"
            }
        }
    }

    private fun wxPay(bean: CardThirdPayBean) {
        // Only cancel and success reach payListener. Failure and waiting just show toasts, and no
        // branch closes the sheet, which the pay tap has already done.
        val payCallback = object : com.quavalio.company.pay.PayListener {
            override fun onPayCancel() {
                payListener?.payCancel(payWay,cbAgreement.isChecked)
            }

            override fun onPayFailure() {
                ToastUtils.showShortToast("支付失败，请重新支付")
            }

            override fun onPaySuccess() {
                ToastUtils.showShortToast("支付成功")
                payListener?.paySuccess()
            }

            override fun onPayWaiting() {
                ToastUtils.showShortToast("支付结果确认中")
            }
        }

        // The callback is set on the shared WxPay instance before pay, so the result of this
        // request comes back to this callback.
        val mWxApi = WxPay.getInstance(context)
        mWxApi.setPayListener(payCallback)
        // Every field except appId comes from the server's order object.
        val req = PayReq()
        req.appId = "YOUR_WECHAT_APP_ID"
        req.partnerId = bean.`object`.partnerid
        req.prepayId = bean.`object`.prepayid
        req.nonceStr = bean.`object`.nonceStr
        req.timeStamp = bean.`object`.timeStamp
        req.packageValue = bean.`object`.packages
        req.sign = bean.`object`.paySign
        mWxApi.pay(req)
    }

    /**
     * The caller gets the method code and the agreement checkbox state on cancel, and no data on
     * success.
     */
    interface PayListener {
        /**
         * 取消支付
         */
        fun payCancel(payWay:Int,isAgree:Boolean)

        /**
         * 支付成功
         */
        fun paySuccess()
    }

    /**
     * While this is null, payment results show only as toasts.
     */
    internal var payListener: OrderCenterPayDialog.PayListener? = null

    fun setPayListener(payListener: OrderCenterPayDialog.PayListener) {
        this.payListener = payListener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val entity = EventEntityCompat.getEventEntity(
            7001L,
            1010L,
            0L
        )
        entity.page_args = orderId.toString()
        TraceDataUtil.traceExposureEvent(entity)
    }

}
