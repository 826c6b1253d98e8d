package com.quavalio.company.lib.statistics;

import com.quavalio.company.lib.utils.QUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Page and click statistics (event ids in EventIDs), sent to the analytics SDK.
 */
public class StatisticsUtils {

    public static void simpleStatisticsAction(String eventId) {
        MobclickAgent.onEvent(QUtils.getContext(), eventId);
    }
}
