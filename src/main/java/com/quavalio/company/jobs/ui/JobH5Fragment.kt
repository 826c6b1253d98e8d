/*
 * newFragment stores the address that WebRouteMap.getUrl resolves under the "targetUrl" argument.
 * canShowTitleBar returns false, so the page is shown without a title bar.
 */
package com.quavalio.company.jobs.ui

import android.os.Bundle
import com.quavalio.company.lib.arouter.WebRouteMap
import com.quavalio.company.lib.widget.webview.WebViewFragment

/**
 * 职位 tab: the company's job list as a web page (mine/#/pages/recruitList/index).
 */
class JobH5Fragment : WebViewFragment() {
    override fun canShowTitleBar(): Boolean {
        return false
    }

    companion object {
        fun newFragment(): JobH5Fragment {
            val args = Bundle()
            args.putString("targetUrl", WebRouteMap.getUrl("mine/#/pages/recruitList/index"))
            val fragment = JobH5Fragment()
            fragment.arguments = args
            return fragment
        }
    }
}
