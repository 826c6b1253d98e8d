/*
 * Runs the phone-number step of code-based login: each edit is sent to codeLoginVM for checking
 * and copied into the shared LoginCompactVM, and the check result turns the next button on or off.
 * Tapping next with the agreement checkbox ticked asks codeLoginVM for a code. A true
 * verifyResultLD then opens VerifyCodeLoginActivity with the phone, and a false one shows a toast.
 * The checkbox mirrors agreementStateLD from LoginCompactVM. onViewCreated must run initObserver
 * and initView first, since both look up views through requireView.
 */
package com.quavalio.component.user.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavalio.company.lib.event.ChangeLoginFragmentEvent
import com.quavalio.company.lib.utils.AntiShakeUtil
import com.quavalio.company.lib.utils.AppUtil
import com.quavalio.company.lib.utils.AuthUtil
import com.quavalio.company.lib.utils.QPackageUtils
import com.quavalio.company.lib.utils.ToastUtils
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.component.user.R
import com.quavalio.component.user.login.LoginCompactActivity
import com.quavalio.component.user.login.VerifyCodeLoginActivity
import com.quavalio.component.user.login.vm.CodeLoginVM
import com.quavalio.component.user.login.vm.LoginCompactVM
import com.quavalio.component.user.util.LoginTipsUtils
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.quanovan.mobile.qpm.QPM
import com.quanovan.gartefen.entity.EventEntity

import tracking.click.ClickTracker
import com.quavalio.company.lib.utils.RxBus
import com.quanovan.mobile.qpm.TrackerEventIds

class CommonPhoneInputFragment : BaseViewModelFragment(), View.OnClickListener {

    /**
     * Obtained without the activity argument, unlike viewModel below, and used only for the phone
     * check and the code request.
     */
    private val codeLoginVM by lazy { getViewModel(CodeLoginVM::class.java) }
    /**
     * Requested with the host activity passed in. This fragment writes the entered phone and the
     * agreement flag to it and reads the agreement flag back.
     */
    private val viewModel: LoginCompactVM by lazy { getViewModel(activity, LoginCompactVM::class.java) }
    /**
     * 500 ms window used only by the alipay_login branch. For example, if a tap passes the install
     * check and records a click, a second tap 300 ms later returns early.
     */
    private val aliLoginAnti by lazy { AntiShakeUtil(500L) }
    /**
     * Built once and reused both for click traces and for the exposure traces sent on every
     * onResume.
     */
    private val traceNext: EventEntity = EventEntityCompat.buildEvent("", "QTS105813670000")
    private val traceProtocol: EventEntity = EventEntityCompat.buildEvent("", "QTS105813650000")
    private val tracePwd: EventEntity = EventEntityCompat.buildEvent("", "QTS105813640000")

    override fun getLayoutId() = R.layout.user_fragment_common_phone_input_layout

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initObserver() {
        viewModel.agreementStateLD.observe(viewLifecycleOwner) {
            // When this changes the checked state, it also fires the checkbox listener set in
            // initView, which records a protocol click.
            requireView().findViewById<CheckBox>(R.id.code_login_checkbox)?.isChecked = it
        }


        codeLoginVM.phoneStateLD.observe(viewLifecycleOwner) {
            // Both flags follow the phone check result, so an invalid number leaves the button
            // disabled and ignoring taps.
            requireView().findViewById<Button>(R.id.code_login_next_bt).isClickable = it
            requireView().findViewById<Button>(R.id.code_login_next_bt).isEnabled = it
        }
        codeLoginVM.verifyResultLD.observe(viewLifecycleOwner) {
            if (it) {
                val intent = Intent(context, VerifyCodeLoginActivity::class.java)
                // The phone is read from the field when the result arrives, not taken from the
                // value that was passed to getVerify.
                intent.putExtra("phone",
                        requireView().findViewById<EditText>(R.id.code_login_phone_et).text.toString())
              startActivity(intent)
            } else {
                ToastUtils.showShortToast("获取验证码失败")
            }
        }

    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.code_login_protocol_tv).text = LoginTipsUtils.initTips2()
        requireView().findViewById<TextView>(R.id.code_login_protocol_tv).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<CheckBox>(R.id.code_login_checkbox).setOnCheckedChangeListener { checkBox, checked ->
            TraceDataUtil.traceClickEvent(traceProtocol)
            // Only a tick is written back. Unticking leaves agreementStateLD as it was, so this
            // listener never sets it to false.
            if (checked) {
                viewModel.agreementStateLD.value = checked
            }
            QPM.getEventLogProbe().probe(TrackerEventIds.TAP_EVENT, "code_login_checkbox", "") //简单 事件追踪

        }
        requireView().findViewById<FrameLayout>(R.id.fl_code_login).setOnClickListener {
            QPM.getEventLogProbe().probe(TrackerEventIds.TAP_EVENT, "fl_code_login", "") //简单 事件追踪

            // Flips the checkbox so that taps on the surrounding frame go through the same change
            // listener as direct taps.
            requireView().findViewById<CheckBox>(R.id.code_login_checkbox).isChecked = !requireView().findViewById<CheckBox>(R.id.code_login_checkbox).isChecked
        }

