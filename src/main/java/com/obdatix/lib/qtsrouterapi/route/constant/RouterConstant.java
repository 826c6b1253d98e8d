/*
 * String constants naming route targets and their parameter keys. WX_APP_ID is static but not
 * final, so it can be assigned at runtime.
 */
package com.obdatix.lib.qtsrouterapi.route.constant;

public  class RouterConstant {

    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String TARGET_TUIA = "TUIA";
    public static final String KEY_TUIA = "url";

    public static final String TARGET_URL_WXMINI = "WXMini";
    public static final String KEY_WXMINI_APPID = "appId";
    public static final String KEY_WXMINI_USER_NAME = "userName";
    public static final String KEY_WXMINI_PATH = "path";

    public static final String TARGET_URL_THIRD = "QTSThird";


}
