/*
 * Collects app, version, location, account, device, host, environment and client-type values in
 * one object. Each value has a getter and a setter-style method that assigns it and returns this,
 * so calls chain, for example new OfflineSwitchParams().appKey(k).version(v).env(e). A value that
 * is never set stays null, or 0 for versionCode.
 */
package com.obdatix.offline.info;

import java.util.List;

public class OfflineSwitchParams {
    public String appKey;

    public String version;
    /**
     * The int version code is kept apart from the version string, and neither is checked against
     * the other.
     */
    public int versionCode;

    /**
     * Longitude and latitude are held as strings, just as given, with no parsing or range check in
     * this class.
     */
    public String lon;
    public String lat;

    public String accountId;
    public String deviceId;
    public String townId;
    public String offlineHost;

    // 白页回调
    public String whiteScreenUploadUrl;
    // 离线包环境
    public String env;
    public String dataId;
    public String group;
    /**
     * Holds the list reference passed to clientTypes, so later changes the caller makes to that
     * list show up here.
     */
    public List<Integer> clientTypes;

    public String getAppKey() {
        return appKey;
    }

    public OfflineSwitchParams appKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public OfflineSwitchParams version(String version) {
        this.version = version;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public OfflineSwitchParams versionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public String getLon() {
        return lon;
    }

    public OfflineSwitchParams lon(String lon) {
        this.lon = lon;
        return this;
    }

    public String getLat() {
        return lat;
    }

    public OfflineSwitchParams lat(String lat) {
        this.lat = lat;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public OfflineSwitchParams accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OfflineSwitchParams deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getTownId() {
        return townId;
    }

    public OfflineSwitchParams townId(String townId) {
        this.townId = townId;
        return this;
    }

    public String getWhiteScreenUploadUrl() {
        return whiteScreenUploadUrl;
    }

    public OfflineSwitchParams whiteScreenUploadUrl(String whiteScreenUploadUrl) {
        this.whiteScreenUploadUrl = whiteScreenUploadUrl;
        return this;
    }

    public String getEnv() {
        return env;
    }

    public OfflineSwitchParams env(String env) {
        this.env = env;
        return this;
    }

    public OfflineSwitchParams offlineHost(String host) {
        this.offlineHost = host;
        return this;
    }

    public String getOfflineHost() {
        return offlineHost;
    }

    /**
     * The chaining method is named acmDataId but writes the dataId field that getDataId reads.
     */
    public OfflineSwitchParams acmDataId(String dataId) {
        this.dataId = dataId;
        return this;
    }

    public String getDataId() {
        return dataId;
    }

    /**
     * Likewise, acmGroup writes the group field that getGroup reads.
     */
    public OfflineSwitchParams acmGroup(String group) {
        this.group = group;
        return this;
    }

    public String getGroup() {
        return group;
    }

    public OfflineSwitchParams clientTypes(List<Integer> clientTypes) {
        this.clientTypes = clientTypes;
        return this;
    }

    public List<Integer> getClientTypes() {
        return clientTypes;
    }
}
