package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * A key with its display value, as the server sends option fields (status, role, type...).
 */
public class KeyValueEntity implements Serializable {

    public String key;
    public String value;

    public KeyValueEntity() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
