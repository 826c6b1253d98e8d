/*
 * Builds tracking events for exposures and clicks from position ids and business data, and hands
 * each one to the TrackerCore singleton through addEvent. Most methods fill an
 * EventEntity.EventBuider with a three-part position id whose third part is the control identifier
 * plus 1000, an event type (1 in the exposure methods, 2 in the click methods), the current page
 * id from TrackerCore, and optional business fields. Many exposure paths, and a few click paths,
 * first ask isViewShowUpload, which keeps a timestamp per key in the static showMap and suppresses
 * a key seen less than 999 ms earlier. addEvent drops events with a short position id and merges
 * ClickTracker.lastClickInfo into the JSON remark before passing the event on. All state is
 * static, so every caller shares one dedup map.
 */
package com.obdatix.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.dataengine.bean.Remark;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.quanovan.gartefen.entity.EventEntity;

import tracking.click.ClickTracker;
import tracker.event.core.TrackerCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 埋点 工具类
 */
@Deprecated
public class TrackerUtils {

    public static final String TAG = "TrackerUtils";
    /**
     * Starts at 1000 and is only read and written through getEnvPositionIdFir and
     * setEnvPositionIdFir; none of the event builders in this class read it, so changing it does
     * not alter the position ids built here.
     */
    public static long sPositionIdFir = 1000;

    /**
     * Maps a dedup key to the time in milliseconds of its last showing. Keys come from position
     * triples, from position triples plus a message time, or from raw event ids, all in one
     * namespace. No method in this class removes entries. A ConcurrentHashMap lets calls from
     * different threads read and write it without corrupting the map.
     */
    public static Map<String, Long> showMap = new ConcurrentHashMap<>();

