/*
 * A holder pairing one page address with its InterfaceInfo list; it has no logic.
 */
package com.obdatix.offline.info;

import java.util.List;

/**
 * 页面(h5Url)打开时要预请求的接口
 */
public class PageInterfaces {
    public String h5Url;
    public List<InterfaceInfo> interfaces;
}
