/*
 * Holds a push message's title, content, type, target link, data id and order number, on top of
 * the jump data it inherits from BaseJumpEntity. Unlike most entities here, its getters return
 * fields as stored, so null strings reach the caller.
 */
package com.quavalio.component.user.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;

public class PushMessageBean extends BaseJumpEntity implements Serializable {
    public String title;
    public String content;
    public String type;
    public boolean shareWeb;
    public int dataId;
    public String targetUrl;
    /**
     * Starts as an empty string, so a new instance has a non-null order number. Calling
     * setPushOrderNumber(null) can still make it null.
     */
    public String pushOrderNumber = "";

    public String getContent() {
        return content;
    }

    public int getDataId() {
        return dataId;
    }

    /**
     * param is not declared in this class; it is the field inherited from BaseJumpEntity, so this
     * getter and setParam read and write the parent's state.
     */
    public String getParam() {
        return param;
    }

    public String getPushOrderNumber() {
        return pushOrderNumber;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isShareWeb() {
        return shareWeb;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPushOrderNumber(String pushOrderNumber) {
        this.pushOrderNumber = pushOrderNumber;
    }

    public void setShareWeb(boolean shareWeb) {
        this.shareWeb = shareWeb;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
