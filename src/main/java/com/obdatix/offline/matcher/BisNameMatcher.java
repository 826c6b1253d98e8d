/*
 * Maps a business name and a URL to the URL the web view should load.
 */
package com.obdatix.offline.matcher;

/**
 * 业务名称匹配，方便离线包进行匹配跳转
 */
public interface BisNameMatcher {

    String matching(String bisName, String url);
}
