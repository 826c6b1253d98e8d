/*
 * Link span for the purchase agreement text. A tap is recorded by ClickTracker, then the web view
 * route opens with the stored URL and a fixed title.
 */
package com.quavalio.component.user.popup

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.quavalio.company.lib.base.BaseActivity
import tracking.click.ClickTracker

class BuyAgreementClickableSpan(url: String) : ClickableSpan() {
    private val buyAgreementLink =url
    override fun onClick(widget: View) {
        ClickTracker.onClick(widget)
        BaseActivity.launchActivity("/lib/webview", Bundle().apply {
            putString("targetUrl", buyAgreementLink)
            putString("title", "自助购买协议")
        })
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The base call sets the link styling and the underline is then turned off.
        ds.isUnderlineText = false
    }
}
