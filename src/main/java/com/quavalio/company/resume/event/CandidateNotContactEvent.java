package com.quavalio.company.resume.event;

import com.obdatix.bus_annotation.FlutterEventName;

/**
 * 候选人未联系提醒（Flutter 页面发出）：showTips 为 true 时主页在底部导航上方提示，type 为候选人列表的类型
 */
@FlutterEventName("candidate_not_contact_success")
public class CandidateNotContactEvent {

    public int type;
    public boolean showTips;

    public boolean needShowTips() {
        return showTips;
    }

    public int getType() {
        return type;
    }
}
