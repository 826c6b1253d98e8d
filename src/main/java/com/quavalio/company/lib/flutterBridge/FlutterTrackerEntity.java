package com.quavalio.company.lib.flutterBridge;

/**
 * Flutter 传来的埋点：positionId 为 12 位位置编号（每 4 位一段），eventType 为 click 或 exposure
 */
public class FlutterTrackerEntity {
    public String positionId;
    public String eventType;
    public String remark;

    public String getPositionId() {
        return positionId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getRemark() {
        return remark;
    }
}
