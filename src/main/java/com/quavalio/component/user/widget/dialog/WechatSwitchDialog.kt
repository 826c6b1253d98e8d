/*
 * Shows a translucent dialog that offers to open the WeChat switch setting. The positive button
 * calls WechatSwitchManager.toSet with the dialog's context and then closes, and the close icon
 * only closes. Both views are passed to makeTag with tracker ids.
 */
package com.quavalio.component.user.widget.dialog

import android.content.Context
import android.view.Window
import android.widget.FrameLayout
import com.quavalio.company.lib.utils.WechatSwitchManager
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.component.user.R
import com.obdatix.common.dataengine.widget.TrackerDialog

/**
 * @Description:    微信开关设置弹窗
 */
class WechatSwitchDialog(context: Context) : TrackerDialog(context, R.style.user_style_translucentDialog) {

    init {
        initView()
    }

    private fun initView() {
        // 去掉Dialog的默认title
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The findViewById calls below need this layout to be set first, because calling
        // setOnClickListener on a null lookup throws.
        setContentView(R.layout.wechat_switch_dialog)
        findViewById<IconFontTextView>(R.id.ivCloseInside).setOnClickListener {
            dismiss()
        }
        findViewById<FrameLayout>(R.id.btn_positive).setOnClickListener {
            WechatSwitchManager.getInstance().toSet(context)
            dismiss()
        }
        makeTag(findViewById<FrameLayout>(R.id.btn_positive), "5521", "834028602218")
        makeTag(findViewById<IconFontTextView>(R.id.ivCloseInside), "5520", "834028600000")
    }
}
