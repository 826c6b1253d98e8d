/*
 * Builds tracking events and passes them to TrackerUtils.addEvent, with event type 1 for exposure
 * and 2 for click. The TraceData overloads convert through EventEntityCompat.getEventEntity and
 * then call the EventEntity overloads; the one-argument click overload works out the start flag
 * unless the caller gives it. The TrackPositionIdEntity overloads build a new entity whose third
 * position id is offset by sPositionIdFir. Every entry point returns without recording anything
 * when its input is null.
 */
package com.obdatix.common.dataengine.datautil

import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.entity.TrackPositionIdEntity
import com.obdatix.common.util.TrackerUtils
import com.quanovan.gartefen.entity.EventEntity
import tracker.event.core.TrackerCore
import kotlin.jvm.JvmStatic

/**
 * 埋点帮助类
 */
object TraceDataUtil {
    /**
     * Shared mutable offset; with the default 1000, a positionThi of 5 gives a third position id
     * of 1005.
     */
    @JvmField
    var sPositionIdFir: Long = 1000

    /**
     * 点击埋点
     */
    @JvmStatic
    fun traceClickEvent(data: TrackPositionIdEntity?, positionThi: Long) {
        if (data == null) {
            return
        }
        val eventEntity = EventEntity.EventBuider()
            .setThreePositionId(data.positionFir, data.positionSec, sPositionIdFir + positionThi)
            .setCurrentId(TrackerCore.getCurrentPageId())
            .setPage_args(data.page_args)
            .setEventType(2)
            .builder(false)
        TrackerUtils.addEvent(eventEntity)
    }

    /**
     * 曝光埋点
     */
    @JvmStatic
    fun traceExposureEvent(data: TrackPositionIdEntity?, positionThi: Long) {
        if (data == null) {
            return
        }
        TrackerUtils.addEvent(
            EventEntity.EventBuider()
                .setThreePositionId(data.positionFir, data.positionSec, sPositionIdFir + positionThi)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setPage_args(data.page_args)
                .setEventType(1)
                .builder(false)
        )
    }


    /**
     * 点击埋点
     */
    @JvmStatic
    fun traceClickEvent(data: TraceData?) {
        if (data == null) {
            return
        }
        // Passes data.isStart directly, so the start-flag rule in the one-argument EventEntity
        // overload is skipped.
        traceClickEvent(EventEntityCompat.getEventEntity(data), data.isStart)
    }

    /**
     * 曝光埋点
     */
    @JvmStatic
    fun traceExposureEvent(data: TraceData?) {
        if (data == null) {
            return
        }
        traceExposureEvent(EventEntityCompat.getEventEntity(data))
    }


    /**
     * 点击埋点
     */
    @JvmStatic
    fun traceClickEvent(data: EventEntity?) {
        if (data == null) {
            return
        }
        var isStart: Boolean
        // Start is true when contentId is positive, or when businessType is 1, 2 or 3; for
        // example, contentId 0 with businessType 4 gives false.
        isStart = if (data.contentId > 0) {
            true
        } else {
            val businessType = data.businessType
            if (businessType > 0 && businessType < 4) {
                true
            } else false
        }
        traceClickEvent(data, isStart)
    }

    /**
     * 曝光埋点
     */
    @JvmStatic
    fun traceExposureEvent(data: EventEntity?) {
        if (data == null) {
            return
        }
        // Sets the type and start flag directly on the passed entity before recording it.
        data.eventType = 1
        data.markStart(false)

        TrackerUtils.addEvent(data)
    }

    /**
     * 点击埋点
     */
    @JvmStatic
    fun traceClickEvent(data: EventEntity?, isStart: Boolean) {
        if (data == null) {
            return
        }
        // The type and start flag are set on the object returned by copyEvent, not on data itself.
        val entity = data.copyEvent()
        entity.eventType = 2
        entity.markStart(isStart)

        TrackerUtils.addEvent(entity)
    }

}
