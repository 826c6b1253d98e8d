/*
 * Extends the router's jump entity with tracing fields: business, content, job and resource ids
 * and types, distance and remark.
 */
package com.obdatix.common.dataengine.bean;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

/**
 * 带埋点业务数据的跳转实体
 */
public class BaseTraceJumpEntity extends BaseJumpEntity {
    public long businessId;
    public int businessType;
    public long contentId;
    public long partJobId;
    public String distance;
    public String remark;
    public long resourceId;
    public int resourceType;
}
