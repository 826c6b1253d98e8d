package com.quavalio.company.lib.permission;

import com.quavalio.company.lib.bean.GoToPermissionDetailBean;

import java.io.Serializable;
import java.util.List;

/**
 * The app's permission list (assets/permissionList.json) shown on the permission pages.
 */
public class PermissionListBean implements Serializable {

    public List<Permissionlist> permissionlist;

    public List<Permissionlist> getPermissionlist() {
        return permissionlist;
    }

    public void setPermissionlist(List<Permissionlist> permissionlist) {
        this.permissionlist = permissionlist;
    }

    /**
     * One permission: its Flutter name (e.g. permissionCamera), title, description and state ("1" granted, "2" not
     * granted), the same fields a detail page is opened with.
     */
    public static class Permissionlist extends GoToPermissionDetailBean {
    }
}
