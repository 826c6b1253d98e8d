/*
 * Two public string fields, both null until set; nothing here checks the URL's format.
 */
package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * 跳转表的一项：jumpKey -> targetUrl。
 */
public class JumpUrlEntity implements Serializable {
    public String jumpKey;
    public String targetUrl;
}