        requireView().findViewById<EditText>(R.id.code_login_phone_et).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable passes a null phone to both the check and the LiveData.
                val phone = s?.toString()
                codeLoginVM.checkPhone(phone)
                viewModel.inputPhoneNumberLD.value = phone
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        requireView().findViewById<EditText>(R.id.code_login_phone_et).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus){
                // Swaps the stroke background so the field looks highlighted while it has focus.
                v.setBackgroundResource(R.drawable.bg_009c8b_stroke_r8)
            }else{
                v.setBackgroundResource(R.drawable.white_bg_stroke_r8)
            }
        }
        // These four views share the onClick dispatch below.
        requireView().findViewById<Button>(R.id.code_login_next_bt).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.input_if).setOnClickListener(this)
        requireView().findViewById<IconFontTextView>(R.id.if_lock).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.alipay_login).setOnClickListener(this)
        TrackerCompact.trackerTag(requireView().findViewById<ConstraintLayout>(R.id.alipay_login), EventEntityCompat.buildEvent("5680", "820228900000"))



    }

    override fun onClick(v: View?) {
        // Runs for every click before the id dispatch, even when v is null.
        ClickTracker.onClick(v)
        v?.let {
            when (it.id) {
                R.id.code_login_next_bt -> {
                    QPM.getEventLogProbe().probe(TrackerEventIds.TAP_EVENT, "code_login_next_bt", "") //简单 事件追踪
                    TraceDataUtil.traceClickEvent(traceNext)
                    // Agreement is read from the checkbox itself, not from agreementStateLD.
                    if (requireView().findViewById<CheckBox>(R.id.code_login_checkbox).isChecked) {
                        codeLoginVM.getVerify(requireView().findViewById<EditText>(R.id.code_login_phone_et).text.toString())
                    } else {
                        // Inside LoginCompactActivity, login type 1 is set and the activity's
                        // agreement dialog is shown. Any other host only gets a toast.
                        if (activity is LoginCompactActivity) {
                            (activity as LoginCompactActivity).viewModel.setLoginType(1)
                            (activity as LoginCompactActivity).showAgreeDialog()
                        } else {
                            ToastUtils.showShortToast("请同意服务条款")
                        }
                    }
                }
                // Both ids post the same ChangeLoginFragmentEvent(1) and log the same "input_if"
                // label.
                R.id.input_if, R.id.if_lock -> {
                    QPM.getEventLogProbe().probe(TrackerEventIds.TAP_EVENT, "input_if", "") //简单 事件追踪
                    TraceDataUtil.traceClickEvent(tracePwd)
                    RxBus.getInstance().post(ChangeLoginFragmentEvent(1))
                }
                R.id.alipay_login -> {
                    // inThreshold is checked before anything else. The click is only recorded
                    // after the install check passes, so a tap rejected for a missing app does not
                    // start the window.
                    if (aliLoginAnti.inThreshold()) {
                        return
                    }
                    if (!AppUtil.checkAliPayInstalled(it.context)) {
                        ToastUtils.showShortToast("请先安装支付宝")
                        return
                    }
                    QPM.getEventLogProbe().probe(TrackerEventIds.TAP_EVENT, "alipay_login", "") //简单 事件追踪

                    aliLoginAnti.onClick()
                    if (requireView().findViewById<CheckBox>(R.id.code_login_checkbox).isChecked) {

                        // The first argument joins the device id with the current millisecond
                        // time, so it differs on each call.
                        AuthUtil.sesameAuth(QPackageUtils.getDeviceId(context) + System.currentTimeMillis(), 2, getActivity())
                    } else {
                        if (activity is LoginCompactActivity) {
                            (activity as LoginCompactActivity).viewModel.setLoginType(1)
                            (activity as LoginCompactActivity).showAgreeDialog()
                        } else {
                            ToastUtils.showShortToast("请同意服务条款")
                        }
                    }


                }
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // The field asks for focus on every resume, which also applies the focused background.
        requireView().findViewById<EditText>(R.id.code_login_phone_et)?.requestFocus()
      // The three exposure events are sent again on each resume, not only once per view.
      TraceDataUtil.traceExposureEvent(traceNext)
        TraceDataUtil.traceExposureEvent(traceProtocol)
        TraceDataUtil.traceExposureEvent(tracePwd)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the listeners are attached.
        initObserver()
        initView()
    }
}
