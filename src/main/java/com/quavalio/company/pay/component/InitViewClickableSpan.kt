/*
 * Link span that logs the click and then opens the "/lib/webview" route with a target URL and a
 * title in its extras.
 */
package com.quavalio.company.pay.component

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.quavalio.company.lib.base.BaseActivity
import tracking.click.ClickTracker

/**
 * The purchase agreement link of SpeedCardBuyDialog: opens the agreement in the web view route.
 */
class InitViewClickableSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        // The click is logged before the navigation starts.
        ClickTracker.onClick(widget)
        BaseActivity.launchActivity("/lib/webview", Bundle().apply {
            putString("targetUrl", "http://static.company.example/pcbusiness/selfPurchase")
            putString("title", "《自助购买协议》")
        })
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super keeps the link color from the paint; only the underline is turned off.
        ds.isUnderlineText = false
    }
}
