/*
 * Extends a resource entity with an end time held as a long, which stays 0 until set.
 */
package com.quavalio.component.user.entity;

import com.quavalio.company.lib.bean.ResourceEntity;

/**
 * 图片广告
 */
public class ImageAdBean extends ResourceEntity {

    /**
     * 结束时间
     */
    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
