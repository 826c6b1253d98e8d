/*
 * Image ad data whose start time is parsed from inherited text, while its end time is held here as
 * a long.
 */
package com.quavalio.company.lib.bean;

import android.text.TextUtils;

public class ImageAdBean extends ResourceEntity {

    /**
     * Null or empty text yields 0; non-numeric text makes parseLong throw NumberFormatException.
     */
    public long getBeginTime() {
        if (!TextUtils.isEmpty(beginTime)) {
            return Long.parseLong(beginTime);
        }
        return 0;
    }

    public long endTime;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
