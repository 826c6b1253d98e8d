/*
 * Launch action for the member purchase page tied to one part-time job.
 */
package com.quavalio.company.lib.route.jump

import com.quavalio.company.lib.utils.MemberUtils

class PurchaseJumpAction(private val payFlag: Boolean, val partJobId: Long) : BusinessJumpAction() {
    override fun getType(): Int {
        return LaunchJumpManger.purchase
    }

    override fun jump(activity: IMainActivity) {
        // When payFlag is false, jump does nothing.
        if (payFlag) {
            // The job id is passed as a decimal string, and the first argument is null.
            MemberUtils.jumpMemberPageInPublish(null, partJobId.toString(), 4)
        }
    }

}
