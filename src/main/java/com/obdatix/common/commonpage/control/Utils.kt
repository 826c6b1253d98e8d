/*
 * Static network check callable from Java, delegating to NetworkUtil.
 */
package com.obdatix.common.commonpage.control

import android.content.Context
import com.obdatix.disciplehttp.util.NetworkUtil

object Utils {
    @JvmStatic
    fun isNetAvailable(context: Context?): Boolean = NetworkUtil.isAvailable(context)
}
