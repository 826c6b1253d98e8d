/*
 * Asks for runtime permissions from an Activity and reports the outcome to one listener.
 * requestRunPermisssion asks only for permissions not yet granted. The system's answer reaches the
 * listener only once the Activity hands it to dealPermissionResult, which calls either onGranted
 * or onDenied with the refused names.
 */
package com.obdatix.lib.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obdatix.lib.base.listener.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求类，用于动态申请权限
 */
public class PermissionManager {

    /**
     * 0xff (255) marks requests made here; dealPermissionResult ignores results that carry any
     * other code.
     */
    public static final int PERMISSION_REQUEST_CODE = 0xff;

    /**
     * Each request replaces this, so a result goes to the listener of the most recent request.
     */
    public PermissionListener mPermissionListener;

    /**
     * 请求权限
     *
     * @param activity           Activity
     * @param permissions        权限
     * @param permissionListener 监听回调
     */
    public void requestRunPermisssion(Activity activity, String[] permissions, PermissionListener permissionListener) {
        this.mPermissionListener = permissionListener;
        List<String> permissionList = new ArrayList<>();
        // For example, asking for CAMERA and RECORD_AUDIO with CAMERA already granted requests
        // only RECORD_AUDIO; if all are granted, onGranted runs at once without calling
        // requestPermissions.
        for (String permission : permissions) {
            // 判断权限是否有授权
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), PERMISSION_REQUEST_CODE);
        } else {
            //已经获得所有权限
            if (mPermissionListener != null) {
                mPermissionListener.onGranted();
            }
        }
    }

    /**
     * 处理权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public void dealPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults calls neither listener method.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();// 被拒绝的权限集合
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                // permissions and grantResults are index-aligned, so each denied name is read at
                // the same position as its result.
                String permission = permissions[i];
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
            if (deniedPermissions.isEmpty()) {
                //已经全部允许
                if (mPermissionListener != null) {
                    mPermissionListener.onGranted();
                }
            } else {
                //缺少权限
                if (mPermissionListener != null) {
                    mPermissionListener.onDenied(deniedPermissions);
                }
            }
        }
    }
}
