/*
 * Three position ids plus a start flag on top of the business fields;
 * EventEntityCompat.getEventEntity turns it into an event, passing isStart to markStart.
 */
package com.obdatix.common.dataengine.bean;

import com.obdatix.common.entity.TrackPositionIdEntity;

/**
 * 三级点位的埋点数据
 */
public class TraceData extends BaseTrace {
    public long positionFir;
    public long positionSec;
    public long positionThi;
    public boolean isStart;

    public TraceData() {
    }

    public TraceData(long positionFir, long positionSec, long positionThi) {
        this.positionFir = positionFir;
        this.positionSec = positionSec;
        this.positionThi = positionThi;
    }

    public TraceData(long positionFir, long positionSec, long positionThi, boolean isStart) {
        this(positionFir, positionSec, positionThi);
        this.isStart = isStart;
    }

    public static TraceData obtain() {
        return new TraceData();
    }

    /**
     * Each setter returns this for chaining:
     * TraceData.obtain().setModuleId(1).setPageId(2).setPositionId(3) gives positionFir 1,
     * positionSec 2, positionThi 3.
     */
    public TraceData setModuleId(long moduleId) {
        this.positionFir = moduleId;
        return this;
    }

    public TraceData setPageId(long pageId) {
        this.positionSec = pageId;
        return this;
    }

    public TraceData setPositionId(long positionId) {
        this.positionThi = positionId;
        return this;
    }

    /**
     * A null entity keeps the earlier first and second ids and page args, while positionThi is set
     * either way, so entity (10, 20) with 3 gives 10, 20, 3.
     */
    public void setTracePositon(TrackPositionIdEntity entity, long positionThi) {
        if (entity != null) {
            this.positionFir = entity.positionFir;
            this.positionSec = entity.positionSec;
            this.page_args = entity.page_args;
        }
        this.positionThi = positionThi;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
