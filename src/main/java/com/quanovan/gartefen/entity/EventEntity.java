/*
 * Describes one tracking event, filled either through EventBuider, which stamps the event time in
 * builder(), or through setters and public fields. Readers get the position id from getPositionId,
 * which prefers the three part ids over the stored positionId and falls back to pointId last.
 * copyEvent gives a field-by-field clone that owns its own distinctFields map. OVERALL_CONTENTID
 * is static, so one value is shared by every instance.
 */
package com.quanovan.gartefen.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 埋点事件。eventType：1 曝光，2 点击，5 页面打开，6 页面关闭。
 * positionId is the three position ids joined, e.g. 1202, 1006, 1 give "120210061", whenever all
 * three are set; events named by their pointId carry that as their positionId instead.
 */
public class EventEntity implements Serializable, Cloneable {

    /**
     * 全局内容 id（H5 设置的起始事件）
     */
    public static long OVERALL_CONTENTID;

    /**
     * getPositionId uses these three only when all of them are non-empty; otherwise they are
     * ignored.
     */
    public String positionIdFir;
    public String positionIdSec;
    public String positionIdThi;
    /**
     * Set directly, by setPositionId or by setThreePositionId, but read through getPositionId,
     * which ignores it whenever all three part ids are set.
     */
    public String positionId;
    /**
     * Used by getPositionId only when positionId is null or empty.
     */
    public String pointId;
    public int eventType;
    public String eventId;
    public String currentId;
    public String referId;
    public String fragmentId;
    public int listTag;
    public long businessId;
    public int businessType;
    public long contentId;
    public String remark;
    public String qtsRemark;
    public String distance;
    public long duration;
    public String page_args;
    /** The recommending algorithm's strategy of the clicked item. */
    public String algorithmStrategyId;
    /** The clicked module's tracking parameter. */
    public String ptpModParam;
    public int resourceType;
    public long resourceId;
    /**
     * A plain clone would share this map with the original, which is why copyEvent replaces it;
     * the field is public, so it may be null, and copyEvent allows for that.
     */
    public Map<String, Object> distinctFields = new HashMap<>();
    public boolean isStart;
    /**
     * Epoch milliseconds set only by EventBuider.builder; an entity made with new keeps 0.
     */
    public long eventTime;

    public EventEntity() {
    }

    /**
     * Sets the same flag that builder(boolean) sets, so an event can be marked after it is built.
     */
    public void markStart(boolean isStart) {
        this.isStart = isStart;
    }

    /**
     * A copy whose distinctFields map is its own, so changing the copy leaves this one alone.
     */
    public EventEntity copyEvent() {
        try {
            // Object.clone copies each field as is: strings and numbers can be shared, but the map
            // reference would be shared too.
            EventEntity entity = (EventEntity) clone();
            if (distinctFields != null) {
                // The new map holds the same entries, so the keys and values themselves are still
                // shared objects.
                entity.distinctFields = new HashMap<>(distinctFields);
            }
            return entity;
        } catch (CloneNotSupportedException e) {
            // Not reached while the class implements Cloneable; if it were, the caller would get
            // this same instance rather than a copy.
            return this;
        }
    }

    public String getPositionId() {
        // All three must be non-empty: with Fir "12", Sec "" and Thi "3" this test fails and
        // control falls through to the next line.
        if (!TextUtils.isEmpty(positionIdFir) && !TextUtils.isEmpty(positionIdSec) && !TextUtils.isEmpty(positionIdThi)) {
            return positionIdFir + positionIdSec + positionIdThi;
        }
        // An empty positionId counts as unset, so pointId is returned instead, and that may itself
        // be null.
        return TextUtils.isEmpty(positionId) ? pointId : positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionIdFir() {
        return positionIdFir;
    }

    public void setPositionIdFir(String positionIdFir) {
        this.positionIdFir = positionIdFir;
    }

    public String getPositionIdSec() {
        return positionIdSec;
    }

    public void setPositionIdSec(String positionIdSec) {
        this.positionIdSec = positionIdSec;
    }

    public String getPositionIdThi() {
        return positionIdThi;
    }

    public void setPositionIdThi(String positionIdThi) {
        this.positionIdThi = positionIdThi;
    }

    public String getPointId() {
        return pointId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventId() {
        return eventId;
    }

    public String getCurrentId() {
        return currentId;
    }

    public String getReferId() {
        return referId;
    }

    public long getBusinessId() {
        return businessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public long getContentId() {
        return contentId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public String getPage_args() {
        return page_args;
    }

    /**
     * Fills one EventEntity in place, and builder returns that same object, so using a builder
     * after builder() changes an event that was already handed out.
     */
    public static class EventBuider {
        private final EventEntity entity = new EventEntity();

        public EventBuider setThreePositionId(long positionIdFir, long positionIdSec, long positionIdThi) {
            // The ids are kept as decimal strings, so a part id of 0 becomes "0", which is
            // non-empty and counts as set in getPositionId.
            entity.positionIdFir = String.valueOf(positionIdFir);
            entity.positionIdSec = String.valueOf(positionIdSec);
            entity.positionIdThi = String.valueOf(positionIdThi);
            // The leading "" forces string joining instead of long addition: 12, 34 and 5 give
            // "12345", not 51.
            entity.positionId = "" + positionIdFir + positionIdSec + positionIdThi;
            return this;
        }

        public EventBuider setPointId(String pointId) {
            entity.pointId = pointId;
            return this;
        }

        public EventBuider setEventType(int eventType) {
            entity.eventType = eventType;
            return this;
        }

        public EventBuider setEventId(String eventId) {
            entity.eventId = eventId;
            return this;
        }

        public EventBuider setCurrentId(String currentId) {
            entity.currentId = currentId;
            return this;
        }

        public EventBuider setBusinessId(long businessId) {
            entity.businessId = businessId;
            return this;
        }

        public EventBuider setBusinessType(int businessType) {
            entity.businessType = businessType;
            return this;
        }

        public EventBuider setContentId(long contentId) {
            entity.contentId = contentId;
            return this;
        }

        public EventBuider setRemark(String remark) {
            entity.remark = remark;
            return this;
        }

        public EventBuider setQtsRemark(String qtsRemark) {
            entity.qtsRemark = qtsRemark;
            return this;
        }

        public EventBuider setDistance(String distance) {
            entity.distance = distance;
            return this;
        }

        public EventBuider setDuration(long duration) {
            entity.duration = duration;
            return this;
        }

        public EventBuider setPage_args(String page_args) {
            entity.page_args = page_args;
            return this;
        }

        public EventBuider setResourceType(int resourceType) {
            entity.resourceType = resourceType;
            return this;
        }

        public EventBuider setResourceId(long resourceId) {
            entity.resourceId = resourceId;
            return this;
        }

        public EventBuider setListTag(int listTag) {
            entity.listTag = listTag;
            return this;
        }

        /**
         * @param isStart 是否为起始事件
         */
        public EventEntity builder(boolean isStart) {
            entity.isStart = isStart;
            // The time is taken when builder runs, not when the setters ran.
            entity.eventTime = System.currentTimeMillis();
            return entity;
        }
    }
}
