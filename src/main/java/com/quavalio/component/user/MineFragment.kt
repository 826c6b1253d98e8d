/*
 * Shows the "mine" web page inside a WebViewFragment. It hides the title bar, turns off
 * preloading, removes the back button from the blank dialog, and makes the web view immersive
 * sticky once it has initialised. newFragment is the way to build it, since the page URL is
 * supplied through its arguments.
 */
package com.quavalio.component.user

import android.os.Bundle
import com.quavalio.company.lib.retrofitmanager.QuanovanHost
import com.quavalio.company.lib.widget.webview.WebViewFragment
import com.obdatix.offline.widget.EnhOfflineWebView

class MineFragment : WebViewFragment() {
    override fun canShowTitleBar(): Boolean {
        return false
    }

    companion object {
        fun newFragment() : MineFragment {
            val args = Bundle()
            // The base fragment reads the page address from the "targetUrl" argument, built here
            // as M_HOST followed by "mine/#/".
            args.putString("targetUrl", QuanovanHost.M_HOST + "mine/#/")
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }

    public fun getQtsWebView() : EnhOfflineWebView {
        return webView
    }

    override fun needPreLoad(): Boolean {
        return false
    }

    override fun initBlankDialog() {
        super.initBlankDialog()

        blankHelpDialog?.hideBackBtn()
    }

    override fun onAfterWebInit() {
        super.onAfterWebInit()
        webView.setIsImmersiveSticky(true)
    }

    override fun showImmersedMode(isStatusBarDark: Boolean) {
        // The argument is ignored and false is always passed on, so the status bar style stays the
        // same on every call.
        super.showImmersedMode(false)
    }
}
