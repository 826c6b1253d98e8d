package com.quavalio.company.company.entity;

import java.io.Serializable;

/**
 * 子账号信息
 */
public class SubAccountEntity implements Serializable {
    /**
     * 子账号名字
     * accountUserName
     */
    public String accountUserName;

    /**
     * 子账号所管理的部门id
     * accountDepartmentRefId
     */
    public String accountDepartmentRefId;

    /**
     * 子账号登录名
     * accountLoginName
     */
    public String accountLoginName;

    /**
     * 子账号电话
     * accountLoginMobile
     */
    public String accountLoginMobile;

    /**
     * 账号类型
     * role
     */
    public int role;

    /**
     * position
     * 子账号岗位名称
     */
    public String position;

    /**
     * 部门名称
     */
    public String name;

    /**
     * organizationDepartmentId
     * 部门id
     * <p>
     * 编辑所需参数
     */
    public String organizationDepartmentId;

    /**
     * 岗位id
     * positionNum
     */
    public int positionNum;

    /**
     * 密码
     * password
     */
    public String password;

    /**
     * 部门负责人
     * administrator
     */
    public boolean administrator;

    /**
     * 是否可编辑
     * own
     */
    public boolean own;
}
