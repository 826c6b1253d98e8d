/*
 * Groups two results used together in a second verification flow: a publish-status response and a
 * personal centre entity. Both fields start null and are set separately, so holding an instance
 * does not mean both have been filled. Getters return the stored objects themselves, not copies.
 */
package com.quavalio.component.user.entity;

import com.quavalio.company.lib.bean.PublishStatusResp;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;

/**
 * C端二次认证流程下需要的返回的数据
 *
 */
public class ComposeAuthVerify {
    /**
     * 已通过的兼职数
     */
    public PublishStatusResp mPublishStatusResp;
    /**
     * 个人认证状态
     */
    public UserPersonalCenterEntity mUserPersonalCenterEntity;

    public PublishStatusResp getPublishStatusResp() {
        return mPublishStatusResp;
    }

    public UserPersonalCenterEntity getUserPersonalCenterEntity() {
        return mUserPersonalCenterEntity;
    }

    public void setPublishStatusResp(PublishStatusResp publishstatusresp) {
        mPublishStatusResp = publishstatusresp;
    }

    public void setUserPersonalCenterEntity(UserPersonalCenterEntity userpersonalcenterentity) {
        mUserPersonalCenterEntity = userpersonalcenterentity;
    }
}
