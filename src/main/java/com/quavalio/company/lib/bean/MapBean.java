/*
 * Pairs a key string with a text field named chinese. Both start as "", so the getters return ""
 * unless a setter stores null.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class MapBean implements Serializable {
    public static final long serialVersionUID = 3L;
    public String chinese = "", key = "";


    public String getChinese() {
        return this.chinese;
    }

    public String getKey() {
        return this.key;
    }


    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
