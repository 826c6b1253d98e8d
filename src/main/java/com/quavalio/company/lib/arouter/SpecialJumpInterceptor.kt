/*
 * Intercepts router jumps and reports failures by toast. A SCHEME_JUMP_PAGE key opens the bundle's
 * scheme through an ACTION_VIEW intent on the foreground activity. A key starting with "http" is
 * redirected to the USER_STATIC_PAGE route, with the key as targetUrl. Every other key is passed
 * down the chain unchanged.
 */
package com.quavalio.company.lib.arouter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.quavalio.company.lib.lifecycle.ForegroundCallbacks
import com.quavalio.company.lib.utils.AppUtil
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity
import com.obdatix.lib.qtsrouterapi.route.interceptor.IJumpInterceptor
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil

/**
 * 特殊跳转链接；比如 scheme和 http
 */
class SpecialJumpInterceptor(val context: Context): IJumpInterceptor {
    override fun intercept(chain: IJumpInterceptor.Chain) {
        // Jumps start from the current top activity, not from the context given to the
        // constructor.
        val topActivity: Activity = ForegroundCallbacks.get().topActivity
        var jumpEntity: BaseJumpEntity = chain.jumpEntity()
        val key = jumpEntity.jumpKey
        when {
            key == "SCHEME_JUMP_PAGE" -> {
                val bundle = JumpUtil.parseBundleData(jumpEntity, chain.bundle())
                val scheme = bundle.getString("scheme")
                if (!TextUtils.isEmpty(scheme)) {
                    // This checks that an installed app can handle the scheme before starting it.
                    // A failing startActivity is still caught and shown as a toast.
                    if (scheme?.let { AppUtil.canHandleScheme(topActivity, it) }!!) {
                        try {
                            var intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
                            topActivity.startActivity(intent)
                        } catch (e: Exception) {
                            ToastUtils.shortToast("未能打开${scheme}")
                        }
                    } else {
                        // Known prefixes map to an app name for the install hint. For example,
                        // "mqq:..." gives "请检查是否安装QQ", while an unknown prefix leaves the name
                        // empty.
                        var error = ""
                        if (scheme!!.startsWith("alipay:")) {
                            error = "支付宝"
                        }
                        if (scheme.startsWith("wechat:") || scheme.startsWith("wexin:")) {
                            error = "微信"
                        }
                        if (scheme.startsWith("dingtalk:")) {
                            error = "钉钉"
                        }
                        if (scheme.startsWith("mqq:")) {
                            error = "QQ"
                        }
                        if (scheme.startsWith("fleamarket:")) {
                            error = "闲鱼"
                        }
                        ToastUtils.shortToast("请检查是否安装$error")
                    }
                } else {
                    ToastUtils.shortToast("跳转地址为空")
                    // Only the empty-scheme case reports failure to the jump callback, with code
                    // -1.
                    chain.jumpCallBack()?.onFailed(-1)
                }
            }
            key.startsWith("http") -> {
                val bundle = Bundle()
                // The jump key itself is the URL and is passed on unchanged.
                bundle.putString("targetUrl", key)
                JumpUtil.jumpPage(topActivity, "USER_STATIC_PAGE",bundle)
            }
            else -> chain.proceed()
        }
    }

}
