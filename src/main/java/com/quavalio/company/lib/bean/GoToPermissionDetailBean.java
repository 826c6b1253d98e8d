package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * The permission whose detail page a Flutter page opens: its Flutter name, title, description and
 * state ("1" granted, "2" not granted).
 */
public class GoToPermissionDetailBean implements Serializable {
    public String name;
    public String title;
    public String desc;
    public String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
