/*
 * Response with two nullable flags about publishing: whether quick publishing applies and whether
 * the member is new.
 */
package com.quavalio.company.lib.bean;

public class PublishFlowResp {

    /**
     * quickPublishFlag : true
     * newMemberFlag : true
     */

    public Boolean quickPublishFlag;
    public Boolean newMemberFlag;

    /**
     * Returns the boxed value, which is null when the field was absent, so unboxing needs a null
     * check.
     */
    public Boolean getQuickPublishFlag() {
        return quickPublishFlag;
    }

    public void setQuickPublishFlag(final Boolean quickPublishFlag) {
        this.quickPublishFlag = quickPublishFlag;
    }

    public Boolean getNewMemberFlag() {
        return newMemberFlag;
    }

    public void setNewMemberFlag(final Boolean newMemberFlag) {
        this.newMemberFlag = newMemberFlag;
    }
}