    /**
     * 添加埋点事件
     *
     * @param event
     */
    public static void addEvent(EventEntity event) {
        // An empty position id, or one shorter than four characters (for example "123"), makes the
        // event silently dropped. Because event.getPositionId() is dereferenced here, a null event
        // throws before anything else happens.
        if (TextUtils.isEmpty(event.getPositionId()) || event.getPositionId().length() < 4) {
            return;
        }
        // 有授权标识时写入remark，否则原样发送
        if (!TextUtils.isEmpty(ClickTracker.lastClickInfo)) {
            // Starts from an empty Remark so that an event with no remark, or one whose remark
            // fails to parse, still gets a remark carrying only the authorized key.
            Remark remark = new Remark();
            if (!TextUtils.isEmpty(event.getRemark())) {
                try {
                    // A parse failure is caught and only printed, leaving the empty Remark in
                    // place, so the fields of an unparsable remark string are replaced rather than
                    // kept.
                    remark = JSON.parseObject(event.getRemark(), Remark.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Overwrites any authorizedKey already present in the parsed remark with the current
            // click info.
            remark.authorizedKey = ClickTracker.lastClickInfo;
            String remarkStr= JSON.toJSONString(remark);
            // Mutates the caller's event: its remark becomes the re-serialized JSON, so a caller
            // reusing the same EventEntity will see the merged remark.
            event.setRemark(remarkStr);
            String remarkLog = "Remark:" + remarkStr;
        }

        // Every event that passes the length check reaches TrackerCore here, whether or not the
        // remark was rewritten above.
        TrackerCore.getInstance().addEvent(event);
        String positionLog = "Position after1 "+event.getPositionId() + "/" + event.getPositionIdFir() + event.getPositionIdSec() + event.getPositionIdThi() +
                "/businessId:" + event.getBusinessId() + "/businessType:" + event.getBusinessType() + "/eventType:" + event.getEventType() + "/referId:" + event.getReferId()
                + "/listTag:" + event.listTag + "/remark:" + event.getRemark() + "/currentId:" + event.getCurrentId()+"/fragmentId:"+event.fragmentId+"/page_args:"+event.getPage_args();
    }

    /**
     * 获取曝光事件点位  首位1000
     *
     * @return
     */
    public static long getEnvPositionIdFir() {
        return sPositionIdFir;
    }

    /**
     * 设置一级点位
     *
     * @param envPositionIdFir 首位1000
     */
    public static void setEnvPositionIdFir(long envPositionIdFir) {
        TrackerUtils.sPositionIdFir = envPositionIdFir;
    }

    /**
     * Click event (type 2) with business type 21. It never consults the dedup map, so every call
     * with a non-null position entity produces an event.
     */
    public static void statisticADEventActionC(TrackPositionIdEntity positionIdEntity, long identifier, long businessId) {
        if (null != positionIdEntity) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(2)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(businessId)
                    .setBusinessType(21)
                    .builder(false));
        }
    }

    /**
     * Exposure event (type 1) with business type 21. Unlike most exposure methods here it skips
     * isViewShowUpload, so repeated calls within 999 ms each produce an event.
     */
    public static void statisticADEventActionP(TrackPositionIdEntity positionIdEntity, long identifier, long businessId) {
        if (null != positionIdEntity) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(1)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(businessId)
                    .setBusinessType(21)
                    .builder(false));
        }
    }

    /**
     * Click with no business id or type set; no dedup check.
     */
    public static void statisticBeanTreeEventActionC(TrackPositionIdEntity positionIdEntity, long identifier) {
        if (null != positionIdEntity) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(2)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .builder(false));
        }
    }

    /**
     * The null check runs first, so isViewShowUpload is never reached with null. A successful
     * check also records the showing time, so a second call within 999 ms is suppressed.
     */
    public static void statisticBeanTreeEventActionP(TrackPositionIdEntity positionIdEntity, long identifier) {
        if (null != positionIdEntity && isViewShowUpload(positionIdEntity, identifier)) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(1)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .builder(false));
        }
    }

    /**
     * Overload that adds a business id with business type 15; still no dedup check.
     */
    public static void statisticBeanTreeEventActionC(TrackPositionIdEntity positionIdEntity, long identifier, long id) {
        if (null != positionIdEntity) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(2)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(id)
                    .setBusinessType(15)
                    .builder(false));
        }
    }

    /**
     * Builds the key by plain string concatenation with no separator. For example, with
     * positionFir 1001, positionSec 2 and identifier 3, the key is "100121003" because the third
     * part is 3 + 1000. Using the same +1000 offset as the sent event keeps the key aligned with
     * the third position id.
     */
    public static boolean isViewShowUpload(TrackPositionIdEntity positionIdEntity, long identifier) {
        if (positionIdEntity == null) {
            return false;
        }
        String strCacheKey = String.valueOf(positionIdEntity.positionFir) + String.valueOf(positionIdEntity.positionSec) + String.valueOf(identifier + 1000);
        return isViewShowUpload(strCacheKey);
    }

    /**
     * Exposure with business type 15 that, unlike the two-argument overload, does not consult the
     * dedup map.
     */
    public static void statisticBeanTreeEventActionP(TrackPositionIdEntity positionIdEntity, long identifier, long id) {
        if (null != positionIdEntity) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(1)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(id)
                    .setBusinessType(15)
                    .builder(false));
        }
    }

    /**
     * 判断当前控件是否允许埋点
     * 同一标识999毫秒内重复曝光不上传
     *
     * @param strCacheKey
     * @return
     */
    public static boolean isViewShowUpload(String strCacheKey) {
        // The first sighting of a key always passes and records the current time.
        if (!showMap.containsKey(strCacheKey)) {
            showMap.put(strCacheKey, System.currentTimeMillis());
            return true;
        }
        long now = System.currentTimeMillis();
        long sec = 0;
        try {
            // If the entry disappears between containsKey and get, unboxing null throws, the
            // exception is only printed, and sec stays 0, so the difference below is far over 999
            // and the call passes.
            sec = showMap.get(strCacheKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A suppressed call also refreshes the timestamp, so the window slides. For example,
        // showings at 0, 500, 1200 and 2300 ms give true, false (500 < 999), false (700 < 999) and
        // true (1100 ≥ 999). A key shown more often than every 999 ms passes only once.
        if (now - sec < 999) {
            showMap.put(strCacheKey, System.currentTimeMillis());
            return false;
        }
        // Passing calls also store the new time, so the next 999 ms window starts now.
        showMap.put(strCacheKey, System.currentTimeMillis());
        return true;
    }

    /**
     * Although this is a click (type 2), it goes through the dedup map. Two clicks on the same
     * position within 999 ms send one event. Because the key is the same as the exposure key for
     * that position, a click and an exposure on one position within 999 ms also suppress each
     * other.
     */
    public static void statisticEventActionC(TrackPositionIdEntity positionIdEntity, long identifier) {
        if (null != positionIdEntity) {
            if (isViewShowUpload(positionIdEntity, identifier)) {
                addEvent(new EventEntity.EventBuider()
                        .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                        .setEventType(2)
                        .setCurrentId(TrackerCore.getCurrentPageId())
                        .builder(false));
            }
        }
    }

    /**
     * Exposure counterpart of the method above, sharing the same dedup key per position triple.
     */
    public static void statisticEventActionP(TrackPositionIdEntity positionIdEntity, long identifier) {
        if (null != positionIdEntity) {
            if (isViewShowUpload(positionIdEntity, identifier)) {
                addEvent(new EventEntity.EventBuider()
                        .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                        .setEventType(1)
                        .setCurrentId(TrackerCore.getCurrentPageId())
                        .builder(false));
            }
        }
    }

    /**
     * Requires both the position entity and the business entity; a null in either sends nothing
     * and leaves the dedup map untouched. The message time makes each message its own dedup entry,
     * and the event is then built by the variant that skips the plain position-key check, so that
     * check does not suppress a second message on the same position.
     */
    public static void statisticEventActionPIm(TrackPositionIdEntity positionIdEntity, long identifier, BaseTraceJumpEntity baseTraceJumpEntity,long msgTime) {
        if (null != positionIdEntity) {
            if (baseTraceJumpEntity != null) {
                if (isViewShowUploadIm(positionIdEntity, identifier,msgTime)) {
                    TrackerUtils.statisticNewEventActionPWithoutCheckMultiShow(positionIdEntity, identifier, baseTraceJumpEntity);
                }

            }
        }
    }
    /**
     * Same key as the three-part form with the message time appended. For example, 1001, 2,
     * identifier 3 and msgTime 1700 give "1001210031700".
     */
    public static boolean isViewShowUploadIm(TrackPositionIdEntity positionIdEntity, long identifier,long msgTime) {
        if (positionIdEntity == null) {
            return false;
        }
        String strCacheKey = String.valueOf(positionIdEntity.positionFir) + String.valueOf(positionIdEntity.positionSec) + String.valueOf(identifier + 1000)+ String.valueOf(msgTime);
        return isViewShowUpload(strCacheKey);
    }
    /**
     * Click with a remark that goes through the dedup map. initActivateTime is passed straight to
     * the builder, unlike the fixed false or true used elsewhere.
     */
    public static void statisticEventActionRemarkC(TrackPositionIdEntity positionIdEntity, long identifier, String remark,boolean initActivateTime) {
        if (null != positionIdEntity) {
            if (isViewShowUpload(positionIdEntity, identifier)) {
                addEvent(new EventEntity.EventBuider()
                        .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                        .setEventType(2)
                        .setCurrentId(TrackerCore.getCurrentPageId())
                        .setRemark(remark)
                        .builder(initActivateTime));
            }
        }
    }

    /**
     * Exposure with a remark, deduplicated on the plain position key.
     */
    public static void statisticEventActionRemarkP(TrackPositionIdEntity positionIdEntity, long identifier, String remark) {
        if (null != positionIdEntity) {
            if (isViewShowUpload(positionIdEntity, identifier)) {
                addEvent(new EventEntity.EventBuider()
                        .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                        .setEventType(1)
                        .setCurrentId(TrackerCore.getCurrentPageId())
                        .setRemark(remark)
                        .builder(false));
            }
        }
    }


    /**
     * Same as statisticEventActionRemarkP, but deduplicated per message time through
     * isViewShowUploadIm, so different messages on one position are not merged.
     */
    public static void statisticEventActionRemarkPIm(TrackPositionIdEntity positionIdEntity, long identifier, String remark,long msgTime) {
        if (null != positionIdEntity) {
            if (isViewShowUploadIm(positionIdEntity, identifier,msgTime)) {
                addEvent(new EventEntity.EventBuider()
                        .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier+1000)
                        .setEventType(1)
                        .setCurrentId(TrackerCore.getCurrentPageId())
                        .setRemark(remark)
                        .builder(false));
            }
        }
    }
    /**
     * Internal exposure with business type 3. Because the event type is 1, the event id string
     * itself is used as a dedup key.
     */
    public static void statisticInternalNewEventActionP(long businessId, String eventId) {
        statisticNewEventAction(businessId, 3, eventId, 1 );
    }


    /**
     * Mall click with business type 11, always sent. It passes true to builder, whereas the mall
     * exposure below passes false.
     */
    public static void statisticMallEventActionC(TrackPositionIdEntity positionIdEntity, long identifier, long id) {
        if (null != positionIdEntity) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(2)
                    .setBusinessType(11)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(id)
                    .builder(true));
        }
    }


    /**
     * Mall exposure with business type 11, deduplicated on the position key.
     */
    public static void statisticMallEventActionP(TrackPositionIdEntity positionIdEntity, long identifier, long id) {
        if (null != positionIdEntity && isViewShowUpload(positionIdEntity, identifier)) {
            addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                    .setEventType(1)
                    .setBusinessType(11)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(id)
                    .builder(false));
        }
    }

    /**
     * 上传新Action 曝光事件 点击事件
     *
     * @param businessId   业务id 例如任务id 兼职id
     * @param businessType 业务id类型
     * @param eventId      事件id
     * @param eventType    事件类型
     */
    public static void statisticNewEventAction(long businessId, int businessType, String eventId, int eventType) {
        // Only exposures (type 1) are deduplicated, here on the raw event id; any other event type
        // is always sent. An event id equal to some position key would share its dedup entry.
        if (eventType == 1 && !isViewShowUpload(eventId)) {
            return;
        }

        EventEntity.EventBuider builder = new EventEntity.EventBuider()
                .setBusinessType(businessType)
                .setBusinessId(businessId)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setEventId(eventId)
                .setEventType(eventType);
        TrackerUtils.addEvent(builder.builder(false));
    }

    /**
     * 上传新点击事件
     *
     * @param positionIdEntity    事件
     * @param identifier          控件标识
     * @param baseTraceJumpEntity 业务数据
     */
    public static void statisticNewEventActionC(TrackPositionIdEntity positionIdEntity, long identifier, BaseTraceJumpEntity baseTraceJumpEntity) {
        // Both arguments are required; a null in either sends nothing.
        if (null == positionIdEntity || baseTraceJumpEntity == null) {
            return;
        }
        EventEntity.EventBuider builder = new EventEntity.EventBuider()
                .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                .setContentId(baseTraceJumpEntity.contentId)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setPage_args(positionIdEntity.page_args)
                .setEventType(2);
        // Distance is copied only when non-empty, so the builder keeps whatever default it has
        // otherwise.
        if (!TextUtils.isEmpty(baseTraceJumpEntity.distance)) {
            builder.setDistance(baseTraceJumpEntity.distance);
        }
        // 优先使用业务id，没有时退回兼职id
        long businessId = baseTraceJumpEntity.businessId;
        // A positive businessId wins together with its own businessType. Otherwise a positive
        // partJobId is sent with business type 1. For example, businessId 0 and partJobId 42 gives
        // id 42 with type 1, and if both are 0 or negative, no business fields are set.
        if (businessId > 0) {
            builder.setBusinessId(businessId).setBusinessType(baseTraceJumpEntity.businessType);
        } else {
            long partJobId = baseTraceJumpEntity.partJobId;
            if (partJobId > 0) {
                builder.setBusinessId(partJobId).setBusinessType(1);
            }
        }
        // Resource type and resource id are each set only when positive, so 0 or negative values
        // count as absent.
        int resourceType = baseTraceJumpEntity.resourceType;
        if (resourceType > 0) {
            builder.setResourceType(resourceType);
        }
        long resourceId = baseTraceJumpEntity.resourceId;
        if (resourceId > 0) {
            builder.setResourceId(resourceId);
        }
        // Clicks here pass true to builder; the exposure twin below passes false and also copies
        // the remark, which this click path does not.
        TrackerUtils.addEvent(builder.builder(true));
    }

    /**
     * 上传新曝光事件
     *
     * @param positionIdEntity    事件
     * @param identifier          控件标识
     * @param baseTraceJumpEntity 业务数据
     */
    public static void statisticNewEventActionP(TrackPositionIdEntity positionIdEntity, long identifier, BaseTraceJumpEntity baseTraceJumpEntity) {
        // Checks and records the dedup entry before delegating, so the delegate does not need to
        // check again.
        if (null != positionIdEntity && baseTraceJumpEntity != null && isViewShowUpload(positionIdEntity, identifier)) {
            statisticNewEventActionPWithoutCheckMultiShow(positionIdEntity, identifier, baseTraceJumpEntity);
        }
    }

    /**
     * 上传新曝光事件，不判断重复曝光
     *
     * @param positionIdEntity    事件
     * @param identifier          控件标识
     * @param baseTraceJumpEntity 业务数据
     */
    public static void statisticNewEventActionPWithoutCheckMultiShow(TrackPositionIdEntity positionIdEntity, long identifier, BaseTraceJumpEntity baseTraceJumpEntity) {
        // Also called directly from statisticEventActionPIm after a per-message check. It repeats
        // the null guard because it is public and may be reached without any check.
        if (null == positionIdEntity || baseTraceJumpEntity == null) {
            return;
        }
        EventEntity.EventBuider builder = new EventEntity.EventBuider()
                .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, identifier + 1000)
                .setContentId(baseTraceJumpEntity.contentId)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setPage_args(positionIdEntity.page_args)
                .setEventType(1);
        if (!TextUtils.isEmpty(baseTraceJumpEntity.distance)) {
            builder.setDistance(baseTraceJumpEntity.distance);
        }
        // Only a non-empty remark is copied; an empty one leaves the builder's remark unset, and
        // addEvent may still add a remark later.
        if (!TextUtils.isEmpty(baseTraceJumpEntity.remark)) {
            builder.setRemark(baseTraceJumpEntity.remark);
        }
        // 优先使用业务id，没有时退回兼职id
        long businessId = baseTraceJumpEntity.businessId;
        // Same business-id fallback as the click path: a positive businessId with its type first,
        // then a positive partJobId with type 1, else nothing.
        if (businessId > 0) {
            builder.setBusinessId(businessId).setBusinessType(baseTraceJumpEntity.businessType);
        } else {
            long partJobId = baseTraceJumpEntity.partJobId;
            if (partJobId > 0) {
                builder.setBusinessId(partJobId).setBusinessType(1);
            }
        }
        int resourceType = baseTraceJumpEntity.resourceType;
        if (resourceType > 0) {
            builder.setResourceType(resourceType);
        }
        long resourceId = baseTraceJumpEntity.resourceId;
        if (resourceId > 0) {
            builder.setResourceId(resourceId);
        }
        TrackerUtils.addEvent(builder.builder(false));
    }

    /**
     * 上传新Action 曝光事件 点击事件
     *
     * @param businessId   业务id 例如任务id 兼职id
     * @param businessType 业务id类型
     * @param eventId      事件id
     * @param eventType    事件类型
     * @param qtsremark    用户行为数据
     */
    public static void statisticNewEventAction(long businessId, int businessType, String eventId, int eventType, String qtsremark) {
        // Same rule as the four-argument overload: only type 1 is deduplicated on the event id,
        // and the extra qtsremark is set on the builder unconditionally.
        if (eventType == 1 && !isViewShowUpload(eventId)) {
            return;
        }

        EventEntity.EventBuider builder = new EventEntity.EventBuider()
                .setBusinessType(businessType)
                .setBusinessId(businessId)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setEventId(eventId)
                .setQtsRemark(qtsremark)
                .setEventType(eventType);
        TrackerUtils.addEvent(builder.builder(false));
    }

    /**
     * 上传内部点击事件
     *
     * @param businessId 业务id
     * @param eventId    事件id
     */
    public static void statisticInternalNewEventActionC(long businessId, String eventId) {

        // Internal click with business type 3; as a type 2 event it bypasses the event id dedup.
        statisticNewEventAction(businessId, 3, eventId, 2);
    }

    /**
     * Mutates the caller's event by overwriting any business type, event type and current page id
     * it already had. It applies no dedup and requires a non-null event.
     */
    public static void statisticInternalNewEventActionC(EventEntity event) {
        event.setBusinessType(3);
        event.setEventType(2);
        event.setCurrentId(TrackerCore.getCurrentPageId());
        TrackerUtils.addEvent(event);
    }

    /**
     * 上传内部曝光事件
     *
     * @param positionIdEntity
     * @param identifier       控件标识
     * @param practiceId       业务id
     */
    public static void statisticInternalNewEventActionP(TrackPositionIdEntity positionIdEntity, long identifier, Long practiceId) {
        // Routes through the unified method with content id 0, event type 1, business type 3 and
        // false for pIsStart. A null practiceId throws NullPointerException on unboxing before
        // anything is sent.
        statisticNewEventAction(positionIdEntity, identifier, 0, 1, practiceId.longValue(), 3, false);
    }




    /**
     * 事件统一出口
     * 如果是曝光事件，则有判断是否有效曝光
     *
     * @param positionIdEntity 事件
     * @param id               控件标识
     * @param contentId        内容id
     * @param eventType        事件类型
     * @param businessId       业务id
     * @param businessType     业务类型
     * @param pIsStart         是否首次激活事件
     * @param moreInfo         distance,
     */
    public static void statisticNewEventAction(TrackPositionIdEntity positionIdEntity, long id, long contentId, int eventType, long businessId, int businessType, boolean pIsStart, String... moreInfo) {
        // A null position entity sends nothing for any event type.
        if (null == positionIdEntity) {
            return;
        }
        // Only exposures are deduplicated, on the position key built from id; clicks always pass.
        if (eventType == 1 && !isViewShowUpload(positionIdEntity, id)) {
            return;
        }

        EventEntity.EventBuider builder = new EventEntity.EventBuider()
                .setThreePositionId(positionIdEntity.positionFir, positionIdEntity.positionSec, id + 1000)
                .setContentId(contentId)
                .setEventType(eventType)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setBusinessType(businessType)
                .setBusinessId(businessId);
        // Only the first extra string is used, as distance; further values are ignored. Calling
        // with no extras gives an empty array and sets no distance.
        if (moreInfo != null && moreInfo.length > 0) {
            builder.setDistance(moreInfo[0]);
        }
        // pIsStart is passed straight to builder; the exposure wrapper below passes false and the
        // click wrapper passes true.
        TrackerUtils.addEvent(builder.builder(pIsStart));

    }

    /**
     * 兼职有效曝光事件
     * 会判断是否为有效曝光
     *
     * @param p         事件
     * @param id        控件标识
     * @param partJobId 兼职id
     * @param moreInfo  distance,
     */
    public static void statisticPartimeJobNewEventActionP(TrackPositionIdEntity p, long id, long partJobId, String... moreInfo) {
        // Job exposure: event type 1 and business type 1, so it is deduplicated inside the unified
        // method.
        statisticNewEventAction(p, id, 0, 1, partJobId, 1, false, moreInfo);
    }

    /**
     * 兼职点击事件
     *
     * @param p         事件
     * @param id        控件标识
     * @param partJobId 兼职id
     * @param moreInfo  distance,
     */
    public static void statisticPartimeJobNewEventActionC(TrackPositionIdEntity p, long id, long partJobId, String... moreInfo) {

        // Job click: event type 2 and business type 1, with pIsStart true. Clicks skip the dedup
        // check in the unified method.
        statisticNewEventAction(p, id, 0, 2, partJobId, 1, true, moreInfo);

    }

    /**
     * 兼职曝光事件
     *
     * @param p
     * @param identifier
     * @param partJobId
     * @param qtsRemark
     * @param distance
     */
    public static void statisticPartimeNewEventActionP(TrackPositionIdEntity p, long identifier, long partJobId,String qtsRemark, String distance) {
        // The null check must come first because isViewShowUpload would otherwise build no key and
        // simply return false.
        if (null == p ) {
            return;
        }
        if (!isViewShowUpload(p, identifier)) {
            return;
        }
        // Distance and qtsRemark are set as given, even when empty or null, unlike the
        // BaseTraceJumpEntity paths that skip empty distance.
        TrackerUtils.addEvent(new EventEntity.EventBuider()
                .setThreePositionId(p.positionFir, p.positionSec, identifier + 1000)
                .setEventType(1)
                .setDistance(distance)
                .setBusinessType(1)
                .setBusinessId(partJobId)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setQtsRemark(qtsRemark)
                .builder(false));
    }
    /**
     * 上传兼职相关点击事件
     *
     * @param p          所有位置参数
     * @param identifier 控件标识
     * @param partJobId  兼职id
     * @param qtsRemark  用户行为数据
     * @param distance   distance
     * @param remark     描述
     * @param listTag    上个页面传递下来的tag
     */
    public static void statisticPatimeNewEventActionC(TrackPositionIdEntity p, long identifier, long partJobId, String qtsRemark, String distance, String remark, int listTag) {
        // Job click that is never deduplicated and carries remark, page arguments and the list tag
        // passed in by the caller.
        if (null == p) {
            return;
        }
        TrackerUtils.addEvent(new EventEntity.EventBuider()
                .setThreePositionId(p.positionFir, p.positionSec, identifier + 1000)
                .setEventType(2)
                .setDistance(distance)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setBusinessType(1)
                .setBusinessId(partJobId)
                .setQtsRemark(qtsRemark)
                .setRemark(remark)
                .setPage_args(p.page_args)
                .setListTag(listTag)
                .builder(true));
    }


    /**
     * 上传新点击事件  task事件
     *
     * @param p      事件
     * @param id     控件标识
     * @param taskId 任务id
     */
    public static void statisticTaskEventActionC(TrackPositionIdEntity p, long id, long taskId) {
        // Task click with business type 2, always sent when the position entity is non-null.
        if (null == p) {
            return;
        }
        TrackerUtils.addEvent(new EventEntity.EventBuider()
                .setThreePositionId(p.positionFir, p.positionSec, id + 1000)
                .setEventType(2)
                .setBusinessType(2)
                .setCurrentId(TrackerCore.getCurrentPageId())
                .setBusinessId(taskId)
                .builder(true));
    }

    /**
     * 上传新曝光事件  task事件
     *
     * @param p      事件
     * @param id     控件标识
     * @param taskId 业务id
     */
    public static void statisticTaskEventActionP(TrackPositionIdEntity p, long id, long taskId) {
        // Task exposure with business type 2, deduplicated on the position key.
        if (null == p) {
            return;
        }
        if (isViewShowUpload(p, id)) {
            TrackerUtils.addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(p.positionFir, p.positionSec, id + 1000)
                    .setEventType(1)
                    .setBusinessType(2)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setBusinessId(taskId)
                    .builder(false));
        }
    }

    /**
     * 上传新曝光事件 兼职曝光事件
     *
     * @param p      事件
     * @param id     控件标识
     * @param remark remark
     */
    @Deprecated
    public static void statisticWithRemarkEventActionP(TrackPositionIdEntity p, long id, String remark) {
        // Exposure marked with business type 1 but with no business id set. It is deduplicated on
        // the position key like the other exposures.
        if (null == p) {
            return;
        }
        if (isViewShowUpload(p, id)) {

            TrackerUtils.addEvent(new EventEntity.EventBuider()
                    .setThreePositionId(p.positionFir, p.positionSec, id + 1000)
                    .setEventType(1)
                    .setBusinessType(1)
                    .setCurrentId(TrackerCore.getCurrentPageId())
                    .setRemark(remark)
                    .builder(false));
        }

    }
}
