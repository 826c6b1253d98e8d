/*
 * Defines string codes 1 to 3 that select a resume list's filter or sort order.
 */
package com.quavalio.company.resume.model

/**
 * Description：简历筛选选项
 */
interface ResumeFilterStatus {
    /**
     * The same codes appear in ResumeApplyStatus with different meanings.
     */
    companion object {
        /**
         *推荐
         */
        const val RECOMMEND = "1"

        /**
         * 最新申请
         */
        const val NEWEST_APPLY = "2"

        //最早申请
        const val OLD_APPLY = "3"
    }
}
