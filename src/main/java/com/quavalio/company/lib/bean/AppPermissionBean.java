/*
 * Serializable permission entry holding an id, a title, a description, a second name field and an
 * on/off state, each with a plain getter and setter.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class AppPermissionBean implements Serializable{

    /**
     * A boxed Long, so an entry built without an id holds null here, and getId returns that null.
     */
    public Long id;

    public String content;//权限描述

    public String title;//权限名称

    public String flutterPermissionName;//权限名称

    /**
     * Defaults to false until it is set.
     */
    public boolean state;//权限状态  true 已开通  false 未开通

    public String getContent() {
        return content;
    }

    public String getFlutterPermissionName() {
        return flutterPermissionName;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isState() {
        return state;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlutterPermissionName(String flutterPermissionName) {
        this.flutterPermissionName = flutterPermissionName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
