package com.obdatix.common.commonadapter.simple

/**
 * 多类型列表的数据，template即holder的viewType
 */
open class TemplateData(var template: Int, var data: Any?)
