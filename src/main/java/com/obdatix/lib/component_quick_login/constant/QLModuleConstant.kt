package com.obdatix.lib.component_quick_login.constant

import com.google.gson.reflect.TypeToken
import com.obdatix.disciplehttp.response.BaseResponse
import com.quavalio.company.lib.bean.CommonResourceEntity

/**
 * 一键登录页的模块：1240 为顶部 banner 资源位
 */
object QLModuleConstant {
    val GROUP_ID_1240 = 1240

    /**
     * The type a module's response is read as; null for a module this page does not know.
     */
    fun getTypeToken(groupId: Int): TypeToken<*>? {
        return when (groupId) {
            GROUP_ID_1240 -> object : TypeToken<BaseResponse<List<CommonResourceEntity>>>() {}
            else -> null
        }
    }
}
