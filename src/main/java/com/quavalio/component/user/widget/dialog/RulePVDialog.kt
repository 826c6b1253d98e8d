/*
 * Shows a bottom sheet with two refund rules about exposure, plus close and confirm buttons that
 * both just dismiss it. onCreate applies the sheet style and copies the "isModify" argument into a
 * field before any view is built. onViewCreated uses that field to pick the wording of both rule
 * lines.
 */
package com.quavalio.component.user.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.component.user.R

/**
 * 规则提示
 */
class RulePVDialog : BottomSheetDialogFragment() {
    /**
     * Defaults to false, and it stays false when there are no arguments or the "isModify" key is
     * absent.
     */
    var isModify: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        arguments?.apply { isModify = getBoolean("isModify") }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rule_pv, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When isModify is true, the extra clause tells the user to tap to end the acceleration
        // before the full refund. Otherwise the refund is stated without that step.
        this.view!!.findViewById<TextView>(R.id.rule_content_a).text =
            if (isModify) "开启后若没有获得曝光，点击结束加速，预充值的点卡将会全额退还至您的点卡账户" else "开启后若没有获得曝光，预充值的点卡将会全额退还至您的点卡账户"
        this.view!!.findViewById<TextView>(R.id.rule_content_b).text =
            if (isModify) "开启后若获得设置的部分曝光，点击结束加速，会根据比例退还至您的点卡账户" else "开启后若获得设置的部分曝光，会根据比例退还至您的点卡账户"
        this.view!!.findViewById<IconFontTextView>(R.id.close).setOnClickListener { dismiss() }
        this.view!!.findViewById<TextView>(R.id.confirm).setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
