/*
 * Turns refused permissions into one long toast. Each permission is found in permissions, and the
 * label at the same index in PermissionWrite is used, so the two arrays must keep the same order
 * and length.
 */
package com.quavalio.company.lib.widget.permissionHelper;

import android.Manifest;

import com.quavalio.company.lib.utils.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class PermissionToast {
    public static final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    public static final String[] PermissionWrite = {
            "相机权限","读写存储权限","录音权限","定位权限",
            "读取手机信息权限"};

    public static List<String> dynamicPermissions = Arrays.asList(permissions);

    public static void show(List<String> deniedPermissions) {
        StringBuilder sb = new StringBuilder();
        sb.append("缺少");
        for(String per:deniedPermissions){
            // A permission missing from the table is skipped silently. If none match, the toast
            // holds only the fixed opening and closing text. Each label is followed by a comma,
            // including the last.
            if(dynamicPermissions.contains(per)){
                sb.append(PermissionWrite[dynamicPermissions.indexOf(per)]);
                sb.append(",");
            }
        }
        sb.append("请到设置中打开相应权限");
        ToastUtils.showLongToast( sb.toString());
    }
}
