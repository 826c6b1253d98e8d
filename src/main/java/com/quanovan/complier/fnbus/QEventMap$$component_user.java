/*
 * Fills a caller-supplied map with four event keys and the fully qualified names of their event
 * classes, skipping a null map.
 */
package com.quanovan.complier.fnbus;

import androidx.annotation.Keep;

import com.obdatix.bus_annotation.IEventMap;

import java.util.Map;

@Keep
public class QEventMap$$component_user implements IEventMap {

    @Override
    public void load(Map<String, String> eventMap) {
        if (eventMap == null) {
            return;
        }
        // Map.put replaces an existing value under the same key, so the last loader run wins a
        // shared key.
        eventMap.put("bill_recharge_success_notification", "com.quavalio.component.user.event.RechargeEvent");
        eventMap.put("ren_point_refresh_notification", "com.quavalio.component.user.event.flutter.RedPointRefreshEvent");
        eventMap.put("go_zhi_ma_auth_event", "com.quavalio.component.user.event.GoZhiMaAuthEvent");
        eventMap.put("industry_preference_close_notification", "com.quavalio.component.user.event.PreferenceCloseEvent");
    }
}
