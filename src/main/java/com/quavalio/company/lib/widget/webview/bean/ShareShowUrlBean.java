/*
 * A Serializable flag for whether the copy-link option shows. As a boxed Boolean it can be null,
 * and unboxing null throws.
 */
package com.quavalio.company.lib.widget.webview.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShareShowUrlBean implements Serializable {
    /**
     * 当前是否显示复制链接 true 显示，false不显示
     */
    public Boolean showCopyUrl;

    public Boolean getShowCopyUrl() {
        return showCopyUrl;
    }

    public void setShowCopyUrl(Boolean showCopyUrl) {
        this.showCopyUrl = showCopyUrl;
    }
}
