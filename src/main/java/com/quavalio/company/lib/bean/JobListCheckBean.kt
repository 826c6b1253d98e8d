/*
 * Wraps a business code; only 100 hides the bottom tab, and the default 0 does not.
 */
package com.quavalio.company.lib.bean

import java.io.Serializable

/**
 * Description: 岗位列表检测bean
 *
 */
class JobListCheckBean(val businessCode: Int = 0) : Serializable{

    /**
     * 隐藏底部tab
     */
    fun isHiddenBottomTab(): Boolean {
        return businessCode == 100
    }

}
