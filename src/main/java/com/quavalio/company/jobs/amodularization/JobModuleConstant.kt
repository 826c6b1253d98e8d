package com.quavalio.company.jobs.amodularization

import com.google.gson.reflect.TypeToken
import com.quavalio.company.lib.bean.ResourceEntity
import com.obdatix.common.amodularization.entity.ModuleArray
import com.obdatix.disciplehttp.response.BaseResponse

/**
 * Payload types of the job page's modules, by groupId (JobAdapter reads them).
 */
object JobModuleConstant : ModuleArray() {
    /**
     * 职位管理页广告位
     */
    val GROUP_ID_1077 = initModuleType(1077, object : TypeToken<BaseResponse<List<ResourceEntity>>>() {})
}
