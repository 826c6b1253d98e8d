/*
 * Holds permission name strings as constants, grouped under a nested permission class.
 */
package com.quavalio.company;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.easemob.chatuidemo.permission.C2D_MESSAGE";
        public static final String company = "getui.permission.GetuiService.com.quavalio.company";
    }
}
