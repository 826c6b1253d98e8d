/*
 * Defines numeric processing status codes for candidates and predicates that classify a code.
 * Codes are spaced in bands, such as 15010 inside the 15000 band. Most predicates test half-open
 * ranges built with until, so the upper constant is excluded. Null and 0 count as unmarked only in
 * canMark and isUnContact; every other predicate returns false for null.
 */
package com.quavalio.company.lib.candidate

/**
 * @Description CandidateProcessStatus  人才处理状态
 **/
interface CandidateProcessStatus {

    /**
     * Constants and predicates live in the companion, so callers use them without an instance.
     */
    companion object {


        /**
         * 未标注
         */
        const val statusDef = 0

        /**
         * 未联系
         */
        const val statusUnContact = 10000

        /**
         * HR主动获取联系方式
         */
        const val statusContactExchange = 11000

        /**
         * 彼此交换联系方式
         */
        const val statusUserCopyContact = 12000

        /**
         * HR复制候选人联系方式
         */
        const val statusBizCopyContact = 13000

        /**
         * 空号
         */
        const val statusDeadNumber = 14000

        /**
         * 占线
         */
        const val statusBusy = 15000

        /**
         * 未接听
         */
        const val statusNoAnswer = 15010

        /**
         * 当日达到拨打上限
         */
        const val statusDialLimit = 16020

        /**
         * 等待候选人接受聊天
         */
        const val statusWaitAccept = 16000

        /**
         * 已标注
         */
        const val statusHasContact = 17000

        /**
         * 合适但是无法联系
         */
        const val statusSuit = 18000

        /**
         * 不合适
         */
        const val statusNotSuit = 19000

        /**
         * 过期
         */
        const val statusExpire = 20000

        /**
         * 已处理，不显示在recycler
         */
        const val statusFinish = 20010


        /**
         * 判断是否可以标注
         * @param status Int?
         * @return Boolean
         */
        fun canMark(status: Int?): Boolean {
            // Null, 0 or 10000..19999 are markable, so 19000 gives true while 20000 and 20010 give
            // false.
            return status == null || status == statusDef || (status in statusUnContact until statusExpire)
        }

        /**
         * 未联系状态
         * @param status Int?
         * @return Boolean
         */
        fun isUnContact(status: Int?): Boolean {
            // The upper bound 17000 is excluded: 16020 and 16000 count as uncontacted, and 17000
            // does not.
            return status == null || status == statusDef || (status in statusUnContact until statusHasContact)
        }

        /**
         * 是否是合适
         * @param status Int?
         * @return Boolean
         */
        fun isSuit(status: Int?): Boolean {
            // Null returns false early; 18000 through 18999 match.
            return (status ?: return false) in statusSuit until statusNotSuit
        }

        /**
         * 是否不合适
         * @param status Int?
         * @return Boolean
         */
        fun isNotSuit(status: Int?): Boolean {
            // Matches 19000..19999, so 20000 is false.
            return (status ?: return false) in statusNotSuit until statusExpire
        }


        /**
         * 是否标注联系
         * @param status Int?
         * @return Boolean
         */
        fun isMarkContact(status: Int?): Boolean {
            // Matches 17000..17999, so 18000 is false.
            return (status ?: return false) in statusHasContact until statusSuit
        }

        fun isDefStatus(status: Int?): Boolean {
            // Only exactly 0 matches; unlike canMark, null gives false.
            return status != null && status == statusDef
        }


        /**
         * 是否下架
         * 已处理状态
         */
        fun isFinish(status: Int?): Boolean {
            // Only 20010 matches; 20000 does not.
            return (status ?: return false) == statusFinish
        }
    }
}
