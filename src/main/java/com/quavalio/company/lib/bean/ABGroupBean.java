/*
 * Holds a layout int and a group id string. The constructor sets both, and the setters can replace
 * either one later.
 */
package com.quavalio.company.lib.bean;

public class ABGroupBean {

    public int layout;
    public String groupIds;

    public ABGroupBean( int layout, String groupIds) {
        this.layout = layout;
        this.groupIds = groupIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public int getLayout() {
        return layout;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }
}
