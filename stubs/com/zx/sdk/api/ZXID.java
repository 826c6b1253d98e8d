// Stand-in for the ZX SDK's ZXID (com.zx.sdk.api): a device id.
package com.zx.sdk.api;

public class ZXID {
    private final String value;

    public ZXID(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
