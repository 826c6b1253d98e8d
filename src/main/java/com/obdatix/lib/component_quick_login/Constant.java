/*
 * Groups shared quick-login values: password-setting type tags, a third-party login switch that
 * defaults to true, and the meta-data key name looked up for one-click login setup; all are
 * mutable static fields.
 */
package com.obdatix.lib.component_quick_login;

public class Constant {

    public static class PwdType {
        public static String SET_PASSWORD_TYPE_MID_BIND_ACCOUNT = "MID_BIND_ACCOUNT";//绑定手机号
        public static String SET_PASSWORD_TYPE_FAST_LOGIN = "FAST_LOGIN";//快捷登录
    }

    public static class ThirdLoginType {
        /**
         * 默认true
         */
        public static boolean thirdType = true;
    }
    //阿里一键登录
    public static class OneClickLogin {

        //阿里云密钥
        public static String SECRET = "YOUR_ONE_CLICK_LOGIN_SECRET";
    }
}
