/*
 * Bundles a company authentication entity with three personal-auth flags in one object; no field
 * is null-guarded, so company may be null.
 */
package com.quavalio.component.user.entity;

import com.quavalio.component.user.model.CompanyAuthEntity;

/**
 * 认证页面公司认证实体和个人认证状态合体实体类
 */
public class CompanyAuthUserCenterMergeEntity {

    public CompanyAuthEntity company; //公司认证实体
    public boolean isAuthEmail; //是否已认证邮箱
    public boolean needAuthZMXY; //是否需要芝麻认证
    public boolean publishPartJob;// 是否显示小时兼职开关 兼职类型标识为1，特殊身份(高校认证和车主认证一个成功即成功)认证状态为0，显示小时兼职
}
