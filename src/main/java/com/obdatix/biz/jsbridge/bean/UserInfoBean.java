/*
 * Parcelable bundle of device, location, town, user, token, app version and signing values. Each
 * value is a public field with a plain getter and setter. writeToParcel and the Parcel constructor
 * move only a subset of the fields, in one fixed order that both must share. Fields outside that
 * subset stay intact in memory but come back at default values after a round trip through a
 * Parcel.
 */
package com.obdatix.biz.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {
    public String deviceId;
    /**
     * Latitude and longitude are kept as strings, so no number format is checked here.
     */
    public String latitude;
    public String longitude;
    public long townId;
    public String townName;
    /**
     * statusBarHeight is kept in memory only; it is neither written nor read, so an unparceled
     * copy holds 0.
     */
    public int statusBarHeight;
    /**
     * userId and townId are longs and travel through writeLong and readLong.
     */
    public long userId;
    public String token;
    public String version;
    public String appKey;
    public String channel;
    public String jwtToken;
    public String model;
    public String brand;
    public String product;
    public int versionCode;
    /**
     * wechat_appid, sign, securit and timestamp are also left out of the Parcel, so a rebuilt copy
     * has all four as null.
     */
    public String wechat_appid;
    public String sign;
    public String securit;
    public String timestamp;

    /**
     * The getters and setters below only read and write the public fields, with no checks or
     * defaults; null strings pass through unchanged.
     */
    public String getAppKey() {
        return appKey;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public String getSecurit() {
        return securit;
    }

    public String getSign() {
        return sign;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public long getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public long getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getWechat_appid() {
        return wechat_appid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSecurit(String securit) {
        this.securit = securit;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTownId(long townId) {
        this.townId = townId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setWechat_appid(String wechat_appid) {
        this.wechat_appid = wechat_appid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is deviceId, latitude, longitude, townId, townName, token, version, appKey,
        // jwtToken, channel, userId, brand, model, product, versionCode. This differs from
        // declaration order, with jwtToken before channel, and the constructor relies on exactly
        // this sequence.
        dest.writeString(this.deviceId);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        // townId and userId must be read back with readLong; reading either as an int would shift
        // every later field.
        dest.writeLong(this.townId);
        dest.writeString(this.townName);
        dest.writeString(this.token);
        dest.writeString(this.version);
        dest.writeString(this.appKey);
        dest.writeString(this.jwtToken);
        dest.writeString(this.channel);
        dest.writeLong(this.userId);
        dest.writeString(this.brand);
        dest.writeString(this.model);
        dest.writeString(this.product);
        // versionCode is the last value written and the only int in the Parcel.
        dest.writeInt(this.versionCode);
    }

    public UserInfoBean() {
    }

    public UserInfoBean(Parcel in) {
        // Mirrors writeToParcel step for step; a new field must be added at the same position on
        // both sides.
        this.deviceId = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.townId = in.readLong();
        this.townName = in.readString();
        this.token = in.readString();
        this.version = in.readString();
        this.appKey = in.readString();
        // jwtToken is read before channel to match the write side. Swapping the two would silently
        // exchange their values, since both are strings.
        this.jwtToken = in.readString();
        this.channel = in.readString();
        this.userId = in.readLong();
        this.brand = in.readString();
        this.model = in.readString();
        this.product = in.readString();
        this.versionCode = in.readInt();
    }

    /**
     * Android calls createFromParcel when unparceling, which runs the constructor above.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
