package com.quavalio.company.lib.constant;

/**
 * Values sent with every request (common params and headers). The app fills them at start-up
 * (QUtils.init reads the package's version, channel and device id) and at login/logout (token).
 * KEY_* are the names they go under, in the request params and in the key-value store.
 */
public class BaseParamsConstants {

    public static final String KEY_APP_KEY = "appKey";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_VERSION = "version";
    public static final String KEY_VERSION_CODE = "versionCode";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_JWT_TOKEN = "jwtToken";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_TOWN = "townId";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    public static String APP_KEY = "";
    public static String VERSION = "";
    /**
     * The version name as the H5 pages read it.
     */
    public static String H5_VERSION = "";
    public static int VERSION_CODE;
    public static String CHANNEL = "";
    public static String DEVICE_ID = "";
    public static String OAID = "";
    public static String TOKEN = "";
    public static String JWT_TOKEN = "";
    public static String LONGITUDE = "";
    public static String LATITUDE = "";
}
