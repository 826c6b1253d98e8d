// Stand-in for the LinkedME SDK's obfuscated key holder com.microquation.linkedme.android.util.c
// (named c_2 as the code calls it): the tracking event names and property keys, each read with a().
package com.microquation.linkedme.android.util;

public class c_2 {

    /** custom point keys */
    public enum b {
        POINT_NAME("lm_point_name"), POINT_PROPERTIES("lm_point_properties");

        private final String key;

        b(String key) {
            this.key = key;
        }

        public String a() {
            return key;
        }
    }

    /** pay keys */
    public enum e_2 {
        PAY_ACCOUNT("lm_pay_account"), ORDER_ID("lm_order_id"), ORDER_DETAIL("lm_order_detail"),
        ORDER_AMOUNT("lm_order_amount");

        private final String key;

        e_2(String key) {
            this.key = key;
        }

        public String a() {
            return key;
        }
    }

    /** account key */
    public enum g_2 {
        ACCOUNT("lm_account");

        private final String key;

        g_2(String key) {
            this.key = key;
        }

        public String a() {
            return key;
        }
    }

    /** tracking events */
    public enum i_2 {
        TrackingLogin("lm_login"), TrackingRegister("lm_register"), TrackingPay("lm_pay"),
        TrackingCustomPoint("lm_custom_point");

        private final String key;

        i_2(String key) {
            this.key = key;
        }

        public String a() {
            return key;
        }
    }
}
