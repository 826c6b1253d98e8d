package com.quavalio.company.lib.permission;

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

    public static class Permissionlist implements Serializable {
        /**
         * The Flutter name of the permission, e.g. permissionCamera.
         */
        public String name;
        public String title;
        public String desc;
        /**
         * "1" granted, "2" not granted.
         */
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
}
