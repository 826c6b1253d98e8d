/*
 * Holds a virtualPhone string and a long expireTime as public fields, with no accessors or checks.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * description：虚拟号码
 */
public class VirtualPhoneEntity implements Serializable {

    public String virtualPhone;
    public long expireTime;
}
