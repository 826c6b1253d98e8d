/*
 * Opens mobile web pages for buying bulk invites, viewing their effect and the accelerator
 * low-price guide, all through the in-app web view route with a targetUrl. Every URL is
 * QuanovanHost.M_HOST plus a hash-route path and fixed display flags. Optional arguments are
 * appended as extra query pairs only when present.
 */
package com.quavalio.company.lib.utils

import android.text.TextUtils
import com.quavalio.company.lib.retrofitmanager.QuanovanHost
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

class H5JumpUtil {
    companion object {
        /**
         * 购买群发
         */
        fun toBuyGroupSend(
            id: String? = null,
            jobId: String? = null,
            businessType: Int? = null
        ) {
            // Buying always opens the first tab: tabIndex 0 is passed, so the URL ends with
            // &tabIndex=0.
            toGroupSend(id, jobId, businessType, 0)
        }

        /**
         * 群发易
         */
        fun toGroupSend(
            id: String? = null,
            jobId: String? = null,
            businessType: Int? = null,
            tabIndex: Int? = null
        ) {
            // Each optional pair starts with '&' because the base URL already contains '?'. For
            // example, id "7" with businessType 2 gives
            // ...&startLoading=1&inviteUseInfoId=7&businessType=2.
            var query = ""
            // Empty strings are skipped just like null, while businessType and tabIndex are added
            // whenever they are non-null, including 0.
            if (!TextUtils.isEmpty(id)) {
                query += "&inviteUseInfoId=$id"
            }
            if (!TextUtils.isEmpty(jobId)) {
                query += "&jobId=$jobId"
            }

            businessType?.run {
                query += "&businessType=$businessType"
            }

            tabIndex?.run {
                query += "&tabIndex=$tabIndex"
            }

            // The hash path comes before '?', so all query pairs sit inside the URL fragment
            // rather than in the server-side query.
            QtsRouter.newInstance("/lib/webview")
                .withString(
                    "targetUrl",
                    QuanovanHost.M_HOST + "/mine/#/batchInvite/buy" +
                            "?displayAppHead=0&statusBarColor=1&startLoading=1$query"
                )
                .navigation()
        }

        /**
         * 查看群发易效果
         */
        fun toGroupSendEffect(
            id: String? = null,
            jobId: String? = null
        ) {
            // Uses the same query rules as toGroupSend, without businessType or tabIndex.
            var query = ""
            if (!TextUtils.isEmpty(id)) {
                query += "&inviteUseInfoId=$id"
            }
            if (!TextUtils.isEmpty(jobId)) {
                query += "&jobId=$jobId"
            }

            QtsRouter.newInstance("/lib/webview")
                .withString(
                    "targetUrl",
                    QuanovanHost.M_HOST + "/mine/#/batchInvite/useEffect" +
                            "?displayAppHead=0&statusBarColor=1&startLoading=1$query"
                ).navigation()
        }

        /**
         * 跳转加速器低价引导页面
         */
        fun toMemberLowRateGuide() {
            QtsRouter.newInstance("/lib/webview")
                .withString(
                    "targetUrl",
                    QuanovanHost.M_HOST + "/mine/#/activity/accelerator/index" +
                            "?displayAppHead=0&statusBarColor=1&startLoading=1"
                ).navigation()
        }
    }
}
