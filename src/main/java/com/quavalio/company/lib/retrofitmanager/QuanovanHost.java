package com.quavalio.company.lib.retrofitmanager;

/**
 * Hosts of the API and of the H5 pages. They come from a setting, never from a fixed address:
 * the system property {@code quavalio.host} (a full URL with a trailing slash, e.g. the address
 * of the local server a run starts), or {@link #init(String)} called at start-up before any
 * request is built.
 */
public class QuanovanHost {

    public static final String HOST_PROPERTY = "quavalio.host";

    public static String HOST_URL;
    public static String M_HOST;
    public static String STATISTICS_HOST_URL;
    /**
     * Secret of the API gateway signature (x-ca-signature), from the property quavalio.gateway.secret.
     */
    public static String API_GATEWAY_SECRET = System.getProperty("quavalio.gateway.secret", "");

    /**
     * Path under M_HOST of the newer member centre page.
     */
    public static String MEMBER_CENTER_PATH_NEW = "mine/#/member/centerNew";
    public static String MEMBER_CENTER;
    public static String MEMBER_CENTER_OPEN;
    public static String BUY_REFRESH;
    public static String BUY_CENTER_REFRESH;
    public static String BUY_CENTER_INVITATION;

    static {
        init(System.getProperty(HOST_PROPERTY, ""));
    }

    public static void init(String host) {
        if (host.length() > 0 && !host.endsWith("/")) {
            host = host + "/";
        }
        HOST_URL = host;
        M_HOST = host;
        STATISTICS_HOST_URL = host;
        MEMBER_CENTER = M_HOST + "mine/#/member/center";
        MEMBER_CENTER_OPEN = M_HOST + "mine/#/member/open";
        BUY_REFRESH = M_HOST + "mine/#/buy/refresh";
        BUY_CENTER_REFRESH = M_HOST + "mine/#/buyCenter/refresh";
        BUY_CENTER_INVITATION = M_HOST + "mine/#/buyCenter/invitation";
    }
}
