/*
 * Shows a bottom sheet with two refund rules about sign-ups, plus close and confirm buttons that
 * both just dismiss it. onCreate applies the sheet style and reads the "isModify" argument.
 * onViewCreated then picks which wording to show based on that flag.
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
class RuleApplyDialog: BottomSheetDialogFragment() {
    /**
     * Defaults to false, and it stays false when there are no arguments or the "isModify" key is
     * absent.
     */
    var isModify:Boolean =false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        arguments?.apply { isModify = getBoolean("isModify")  }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_rule_apply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When isModify is true, both lines add the step of tapping to end the acceleration before
        // the refund applies. The view returned from onCreateView is non-null, so this.view!! is
        // the same view as the parameter here.
        this.view!!.findViewById<TextView>(R.id.rule_content_a).text = if(isModify) "开启后若没有获得报名，点击结束加速，预充值的点卡将会全额退还至您的点卡账户" else "开启后若没有获得报名，预充值的点卡将会全额退还至您的点卡账户"
        this.view!!.findViewById<TextView>(R.id.rule_content_b).text =  if(isModify) "开启后若获得设置的部分报名，点击结束加速，会根据比例退还至您的点卡账户" else "开启后若获得设置的部分报名，会根据比例退还至您的点卡账户"
        this.view!!.findViewById<IconFontTextView>(R.id.close).setOnClickListener { dismiss() }
        this.view!!.findViewById<TextView>(R.id.confirm).setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
