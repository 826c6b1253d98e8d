// Stand-in for Sensors Analytics' SensorsDataAutoTrackHelper (com.sensorsdata.analytics.android.sdk):
// the click hooks its build plugin left in the code. No analytics are sent; the calls do nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
    }

    public static void trackViewOnClick(View view, boolean isChecked) {
    }

    public static void trackViewOnClick(AdapterView<?> parent, View view, int position) {
    }

    public static void trackViewOnClick(Object object, MenuItem menuItem) {
    }
}
