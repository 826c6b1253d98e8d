/*
 * Defines string codes 1 to 4 for a resume application's contact and fit states.
 */
package com.quavalio.company.resume.model

/**
 * Description：简历申请状态
 */
interface ResumeApplyStatus {
    /**
     * These are const strings, inlined at compile time wherever they are used.
     */
    companion object {
        /**
         * 未联系
         */
        const val NOT_CONTACT = "1"

        /**
         * 已联系
         */
        const val HAS_CONTACT = "2"

        /**
         * 合适
         */
        const val FIT = "3"

        /**
         * 不合适
         */
        const val NOT_FIT = "4"
    }
}
