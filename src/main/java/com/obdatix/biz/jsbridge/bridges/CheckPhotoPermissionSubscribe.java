/*
 * Tells the page, as a boolean response, whether the app holds the image storage permission for
 * the device's Android version. The params are ignored.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "canOpenPhoto")
public class CheckPhotoPermissionSubscribe extends JsSubscriber {

    //判断是否有写的权限
    private boolean hasWritePermission()  {
        try {
            int checkWrite;
            // From API 33 the check is READ_MEDIA_IMAGES, and on older versions it is
            // WRITE_EXTERNAL_STORAGE. The same app can therefore get different answers on
            // different devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkWrite = PermissionChecker.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES");
            } else {
             checkWrite = PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // Only PERMISSION_GRANTED counts as true. Every denied result maps to false.
            return checkWrite == PackageManager.PERMISSION_GRANTED;
        }
        //捕获运行时异常，避免因此崩溃
        catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(responseMessage(hasWritePermission()));
    }
}
