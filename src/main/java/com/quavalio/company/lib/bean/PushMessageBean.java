/*
 * Push message payload that builds on a routing jump entity by adding a title, content, type, data
 * id, target URL, share-web flag and order number. The plain getters and setters expose these
 * fields, and the param field they also read and write is declared in the parent.
 */
package com.quavalio.company.lib.bean;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;

public class PushMessageBean extends BaseJumpEntity implements Serializable {
    public String content;
    /**
     * Primitive int id, so it stays 0 when not supplied.
     */
    public int dataId;
    public String title;
    public String type;
    /**
     * Starts as empty text rather than null, unlike the other string fields here.
     */
    public String pushOrderNumber = "";
    public String targetUrl;
    /**
     * Primitive, so false when not supplied.
     */
    public boolean shareWeb;

    public String getTargetUrl() {
        return targetUrl;
    }


    public boolean isShareWeb() {
        return shareWeb;
    }

    public void setShareWeb(final boolean shareWeb) {
        this.shareWeb = shareWeb;
    }

    public void setTargetUrl(final String targetUrl) {
        this.targetUrl = targetUrl;
    }


    /**
     * param comes from BaseJumpEntity; these accessors only pass it through.
     */
    public String getParam() {
        return param;
    }

    public void setParam(final String param) {
        this.param = param;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPushOrderNumber() {
        return pushOrderNumber;
    }

    public void setPushOrderNumber(final String pushOrderNumber) {
        this.pushOrderNumber = pushOrderNumber;
    }
}
