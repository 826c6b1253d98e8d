/*
 * Serializable holder of the IM account id and its login signature.
 */
package com.quanovan.mobile.qtstim.bean;

import java.io.Serializable;

/**
 * IM 登录信息：IM 账号与签名
 */
public class IMLoginInfoResp implements Serializable {
    public String userId;
    public String userSig;
}
