// Stand-in for Sensors Analytics' SensorsDataAPI (com.sensorsdata.analytics.android.sdk): keeps the
// trace entity set on a view as a view tag, sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI getInstance() {
        return INSTANCE;
    }

    public void setViewTraceEntity(View view, Object entity) {
        if (view != null) {
            view.setTag(com.quavalio.company.R.id.sensors_view_trace_entity, entity);
        }
    }
}
