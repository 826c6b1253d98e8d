// Stand-in for Aliyun one-tap login's PnsReporter (com.mobile.auth.gatewayauth): the SDK's logger switch.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable = true;

    public void setLoggerEnable(boolean enable) {
        this.loggerEnable = enable;
    }
}
