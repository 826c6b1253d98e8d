package com.quavalio.component.user.amodularization

import com.google.gson.reflect.TypeToken
import com.obdatix.disciplehttp.response.BaseResponse
import com.quavalio.company.lib.bean.ResourceEntity

/**
 * Module groups of the home page module list, and the type each group's dataJson is read as.
 */
object HPModuleConstant {

    /** 首页活动弹窗 */
    const val ACTIVITY_DIALOG = 1089

    fun getTypeToken(groupId: Int): TypeToken<*>? {
        return when (groupId) {
            ACTIVITY_DIALOG -> object : TypeToken<BaseResponse<List<ResourceEntity>>>() {}
            else -> null
        }
    }
}
