/*
 * Holds a button background color, a button text color and three drawable resource ids, set
 * through chained methods that each store one value and return the same instance, and read back
 * through plain getters; unset fields stay 0.
 */
package com.obdatix.common.commonwidget.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

public class QEmptyEntity {
    public int btnBgColor;
    public int btnTextColor;
    public int emptyDataResId;
    public int noNetResId;
    public int serverBadResId;

    public int getBtnBgColor() {
        return btnBgColor;
    }

    public int getBtnTextColor() {
        return btnTextColor;
    }

    public int getEmptyDataResId() {
        return emptyDataResId;
    }

    public int getNoNetResId() {
        return noNetResId;
    }

    public int getServerBadResId() {
        return serverBadResId;
    }

    /**
     * The annotation marks a resolved color int, not a color resource id, despite the parameter
     * name.
     */
    public QEmptyEntity btnBgColor(@ColorInt int colorId) {
        btnBgColor = colorId;
        return this;
    }

    public QEmptyEntity btnTextColor(@ColorInt int colorId) {
        btnTextColor = colorId;
        return this;
    }

    public QEmptyEntity emptyDataRes(@DrawableRes int resId) {
        emptyDataResId = resId;
        return this;
    }

    public QEmptyEntity noNetRes(@DrawableRes int resId) {
        noNetResId = resId;
        return this;
    }

    public QEmptyEntity serverBadRes(@DrawableRes int resId) {
        serverBadResId = resId;
        return this;
    }
}
