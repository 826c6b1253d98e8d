/*
 * Serializable wrapper around one list of permission entries; the list stays null until it is set.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.List;

public class AppPermissionListBean implements Serializable {
    public List<AppPermissionBean> permissionlist;

    public List<AppPermissionBean> getPermissionlist() {
        return permissionlist;
    }

    public void setPermissionlist(List<AppPermissionBean> permissionlist) {
        this.permissionlist = permissionlist;
    }
}
