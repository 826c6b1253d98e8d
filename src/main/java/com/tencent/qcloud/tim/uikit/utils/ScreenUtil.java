package com.tencent.qcloud.tim.uikit.utils;

import com.quavalio.company.lib.utils.QUtils;

/**
 * dp to pixels on the app's screen (IM kit helper).
 */
public class ScreenUtil {

    public static int getPxByDp(float dp) {
        float scale = QUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static int dip2px(float dp) {
        return getPxByDp(dp);
    }
}
