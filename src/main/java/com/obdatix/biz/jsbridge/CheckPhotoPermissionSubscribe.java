/*
 * Answers the canOpenPhoto bridge call with whether the app holds the image-access permission for
 * the running Android version. onCall sends the result of hasWritePermission back through the
 * callback, wrapped by the inherited responseMessage helper.
 */
package com.obdatix.biz.jsbridge;

import android.Manifest;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 检查是否有相册读写权限
 */
@JsBridge(name = "canOpenPhoto")
public class CheckPhotoPermissionSubscribe extends JsSubscriber {
    private boolean hasWritePermission() {
        boolean hasPermission = false;
        try {
            // API 33 and above check READ_MEDIA_IMAGES, and older versions check
            // WRITE_EXTERNAL_STORAGE instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hasPermission =  PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PermissionChecker.PERMISSION_GRANTED;
            }else {
                hasPermission =  PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PermissionChecker.PERMISSION_GRANTED;
            }
        } catch (RuntimeException e) {
        }
        // Stays false when the check throws a RuntimeException.
        return hasPermission;
    }

    @Override
    public void onCall(String data, CallBackFunction function) {
        function.onCallBack(responseMessage(hasWritePermission()));
    }
}
