/*
 * Bridge handler for the tracker target, registered as global. It turns Flutter's argument map
 * into a FlutterTrackerEntity, checks the 12-character positionId, builds a TraceData from three
 * numbers and records it. The caller is then answered with either success or error code -1.
 */
package com.quavalio.company.lib.flutterBridge;

import com.quavalio.company.lib.utils.GsonUtil;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.quanovan.bridge_annotation.enums.BridgeType;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

/**
 * Flutter 页面的埋点上报：positionId 拆成三段位置编号，按 eventType 记点击或曝光
 */
@BridgeBinding(targetName = "tracker", type = BridgeType.GLOBAL)
public class TrackerSubscriber implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult result) {
        // Round trip through JSON so that the untyped argument map fills the entity's fields.
        FlutterTrackerEntity entity = GsonUtil.GsonToBean(GsonUtil.GsonString(arguments), FlutterTrackerEntity.class);
        // A null entity, a null positionId or any length other than 12 is rejected before anything
        // is recorded.
        if (entity == null || entity.positionId == null || entity.positionId.length() != 12) {
            // result may be null, so every reply is guarded.
            if (result != null) {
                result.error("-1", "positionId must have 12 digits", null);
            }
            return;
        }
        try {
            // Reads three 4-character slices, e.g. "000100020003" gives 1, 2, 3. A slice that
            // cannot be parsed throws NumberFormatException, which is caught below.
            TraceData traceData = new TraceData(Long.parseLong(entity.positionId.substring(0, 4)),
                    Long.parseLong(entity.positionId.substring(4, 8)),
                    Long.parseLong(entity.positionId.substring(8, 12)));
            traceData.remark = entity.remark;
            // Any other eventType, null included, is recorded as a click.
            if ("exposure".equals(entity.eventType)) {
                TraceDataUtil.traceExposureEvent(traceData);
            } else {
                TraceDataUtil.traceClickEvent(traceData);
            }
        } catch (NumberFormatException e) {
            if (result != null) {
                result.error("-1", "positionId must have 12 digits", null);
            }
            return;
        }
        // Success is sent only once the event has been recorded.
        if (result != null) {
            result.success(null);
        }
    }
}
