/*
 * Opens the invitation purchase web page, either directly or after a communication member check
 * reports a blocking state. The URL carries a showToast flag and a timestamp in seconds kept in
 * shared companion state. updateTime sets that timestamp on first use and renews it only after ten
 * minutes, so calls within that window build the same URL.
 */
package com.quavalio.company.resume.util

import com.quavalio.company.lib.retrofitmanager.QuanovanHost
import com.quavalio.company.lib.utils.KtExtension.conditional
import com.quavalio.company.lib.bean.CommunicationMember
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

class InviteUtils {
    companion object {
        /**
         * -1 marks that no timestamp has been taken yet.
         */
        private var currentTime: Long = -1L


        /**
         * The five checks are tried in order, and each one opens the purchase page with the toast
         * flag on and returns true. Returns false, opening nothing, when none holds.
         */
        fun jumpInviteByCommunicationMember(entity: CommunicationMember) = when {
            entity.isMemberError() -> {
                jumpToBuyInvite(true)
                true
            }
            entity.isNeedUpMember() -> {
                jumpToBuyInvite(true)
                true
            }
            entity.isApplyError() -> {
                jumpToBuyInvite(true)
                true
            }
            entity.isNeedBuyMemberError() -> {
                jumpToBuyInvite(true)
                true
            }
            entity.isNeedContactSubAccount() -> {
                jumpToBuyInvite(true)
                true
            }
            else -> false
        }


        fun jumpToBuyInvite(showToast: Boolean) {
            // This must run before the URL is built so that currentTime is no longer -1.
            updateTime()
            QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl", "${QuanovanHost.BUY_CENTER_INVITATION}?showToast=${showToast.conditional(1, 0)}&t=${currentTime / 1000}")
                    .withString("title", "邀约道具")
                    .navigation()
        }

        // Keeps the timestamp stable, renewing it once it is older than ten minutes
        private fun updateTime() {
            if (currentTime == -1L) {
                currentTime = System.currentTimeMillis()
            }
            val currentTimeMillis = System.currentTimeMillis()
            // For example, with a timestamp taken at 0 ms, a call at 600,001 ms renews it, while a
            // call at 600,000 ms keeps it.
            if (currentTimeMillis - currentTime > (1000 * 60 * 10)) {
                currentTime = currentTimeMillis
            }
        }
    }


}
