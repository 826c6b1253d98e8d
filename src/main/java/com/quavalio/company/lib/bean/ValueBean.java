package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One typed page parameter of a jump: key, value as text and its type (int, double, boolean,
 * long or string).
 */
public class ValueBean implements Serializable {

    public String key;
    public String value;
    public String type;
    /** Whether the entry is the picked one of a choice list. */
    public boolean selected;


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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
