package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One typed page parameter of a jump: key, value as text and its type (int, double, boolean,
 * long or string), and the port it applies to (4 is the app).
 */
public class TimeMachine implements Serializable {

    public String key;
    public String value;
    public String type;
    public int portType;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }
}
