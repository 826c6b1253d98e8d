package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One jump of a page's action list: the jump key and its params (a JSON object text).
 */
public class ActionsBean implements Serializable {
    public String jumpKey;
    public Object params;

    public String getJumpKey() {
        return jumpKey;
    }

    public Object getParams() {
        return params;
    }
}
