/*
 * Ends both load-more and pull-to-refresh on an XListView, then stamps the current time in 24-hour
 * HH:mm form, so 2:05 PM shows as 14:05.
 */
package com.quavalio.component.user.util;

import com.quavalio.company.lib.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class XListViewUtil {

    public static void endload(XListView listview) {
        listview.stopLoadMore();
        listview.stopRefresh();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(Calendar.getInstance().getTimeInMillis());
        listview.setRefreshTime(time);
    }

}
