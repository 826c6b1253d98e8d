package com.quavalio.company.lib.constant;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;

/**
 * Addresses of the agreements shown at login (H5 pages under QuanovanHost.M_HOST).
 */
public class ProtocolConstant {

    /**
     * 用户协议
     */
    public static final String USER = QuanovanHost.M_HOST + "agreement/#/user";
    /**
     * 隐私政策
     */
    public static final String PRIVACY = QuanovanHost.M_HOST + "agreement/#/privacy";
    /**
     * 行为管理规范
     */
    public static final String XWGF = QuanovanHost.M_HOST + "agreement/#/behaviorNorms";
    /**
     * 保证金规范
     */
    public static final String BZJGF = QuanovanHost.M_HOST + "agreement/#/bondNorms";
    /**
     * 一键登录服务协议
     */
    public static final String YJDL = QuanovanHost.M_HOST + "agreement/#/oneClickLogin";
}
