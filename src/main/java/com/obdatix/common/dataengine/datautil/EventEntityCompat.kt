/*
 * Builds tracking events by page and point id (buildEvent) or by three position ids
 * (getEventEntity); both copy a BaseTrace's business fields with fillTrace and merge extra fields
 * with appendFields, which creates the event's map on first use.
 */
package com.obdatix.common.dataengine.datautil

import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.bean.TraceData
import com.quanovan.gartefen.entity.EventEntity

/**
 * 由点位数据 / 业务数据构造埋点事件
 */
object EventEntityCompat {

    /**
     * Inside the object an unqualified buildEvent would resolve to this member and call itself, so
     * the package-level function is named in full.
     */
    @JvmStatic
    @JvmOverloads
    fun buildEvent(
        pageId: String?,
        pointId: String?,
        position: Int? = null,
        baseTrace: BaseTrace? = null,
        distinctFields: Map<String, Any>? = null
    ): EventEntity = com.obdatix.common.dataengine.datautil.buildEvent(pageId, pointId, position, baseTrace, distinctFields)

    /**
     * Same as buildEvent, for callers that name the trace argument trace.
     */
    @JvmStatic
    fun buildEvent(pageId: String?, pointId: String?, trace: BaseTrace): EventEntity {
        return buildEvent(pageId, pointId, null, trace, null)
    }

    @JvmStatic
    @JvmOverloads
    fun getEventEntity(positionFir: Long, positionSec: Long, positionThi: Long, baseTrace: BaseTrace? = null): EventEntity {
        val entity = EventEntity.EventBuider()
            .setThreePositionId(positionFir, positionSec, positionThi)
            .builder(false)
        fillTrace(entity, baseTrace)
        return entity
    }

    @JvmStatic
    fun getEventEntity(traceData: TraceData): EventEntity {
        // A TraceData is also its BaseTrace, so its business and extra fields reach the event.
        val entity = getEventEntity(traceData.positionFir, traceData.positionSec, traceData.positionThi, traceData)
        entity.markStart(traceData.isStart)
        return entity
    }

    /**
     * The list position goes into distinctFields as "index".
     */
    @JvmStatic
    fun getEventEntity(traceData: TraceData, position: Int): EventEntity {
        val entity = getEventEntity(traceData)
        // Added after fillTrace, so position 4 gives index 4 even if the trace carried another
        // index.
        entity.appendFields(mapOf("index" to position))
        return entity
    }

    internal fun fillTrace(entity: EventEntity, baseTrace: BaseTrace?) {
        if (baseTrace == null) {
            return
        }
        // businessId is copied only when set, leaving the event's own value otherwise; the other
        // fields are copied even when null.
        baseTrace.businessId?.let { entity.businessId = it }
        entity.businessType = baseTrace.businessType
        entity.remark = baseTrace.remark
        entity.page_args = baseTrace.page_args
        baseTrace.distinctFields?.let { entity.appendFields(it) }
    }

    /**
     * Declared inside the object, this extension is only callable in its scope, hence the with
     * block in buildEvent.
     */
    internal fun EventEntity.appendFields(fields: Map<String, Any>) {
        if (distinctFields == null) {
            distinctFields = HashMap()
        }
        distinctFields.putAll(fields)
    }
}

/**
 * A new-style event named by pointId, which also stands as its position id (the sender drops
 * events without one); position goes into distinctFields as "index".
 */
fun buildEvent(
    pageId: String?,
    pointId: String?,
    position: Int? = null,
    baseTrace: BaseTrace? = null,
    distinctFields: Map<String, Any>? = null
): EventEntity {
    val entity = EventEntity.EventBuider()
        .setPointId(pointId)
        .setCurrentId(pageId)
        .builder(false)
    entity.positionId = pointId
    with(EventEntityCompat) {
        fillTrace(entity, baseTrace)
        distinctFields?.let { entity.appendFields(it) }
        // Later puts win on equal keys: trace fields {typeName: a}, distinctFields {typeName: b}
        // and position 2 give typeName b and index 2.
        position?.let { entity.appendFields(mapOf("index" to it)) }
    }
    return entity
}
