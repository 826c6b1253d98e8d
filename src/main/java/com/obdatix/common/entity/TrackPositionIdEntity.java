/*
 * First and second position ids plus page args, copied into TraceData by setTracePositon;
 * Serializable so it can travel in Intent extras and Bundles.
 */
package com.obdatix.common.entity;

import java.io.Serializable;

/**
 * 埋点位置：一级（页面）与二级（模块）位置 id，三级 id 由打点处给出。
 */
public class TrackPositionIdEntity implements Serializable {

    public long positionFir;
    public long positionSec;
    /**
     * 页面参数，随事件上报
     */
    public String page_args;

    public TrackPositionIdEntity(long positionFir, long positionSec) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
    }
}
