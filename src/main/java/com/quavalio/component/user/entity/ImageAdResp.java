/*
 * Pairs today's and tomorrow's image ads. Unlike the other entities, its getters do not guard
 * against null, so either one returns null when it was never set.
 */
package com.quavalio.component.user.entity;

/**
 * 兼职广告
 */
public class ImageAdResp {

    /**
     * 当日广告
     */
    public ImageAdBean today;
    /**
     * 次日广告
     */
    public ImageAdBean tomorrow;

    public ImageAdBean getToday() {
        return today;
    }

    public ImageAdBean getTomorrow() {
        return tomorrow;
    }

    public void setToday(ImageAdBean today) {
        this.today = today;
    }

    public void setTomorrow(ImageAdBean tomorrow) {
        this.tomorrow = tomorrow;
    }
}
