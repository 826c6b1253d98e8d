/*
 * Registers this module's event names, each mapped to the fully qualified name of its event class,
 * into a shared lookup map.
 */
package com.quanovan.complier.fnbus;

import androidx.annotation.Keep;

import com.obdatix.bus_annotation.IEventMap;

import java.util.Map;

@Keep
public class QEventMap$$component_jobs implements IEventMap {

    @Override
    public void load(Map<String, String> eventMap) {
        // A null map is ignored rather than raising an exception.
        if (eventMap == null) {
            return;
        }
        eventMap.put("PublishChooseCityNotification", "com.quavalio.company.jobs.entity.ChooseCityEvent");
        eventMap.put("requestDonatePlayNotice", "com.quavalio.company.jobs.event.RequestDonatePlayNoticeEvent");
        eventMap.put("change_category_event", "com.quavalio.company.jobs.event.ChangeCategoryEvent");
    }
}
