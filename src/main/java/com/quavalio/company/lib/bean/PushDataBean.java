/*
 * Holds a message's type, title, content, numeric dataId, raw param, targetUrl and shareWeb flag,
 * with plain accessors, on top of the jump fields inherited from BaseJumpEntity.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

@Keep
public class PushDataBean extends BaseJumpEntity {

    public String type = "";
    public String title = "";
    public String content = "";
    public int dataId = 0;
    /**
     * param is the only string without an initializer, so it starts null while the other strings
     * start empty; dataId starts at 0.
     */
    public String param;
    public String targetUrl = "";
    public boolean shareWeb = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public boolean isShareWeb() {
        return shareWeb;
    }

    public void setShareWeb(boolean shareWeb) {
        this.shareWeb = shareWeb;
    }
}
