/*
 * Response pairing two image ads, one for today and one for tomorrow, each with a plain getter and
 * setter.
 */
package com.quavalio.company.lib.bean;

public class ImageAdResp {
    public ImageAdBean today;
    public ImageAdBean tomorrow;

    public ImageAdBean getToday() {
        return today;
    }

    public void setToday(ImageAdBean today) {
        this.today = today;
    }

    public ImageAdBean getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(ImageAdBean tomorrow) {
        this.tomorrow = tomorrow;
    }
}
