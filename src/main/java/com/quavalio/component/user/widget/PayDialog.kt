package com.quavalio.component.user.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.component.user.R
import com.quavalio.component.user.ui.PayViewModelActivity

/**
 * Points payment of a speed-up: the points it needs (needPayPoint when adding to a running one,
 * otherwise targetAmount) against the point balance (memberAmount). Enough points pay at once
 * (module 1003 adds them to the waiting speed-up, otherwise the pay result goes to the host);
 * too few turn the dialog into the recharge prompt, which orders the missing points paid from the
 * wallet.
 */
class PayDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_dialog_speed_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        val moduleId = args.getLong("moduleId")
        val need = if (args.getLong("needPayPoint") > 0) args.getLong("needPayPoint") else args.getLong("targetAmount")
        val points = args.getLong("memberAmount")
        view.findViewById<TextView>(R.id.pay_need_tv).text = "需支付 ${QTStringUtils.formatNumber(need)} 点卡"
        view.findViewById<TextView>(R.id.pay_balance_tv).text = "点卡余额 ${QTStringUtils.formatNumber(points)}"
        val tips = view.findViewById<TextView>(R.id.pay_tips_tv)
        val payBt = view.findViewById<TextView>(R.id.pay_bt)
        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }
        val host = activity as? PayViewModelActivity
        if (points >= need) {
            tips.visibility = View.GONE
            payBt.text = "确认支付"
            payBt.setOnClickListener {
                host?.payViewModel?.let { vm ->
                    if (moduleId == 1003L) vm.addSpeedAmount() else vm.payResultLD.value = true
                }
                dismiss()
            }
        } else {
            tips.visibility = View.VISIBLE
            tips.text = "点卡余额不足，还需充值 ${QTStringUtils.formatNumber(need - points)} 点卡"
            payBt.text = "立即充值"
            payBt.setOnClickListener {
                host?.payViewModel?.buildOrder(host, (need - points).toString(), 3)
                dismiss()
            }
        }
    }
}
