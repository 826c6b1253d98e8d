/*
 * Adds three event-name to class-name string pairs for this module to a caller-supplied map; no
 * class is loaded or checked here.
 */
package com.quanovan.complier.fnbus;

import androidx.annotation.Keep;

import com.obdatix.bus_annotation.IEventMap;

import java.util.Map;

@Keep
public class QEventMap$$component_resume implements IEventMap {

    @Override
    public void load(Map<String, String> eventMap) {
        if (eventMap == null) {
            return;
        }
        eventMap.put("unread_msg_count_changed", "com.quavalio.company.resume.event.UnReadMsgCountChangedEvent");
        eventMap.put("candidate_not_contact_success", "com.quavalio.company.resume.event.CandidateNotContactEvent");
        // Lookup goes by this exact key, whatever the class is called.
        eventMap.put("kCandidateChangeSegmentIndexNotification", "com.quavalio.company.resume.event.HomeH5TabSwitchEvent");
    }
}
