// Stand-in for Aliyun one-tap login's TokenRet (com.mobile.auth.gatewayauth.model): the answer the
// token listeners get as JSON.
package com.mobile.auth.gatewayauth.model;

/**
 * This is a plain holder with no JSON conversion, whereas the SDK's TokenRet offers fromJson to
 * read the text that the token listeners receive.
 */
public class TokenRet {
    private String code;
    private String msg;
    private String token;
    private String vendorName;
    private String carrierFailedResultData;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getCarrierFailedResultData() {
        return carrierFailedResultData;
    }

    public void setCarrierFailedResultData(String carrierFailedResultData) {
        this.carrierFailedResultData = carrierFailedResultData;
    }
}
