/*
 * A Parcelable bundle of user, device, location, town and credential values. Getters and setters
 * expose each field. writeToParcel and the Parcel constructor flatten and restore the fields in a
 * fixed order that differs from the declaration order.
 */
package com.quavalio.company.lib.widget.webview.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Description 用户信息的Bean
 */
@Keep
public class UserInfoBean implements Parcelable {
    /**
     * Declared first, but written last to the parcel.
     */
    public long userId;
    /**
     * 手机设备id
     */
    public String deviceId;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 兼职市的id
     */
    public long townId;
    /**
     * 兼职市的name
     */
    public String townName;

    /**
     * token and jwtToken are two separate credential strings, each set and parcelled on its own.
     */
    public String token;
    public String version;
    public String appKey;
    public String jwtToken;

    /**
     * A no-argument constructor for building an instance and then filling it through the setters.
     */
    public UserInfoBean() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    /**
     * Coordinates are kept as strings and passed through without parsing.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongtitude() {
        return longitude;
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

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public void setLongtitude(String longitude) {
        this.longitude = longitude;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is deviceId, latitude, longitude, townId, townName, token, version, appKey,
        // jwtToken, then userId. The Parcel constructor mirrors this, so a new field must be
        // inserted at the same position in both.
        dest.writeString(this.deviceId);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeLong(this.townId);
        dest.writeString(this.townName);
        dest.writeString(this.token);
        dest.writeString(this.version);
        dest.writeString(this.appKey);
        dest.writeString(this.jwtToken);
        dest.writeLong(this.userId);
    }

    /**
     * This reads in writeToParcel's order. A mismatch would shift every later value into the wrong
     * field, for example reading a string where townId's long sits.
     */
    public UserInfoBean(Parcel in) {
        this.deviceId = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.townId = in.readLong();
        this.townName = in.readString();
        this.token = in.readString();
        this.version = in.readString();
        this.appKey = in.readString();
        this.jwtToken = in.readString();
        this.userId = in.readLong();
    }

    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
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
